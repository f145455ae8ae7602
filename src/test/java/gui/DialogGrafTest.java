package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Okno grafu, jak ho otevírá JTPcalcG: menu Zobrazit, Nastavit a Graf.
 */
class DialogGrafTest
{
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
   PrikladG p = new PrikladG();
   p.zadani = "xx^2";
   p.minX = -2;
   p.maxX = 2;
   p.maxY = 4;
   data.add(p);
   DialogGraf d = Pomocnik.naEDT(() -> new DialogGraf(data, new JTPcalcG("ZalnoTor 1.11"), "ZalnoTor 1.11"));
   Graf graf = Pomocnik.najdi(d, Graf.class);

   Pomocnik.klikni(d, "osy");
   assertFalse(graf.getZobrazOsy(0));
   assertFalse(Pomocnik.tlacitko(d, "značky na osách").isEnabled());
   Pomocnik.klikni(d, "osy");
   Pomocnik.klikni(d, "pomocné čáry značek");
   assertTrue(graf.getZobrazOsy(0) && graf.getZobrazOsy(2));

   Pomocnik.klikni(d, "Graf...");
   Window set = Pomocnik.okno("Nastavení grafu");
   List<JCheckBox> auto = Pomocnik.vsechny(set, JCheckBox.class);
   List<JTextField> kroky = Pomocnik.vsechny(set, JTextField.class);
   List<JButton> tlacitka = Pomocnik.vsechny(set, JButton.class);
   Pomocnik.naEDT(() -> {
      auto.get(0).doClick();
      kroky.get(0).setText("0.5");
      tlacitka.get(2).setBackground(Color.red);
      return null;
   });
   Pomocnik.klikni(set, "Použít");
   assertEquals(0.5, graf.getKrok());
   assertFalse(graf.autoKrok);
   assertEquals(Color.red, graf.getColor(2));
   Pomocnik.klikni(set, "Default");
   Pomocnik.klikni(set, "OK");
   assertTrue(graf.autoKrok);
   assertEquals(Color.white, graf.getColor(2));
   assertFalse(set.isShowing());

   Pomocnik.vykresli(d);
   Pomocnik.klikni(d, "Uložit...");
   Pomocnik.vyberSoubor(new File(adresar, "graf"), "PNG");
   BufferedImage img = ImageIO.read(new File(adresar, "graf.png"));
   assertEquals(graf.getWidth(), img.getWidth());
   }
}
