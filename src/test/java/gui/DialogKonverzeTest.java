/*
 * Tests unit conversion: all 29 tabs hold a table whose first row starts at 1.0, and editing a
 * value converts the rest of its tab. The rounding combo box shortens the text TCRKonverze
 * renders, and TMKonverze converts temperatures, which need offsets as well as factors. The
 * helpers find a row by its unit symbol in column 1 and read or write the value in column 2.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Konverze jednotek tak, jak ji otevírá Program (Nástroje) i Vyvoj.
 */
class DialogKonverzeTest
{
   @AfterEach
   void zavri() throws Exception
   {
   Pomocnik.zavriVse();
   }

   /** Řádek tabulky s danou značkou jednotky. */
   static int radek(JTable t, String znacka)
   {
   for (int i = 0; i < t.getRowCount(); i++)
      if (znacka.equals(t.getValueAt(i, 1))) return i;
   throw new AssertionError("chybí jednotka " + znacka);
   }

   /** Zapíše hodnotu do řádku jednotky jako editor tabulky. */
   static void zapis(JTable t, String znacka, double hodnota) throws Exception
   {
   // Writing through the table reaches the model as an edit would, on the event thread.
   Pomocnik.naEDT(() -> {t.setValueAt(hodnota, radek(t, znacka), 2); return null;});
   }

   static double hodnota(JTable t, String znacka)
   {
   return (Double)t.getValueAt(radek(t, znacka), 2);
   }

   @Test
   void hodnotaPrevedeZalozkuAZaokrouhleniZkratiVypis() throws Exception
   {
   DialogKonverze d = Pomocnik.naEDT(() -> new DialogKonverze(null));
   JTabbedPane tp = Pomocnik.najdi(d, JTabbedPane.class);
   assertEquals(29, tp.getTabCount());
   for (int i = 0; i < tp.getTabCount(); i++)
      assertEquals(1.0, (Double)Pomocnik.najdi(tp.getComponentAt(i), JTable.class).getValueAt(0, 2));

   JTable delka = Pomocnik.najdi(tp.getComponentAt(tp.indexOfTab("Délka")), JTable.class);
   zapis(delka, "km", 1);
   // 1 km converts to 1000 m and about 0.621371 mi.
   assertEquals(1000.0, hodnota(delka, "m"), 1e-9);
   assertEquals(0.621371, hodnota(delka, "mi"), 1e-6);

   JTable teplota = Pomocnik.najdi(tp.getComponentAt(tp.indexOfTab("Teplota")), JTable.class);
   zapis(teplota, "°C", 100);
   // 100 °C is 373.15 K and 212 °F.
   assertEquals(373.15, hodnota(teplota, "K"), 1e-9);
   assertEquals(212.0, hodnota(teplota, "°F"), 1e-9);

   int mi = radek(delka, "mi");
   String plny = Pomocnik.naEDT(() -> ((TCRKonverze)delka.prepareRenderer(delka.getCellRenderer(mi, 2), mi, 2)).getText());
   // Choosing 3 shortens the rendered mile value to 3 significant digits, formatted with %1.3g.
   Pomocnik.naEDT(() -> {Pomocnik.najdi(d, JComboBox.class).setSelectedItem(3); return null;});
   String kratky = Pomocnik.naEDT(() -> ((TCRKonverze)delka.prepareRenderer(delka.getCellRenderer(mi, 2), mi, 2)).getText());
   assertNotEquals(plny, kratky);
   assertEquals(String.format("%1.3g", 0.621371192237334), kratky);
   }

   @Test
   void teplotaZKazdeStupnice()
   {
   Object[][] data = new Object[5][3];
   // Five temperature rows, the first labelled Kelvin, all with factor 1.0. From the assertions
   // the rows read as Kelvin, Celsius, Fahrenheit, Rankine and Réaumur: 212 in row 2 gives 373.15
   // K, 671.67 in row 3 gives 100 in row 1, and 80 in row 4 gives 373.15 K.
   for (int i = 0; i < 5; i++) data[i] = new Object[] {i == 0 ? "<html><b>Kelvin</b></html>" : "", "", 0.0};
   TMKonverze model = new TMKonverze(data, new Double[] {1.0, 1.0, 1.0, 1.0, 1.0});
   model.setValueAt(212.0, 2, 2);
   assertEquals(373.15, (Double)model.getValueAt(0, 2), 1e-9);
   model.setValueAt(671.67, 3, 2);
   assertEquals(100.0, (Double)model.getValueAt(1, 2), 1e-9);
   model.setValueAt(80.0, 4, 2);
   assertEquals(373.15, (Double)model.getValueAt(0, 2), 1e-9);
   // 0 K is -459.67 in row 2 and -218.52 in row 4.
   model.setValueAt(0.0, 0, 2);
   assertEquals(-459.67, (Double)model.getValueAt(2, 2), 1e-9);
   assertEquals(-218.52, (Double)model.getValueAt(4, 2), 1e-9);
   // vymazaná buňka nechá hodnotu a další úprava zase převádí
   model.setValueAt(null, 1, 2);
   // Row 1 keeps -273.15, the Celsius value of 0 K.
   assertEquals(-273.15, (Double)model.getValueAt(1, 2), 1e-9);
   model.setValueAt(100.0, 1, 2);
   assertEquals(373.15, (Double)model.getValueAt(0, 2), 1e-9);
   }
}
