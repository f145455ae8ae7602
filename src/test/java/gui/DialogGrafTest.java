/*
 * Tests the graph window built from a list of PrikladG entries and a JTPcalcG pane. It covers
 * toggling the axes and related items, the settings dialog's Použít, Default and OK buttons, and
 * saving the painted image as PNG or JPEG, including saves that fail. A further test checks that a
 * formula error written into the pane is not rewritten on later repaints. Dialogs are reached
 * through Pomocnik by title or button text.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Okno grafu, jak ho otevírá JTPcalcG: menu Zobrazit, Nastavit a Graf.
 */
class DialogGrafTest
{
   /**
    * Target for saved images; its subdirectory "chybi" is never created, so saving there fails.
    */
   @TempDir
   File adresar;

   @AfterEach
   void zavri() throws Exception
   {
   Pomocnik.zavriVse();
   }

   @Test
   void zobrazitNastavitAUlozitGraf() throws Exception
   {
   LinkedList<PrikladG> data = new LinkedList<PrikladG>();
   // One graph y = xx^2 on x from -2 to 2; minY stays at its default 0, so y runs from 0 to 4.
   PrikladG p = new PrikladG();
   p.zadani = "xx^2";
   p.minX = -2;
   p.maxX = 2;
   p.maxY = 4;
   data.add(p);
   DialogGraf d = Pomocnik.naEDT(() -> new DialogGraf(data, new JTPcalcG("ZalnoTor 1.11"), "ZalnoTor 1.11"));
   Graf graf = Pomocnik.najdi(d, Graf.class);

   Pomocnik.klikni(d, "osy");
   // Turning the axes off clears display flag 0 and disables the tick marks item that depends on
   // them.
   assertFalse(graf.getZobrazOsy(0));
   assertFalse(Pomocnik.tlacitko(d, "značky na osách").isEnabled());
   Pomocnik.klikni(d, "osy");
   Pomocnik.klikni(d, "pomocné čáry značek");
   // Flag 2 is the helper tick lines, enabled once the axes are back on.
   assertTrue(graf.getZobrazOsy(0) && graf.getZobrazOsy(2));

   Pomocnik.klikni(d, "Graf...");
   Window set = Pomocnik.okno("Nastavení grafu");
   // Lists are in tree order: the first checkbox is automatic step, the first field the step, and
   // the third button the colour that getColor(2) reports.
   List<JCheckBox> auto = Pomocnik.vsechny(set, JCheckBox.class);
   List<JTextField> kroky = Pomocnik.vsechny(set, JTextField.class);
   List<JButton> tlacitka = Pomocnik.vsechny(set, JButton.class);
   Pomocnik.naEDT(() -> {
      auto.get(0).doClick();
      kroky.get(0).setText("0.5");
      tlacitka.get(2).setBackground(Color.red);
      return null;
   });
   // Použít applies the settings without closing the dialog: step 0.5, automatic step off, colour
   // 2 red.
   Pomocnik.klikni(set, "Použít");
   assertEquals(0.5, graf.getKrok());
   assertFalse(graf.autoKrok);
   assertEquals(Color.red, graf.getColor(2));
   // Default restores automatic step and colour 2 white, and OK applies that and closes the
   // dialog.
   Pomocnik.klikni(set, "Default");
   Pomocnik.klikni(set, "OK");
   assertTrue(graf.autoKrok);
   assertEquals(Color.white, graf.getColor(2));
   assertFalse(set.isShowing());

   // krok vypsaný s desetinnou čárkou projde OK beze změny
   Locale puvodni = Locale.getDefault();
   // Under a Czech locale the step is written with a decimal comma; OK must still accept it and
   // close. The old locale is restored in finally so other tests are not affected.
   Locale.setDefault(new Locale("cs", "CZ"));
   try
      {
      Pomocnik.klikni(d, "Graf...");
      Window set2 = Pomocnik.okno("Nastavení grafu");
      Pomocnik.naEDT(() -> {Pomocnik.vsechny(set2, JCheckBox.class).get(0).doClick(); return null;});
      Pomocnik.klikni(set2, "OK");
      assertFalse(set2.isShowing());
      assertFalse(graf.autoKrok);
      }
   finally
      {
      Locale.setDefault(puvodni);
      }

   // Painting first gives the graph its image; the saved PNG has the graph's width.
   Pomocnik.vykresli(d);
   Pomocnik.klikni(d, "Uložit...");
   Pomocnik.vyberSoubor(new File(adresar, "graf"), "PNG");
   BufferedImage img = ImageIO.read(new File(adresar, "graf.png"));
   assertEquals(graf.getWidth(), img.getWidth());

   Pomocnik.klikni(d, "Uložit...");
   Pomocnik.vyberSoubor(new File(adresar, "chybi/graf"), "JPEG");
   assertTrue(Pomocnik.zprava().startsWith("Soubor nelze uložit\n"));
   // After the failed save the window cursor is the default one again.
   assertEquals(Cursor.DEFAULT_CURSOR, (int)Pomocnik.naEDT(() -> d.getCursor().getType()));
   Pomocnik.klikni(d, "Uložit...");
   Pomocnik.vyberSoubor(new File(adresar, "chybi/graf"), "PNG");
   assertTrue(Pomocnik.zprava().startsWith("Soubor nelze uložit\n"));
   }

   @Test
   void chybaVzorceSeVypiseJenJednou() throws Exception
   {
   JTPcalcG taG = Pomocnik.naEDT(() -> new JTPcalcG("ZalnoTor 1.11"));
   Pomocnik.naEDT(() -> {
      // "xx+" is an incomplete formula, so evaluating it must fail; vypsat lists it and opens the
      // graph window.
      taG.setDataXML("<ZalnoTor><graf><zadani chyba=\"-1\">xx+</zadani><osa_x min=\"-1\" max=\"1\" />"
                     + "<osa_y min=\"-1\" max=\"1\" /><uhly jednotky=\"0\" /><barva r=\"0\" g=\"0\" b=\"0\" /></graf></ZalnoTor>");
      taG.vypsat();
      return null;
   });
   Pomocnik.vykresli(Pomocnik.okno("GRAF"));
   // Waits so the first error report is written before listening starts.
   Thread.sleep(500);
   AtomicInteger zmeny = new AtomicInteger();
   Pomocnik.naEDT(() -> {
      taG.getDocument().addDocumentListener(new DocumentListener() {
         public void insertUpdate(DocumentEvent e) {zmeny.incrementAndGet();}
         public void removeUpdate(DocumentEvent e) {zmeny.incrementAndGet();}
         public void changedUpdate(DocumentEvent e) {}
      });
      return null;
   });
   Thread.sleep(1000);
   // No insertion or removal within a second means repaints did not rewrite the pane.
   assertEquals(0, zmeny.get());
   assertTrue(taG.getText().contains("\nCHYBA\n"));
   }
}
