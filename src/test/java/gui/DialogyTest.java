/*
 * Covers the dialogs' rules and failure paths. DialogCislo converts a number typed in a chosen
 * base into the pane's base, DialogVzorce reports CHYBA for bad sums and quadratics, and
 * DialogEditGraf refuses bad bounds. XML round trips for JTPcalc and JTPcalcG must keep escaped
 * characters. Modal dialogs are created with invokeLater and then found by title, so the test
 * thread is not blocked.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Pravidla a chybové cesty dialogů: převod čísla, vzorce, editace grafu a XML obou panelů.
 */
class DialogyTest
{
   @AfterEach
   void zavri() throws Exception
   {
   Pomocnik.zavriVse();
   }

   /** Otevře modální DialogCislo pro panel v dané soustavě a vloží text v soustavě z voleb. */
   private static Window vlozCislo(JTPcalc ta, int soustava, String cislo, int volba, int jina) throws Exception
   {
   // The constructor gets the panel's base; the dialog opens modal, hence invokeLater.
   SwingUtilities.invokeLater(() -> new DialogCislo(ta, soustava));
   Window d = Pomocnik.okno("Vlož číslo");
   Pomocnik.naEDT(() -> {
      Pomocnik.najdi(d, JTextField.class).setText(cislo);
      // volba picks a radio button in tree order: in these tests 2 is decimal and 3 hexadecimal,
      // and 4 uses the base set in the spinner.
      Pomocnik.vsechny(d, JRadioButton.class).get(volba).doClick();
      Pomocnik.najdi(d, JSpinner.class).setValue(jina);
      return null;
   });
   Pomocnik.klikni(d, "Vložit");
   return d;
   }

   @Test
   void cisloSePrevedeDoSoustavyPaneluANeplatneSeOdmitne() throws Exception
   {
   JTPcalc ta = Pomocnik.naEDT(JTPcalc::new);
   // ff is 255, written in the binary panel as 11111111, and the dialog closes.
   assertTrue(!vlozCislo(ta, 2, "ff", 3, 10).isShowing());
   assertEquals("11111111", ta.getText());
   Pomocnik.naEDT(() -> {ta.setText(""); return null;});
   // z in base 36 is 35, which is 23 in hexadecimal.
   vlozCislo(ta, 16, "z", 4, 36);
   assertEquals("23", ta.getText());
   Pomocnik.naEDT(() -> {ta.setText(""); return null;});
   vlozCislo(ta, 8, "-9", 2, 10);
   // A negative number goes into octal as its 64-bit two's complement, the same as
   // Long.toOctalString.
   assertEquals(Long.toOctalString(-9), ta.getText());
   Pomocnik.naEDT(() -> {ta.setText(""); return null;});
   // A decimal comma is rejected in decimal: the dialog stays open and nothing is inserted.
   assertTrue(vlozCislo(ta, 10, "1,5", 2, 10).isShowing());
   assertEquals("", ta.getText());
   }

   @Test
   void vzorceHlasiChybu() throws Exception
   {
   DialogVzorce d = Pomocnik.naEDT(() -> new DialogVzorce(new JTPcalc()));
   List<JTextField> pole = Pomocnik.vsechny(d, JTextField.class);
   // Each triple is formula and two bounds; these three all fail.
   String[][] sumy = {{"2*x", "1", "3"}, {"xx", "a", "3"}, {"xx+", "1", "3"}};
   for (String[] suma : sumy)
      {
      Pomocnik.naEDT(() -> {
         // The result field is cleared first, so a CHYBA left from the previous case cannot pass.
         pole.get(3).setText("");
         for (int i = 0; i < 3; i++) pole.get(i).setText(suma[i]);
         return null;
      });
      Pomocnik.klikni(d, "Vypočítej");
      assertEquals("CHYBA", pole.get(3).getText(), suma[0] + " " + suma[1]);
      }
   Pomocnik.naEDT(() -> {
      Pomocnik.najdi(d, JTabbedPane.class).setSelectedIndex(1);
      pole.get(4).setText("1");
      pole.get(5).setText("b");
      pole.get(6).setText("1");
      return null;
   });
   Pomocnik.klikni(d, "Vypočítej");
   assertEquals("CHYBA", pole.get(7).getText());
   // With a=1, b=0, c=1 the discriminant 0 - 4 = -4 is still shown, while both root fields report
   // CHYBA.
   Pomocnik.naEDT(() -> {pole.get(5).setText("0"); return null;});
   Pomocnik.klikni(d, "Vypočítej");
   assertEquals(String.format("%1.3f", -4.0), pole.get(7).getText());
   assertEquals("CHYBA", pole.get(8).getText());
   assertEquals("CHYBA", pole.get(9).getText());
   }

   @Test
   void editaceGrafuOdmitnePrazdnePole() throws Exception
   {
   LinkedList<PrikladG> data = new LinkedList<PrikladG>();
   JTPcalcG taG = Pomocnik.naEDT(() -> new JTPcalcG("ZalnoTor 1.11"));
   // The editor starts with an empty list and adds an entry only when OK succeeds.
   SwingUtilities.invokeLater(() -> new DialogEditGraf(data, taG));
   Window d = Pomocnik.okno("Editace grafu");
   List<JTextField> meze = Pomocnik.vsechny(d, JTextField.class);
   JTPcalcEG vzorec = Pomocnik.najdi(d, JTPcalcEG.class);
   Pomocnik.zPopupu(vzorec, "rychlost světla (m*s-1)");
   // The constant is inserted with a decimal comma in the formula editor.
   assertEquals("2,99792458E8", vzorec.getText());
   Pomocnik.naEDT(() -> {
      vzorec.setText("xx");
      for (int i = 0; i < 3; i++) meze.get(i).setText("1");
      // A blank y max keeps the dialog open and adds nothing; "a" below does the same.
      meze.get(3).setText("  ");
      return null;
   });
   Pomocnik.klikni(d, "OK");
   assertTrue(d.isShowing());
   assertEquals(0, data.size());
   Pomocnik.naEDT(() -> {meze.get(3).setText("a"); Pomocnik.tlacitko(d, "OK").doClick(); return null;});
   assertTrue(d.isShowing());
   assertEquals(0, data.size());
   // With all four bounds filled with numbers, OK adds one entry and closes the dialog.
   Pomocnik.naEDT(() -> {meze.get(0).setText("-1"); meze.get(3).setText("2"); return null;});
   Pomocnik.klikni(d, "OK");
   assertEquals(1, data.size());
   assertTrue(!d.isShowing());
   }

   @Test
   void xmlObouPaneluSeNactePodleUlozeni() throws Exception
   {
   JTPcalc ta = Pomocnik.naEDT(JTPcalc::new);
   String xml = Pomocnik.naEDT(() -> {
      // Two results, one in gradians and hexadecimal and one with error -1008, show how the XML
      // stores text containing < and &.
      ta.addPriklad("ff<1 & 2>", "ff", 255, 16, 2, -1);
      ta.addPriklad("1/0", "", 0, 10, 0, -1008);
      JTPcalc nacteny = new JTPcalc();
      nacteny.setDataXML(ta.getDataXML());
      nacteny.vypsat(false);
      // Loading the saved XML into a new pane and saving it again gives the same XML.
      assertEquals(ta.getDataXML(), nacteny.getDataXML());
      return nacteny.getText();
   });
   assertEquals("GRAD HEX\nff<1 & 2>\nff\n\nDEG  DEC\n1/0\nCHYBA   dělení nulou\n\n", xml);

   // The formula is stored escaped; setDataXML followed by getDataXML must return this exact text,
   // indentation, units and colour included.
   String graf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ZalnoTor>\n  <graf>\n"
      + "    <zadani chyba=\"-1\">\n      sin(xx)&lt;1 &amp; 2\n    </zadani>\n    <osa_x min=\"-90.0\" max=\"90.0\" />\n"
      + "    <osa_y min=\"-1.0\" max=\"1.0\" />\n    <uhly jednotky=\"1\" />\n"
      + "    <barva r=\"10\" g=\"20\" b=\"30\" />\n  </graf>\n</ZalnoTor>\n";
   assertEquals(graf, Pomocnik.naEDT(() -> {
      JTPcalcG taG = new JTPcalcG("ZalnoTor 1.11");
      taG.setDataXML(graf);
      return taG.getDataXML();
   }));
   }
}
