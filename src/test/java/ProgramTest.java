/*
 * Drives the main calculator window end to end. Each test builds and shows a fresh Program on the
 * event thread and finds its JTPcalc pane. It then types lines, fires key presses or clicks menu
 * and popup items through Pomocnik, and reads back the pane text, the status label, opened dialogs
 * and saved files. Key presses and clicks are queued with invokeLater, and the test thread then
 * waits for any dialog by its title. Every window is disposed after each test, so dialogs never
 * leak into the next one.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.JTPcalc;
import gui.JTPcalcEG;
import gui.JTPcalcG;
import gui.Pomocnik;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Úlohy hlavního okna tak, jak ho spouští Program.main (bez exit a Konec, ty ukončí JVM).
 */
class ProgramTest
{
   /** Soubor s jedním grafem, jak ho ukládá JTPcalcG. */
   private static final String GRAF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ZalnoTor>\n  <graf>\n"
      + "    <zadani chyba=\"-1\">\n      xx\n    </zadani>\n    <osa_x min=\"-1.0\" max=\"1.0\" />\n"
      + "    <osa_y min=\"-1.0\" max=\"1.0\" />\n    <uhly jednotky=\"0\" />\n"
      + "    <barva r=\"0\" g=\"0\" b=\"0\" />\n  </graf>\n</ZalnoTor>\n";

   /**
    * Both are reset before each test; ta is the first JTPcalc in the window tree, the pane where
    * expressions are typed and results appear.
    */
   private Program okno;
   private JTPcalc ta;

   /**
    * JUnit gives each test a new empty directory; its subdirectory "chybi" is never created, which
    * is how the save-failure message is provoked.
    */
   @TempDir
   File adresar;

   @BeforeEach
   void otevri() throws Exception
   {
   // The frame is built and shown on the event thread; it must be showing because Pomocnik.okno
   // only matches showing windows and the popup helpers dispatch mouse events to it.
   okno = Pomocnik.naEDT(() -> {Program p = new Program(); p.setVisible(true); return p;});
   ta = Pomocnik.najdi(okno, JTPcalc.class);
   }

   @AfterEach
   void zavri() throws Exception
   {
   // Disposes every window, including dialogs a failed assertion left open, and clears any open
   // popup selection.
   Pomocnik.zavriVse();
   }

   /**
    * Napíše text na konec komponenty a stiskne klávesu; vrátí text komponenty. Stisk jde přes
    * invokeLater, takže modální dialog, který otevře, test nezablokuje.
    */
   private static String stiskni(JTextPane c, String radek, int klavesa) throws Exception
   {
   // The text is set synchronously first, so the key handler queued next sees the whole line.
   Pomocnik.naEDT(() -> {c.setText(c.getText() + radek); return null;});
   // The event carries only a key code and no character, so nothing is typed by it; only handling
   // keyed on the code reacts.
   SwingUtilities.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, klavesa,
                                                                 KeyEvent.CHAR_UNDEFINED)));
   // This read is queued behind the key event, so the returned text already includes what the key
   // handler wrote.
   return Pomocnik.naEDT(c::getText);
   }

   /**
    * Appends a line and presses Enter, which evaluates it; most tests go through this.
    */
   private String enter(String radek) throws Exception
   {
   return stiskni(ta, radek, KeyEvent.VK_ENTER);
   }

   /**
    * The status label is the first JLabel in tree order that has a tooltip; null if none. It shows
    * angle unit and base, for example "GRAD   HEX", or the mode "grafy".
    */
   private String stav() throws Exception
   {
   return Pomocnik.naEDT(() -> {
      for (JLabel l : Pomocnik.vsechny(okno, JLabel.class)) if (l.getToolTipText() != null) return l.getText();
      return null;
   });
   }

   @Test
   void enterVypocitaPosledniRadekAChybuVypiseCervene() throws Exception
   {
   // Each evaluation prints a header with angle unit and base, the input line and the result as a
   // double; 1+2*3 gives 7.0, so multiplication binds before addition.
   assertTrue(enter("1+2*3").startsWith("DEG  DEC\n1+2*3\n7.0\n"));
   String text = enter("1/0");
   assertTrue(text.contains("1/0\nCHYBA   dělení nulou\n"));
   // The error line is located by its offset so its character attributes can be checked for a red
   // foreground.
   int i = text.indexOf("CHYBA");
   assertEquals(Color.RED, StyleConstants.getForeground(ta.getStyledDocument().getCharacterElement(i).getAttributes()));
   }

   @Test
   void nastaveniUhluSoustavyADesetinnehoVypisu() throws Exception
   {
   Pomocnik.klikni(okno, "Gradiány");
   // In gradians 100 is a right angle, so sin(100) prints 1.0.
   assertTrue(enter("sin(100)").contains("GRAD DEC\nsin(100)\n1.0\n"));
   Pomocnik.klikni(okno, "Šestnáctková");
   // The status label pads unit and base differently from the header line "GRAD HEX" in the pane.
   assertTrue(stav().startsWith("GRAD   HEX"));
   // In hexadecimal ff+1 is 256, printed as 100.
   assertTrue(enter("ff+1").contains("GRAD HEX\nff+1\n100\n"));
   Pomocnik.klikni(okno, "Desítková");
   Pomocnik.klikni(okno, "Radiány");
   assertTrue(enter("1/3").contains("RAD  DEC\n1/3\n0.3333333333333333\n"));
   // With forced decimal output 1/3 is printed with %1.15f, compared here using the same
   // default-locale formatting.
   Pomocnik.klikni(okno, "Desítkový výsledek vždy jako desetinné číslo");
   assertTrue(ta.getText().contains("1/3\n" + String.format("%1.15f", 1 / 3.0) + "\n"));
   // After F5 the typed text is gone from the pane.
   assertFalse(stiskni(ta, "nesmysl", KeyEvent.VK_F5).contains("nesmysl"));
   }

   @Test
   void prikazyVypisiPosledniVysledekVSoustavachACls() throws Exception
   {
   enter("10");
   // vbin reprints the last result 10 in binary as 1010, and the output ends with two empty lines.
   assertTrue(enter("vbin").endsWith("DEG  BIN\n10\n1010\n\n\n"));
   assertTrue(enter("voct").contains("OCT\n10\n12\n"));
   assertTrue(enter("vhex").contains("HEX\n10\na\n"));
   assertTrue(enter("vdec").contains("DEC\n10\n10.0\n"));
   // cls leaves only a single newline in the pane.
   assertEquals("\n", enter("cls"));
   }

   @Test
   void maticeSeVypisiJakoMrizka() throws Exception
   {
   // Traced: [[1,2],[3,4]] times [[0,1],[1,0]] swaps the columns to [[2,1],[4,3]]; adding all ones
   // gives [[3,2],[5,4]], each cell printed with %7.2f and each row ending in a newline.
   String text = enter("mat(2;2;1;2;3;4)*mat(2;2;0;1;1;0)+mat(2;2;1;1;1;1)");
   assertTrue(text.contains(String.format("%7.2f%7.2f\n%7.2f%7.2f\n", 3.0, 2.0, 5.0, 4.0)), text);
   // 1*4 - 2*3 = -2.
   assertTrue(enter("det(mat(2;2;1;2;3;4))").contains("\n-2.0\n"));
   }

   @Test
   void dataVypiseStatistikuAHistogramUlozJakoJpeg() throws Exception
   {
   // Besides the statistics text, data opens a separate histogram window.
   assertTrue(enter("data(0;1;1;2)").contains("počet hodnot:        3"));
   Window histogram = Pomocnik.okno("HISTOGRAM ČETNOSTI - ZalnoTor 1.11");
   // Painting first gives the histogram an image to save.
   Pomocnik.vykresli(histogram);
   Pomocnik.klikni(histogram, "Uložit...");
   // The name has no extension; choosing the JPEG filter produces histogram.jpg.
   Pomocnik.vyberSoubor(new File(adresar, "histogram"), "JPEG");
   File jpg = new File(adresar, "histogram.jpg");
   // The format is read from the file content, not taken from its extension.
   assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(jpg)).next().getFormatName());
   assertNotNull(ImageIO.read(jpg));
   }

   @Test
   void souborUlozOtevriXmlATextAGrafovySouborPrepneMod() throws Exception
   {
   enter("1+2");
   Pomocnik.klikni(okno, "Uložit...");
   Pomocnik.vyberSoubor(new File(adresar, "priklady"), "XML soubory (*.xml)");
   Pomocnik.klikni(okno, "Uložit jako text...");
   Pomocnik.vyberSoubor(new File(adresar, "priklady"), "Textove soubory (*.txt)");
   // The text export holds the same lines as the pane.
   assertTrue(Files.readString(new File(adresar, "priklady.txt").toPath()).startsWith("DEG  DEC\n1+2\n3.0\n"));
   Pomocnik.klikni(okno, "Uložit jako text...");
   // Saving into the missing "chybi" directory must fail with the message checked below.
   Pomocnik.vyberSoubor(new File(adresar, "chybi/priklady"), "Textove soubory (*.txt)");
   assertTrue(Pomocnik.zprava().startsWith("Soubor nelze uložit\n"));
   enter("cls");
   Pomocnik.klikni(okno, "Otevřít...");
   Pomocnik.vyberSoubor(new File(adresar, "priklady.xml"), "Textove soubory (*.xml)");
   // After cls, opening the XML restores the pane exactly, followed by an empty line.
   assertEquals("DEG  DEC\n1+2\n3.0\n\n", ta.getText());

   File graf = new File(adresar, "graf.xml");
   // A graph file written directly; opening it switches the window to graph mode and lists the
   // graph as "1:   DEG" and "y = xx".
   Files.write(graf.toPath(), GRAF.getBytes(StandardCharsets.UTF_8));
   Pomocnik.klikni(okno, "Otevřít...");
   Pomocnik.vyberSoubor(graf, "Textove soubory (*.xml)");
   assertTrue(stav().endsWith("grafy"));
   assertTrue(Pomocnik.najdi(okno, JTPcalcG.class).getText().startsWith("1:   DEG\ny = xx\n"));
   // Opening a graph file also opens the graph window; okno fails if it does not appear.
   Pomocnik.okno("GRAF - ZalnoTor 1.11");
   }

   @Test
   void grafyPridaniUpravaASmazaniGrafu() throws Exception
   {
   Pomocnik.klikni(okno, "grafy");
   JTPcalcG taG = Pomocnik.najdi(okno, JTPcalcG.class);
   // F4 in the graph pane opens the graph editor.
   stiskni(taG, "", KeyEvent.VK_F4);
   Window edit = Pomocnik.okno("Editace grafu");
   JTPcalcEG vzorec = Pomocnik.najdi(edit, JTPcalcEG.class);
   // The popup inserts "sin()" with the caret between the parentheses, so "xx" inserted at the
   // caret gives sin(xx).
   Pomocnik.zPopupu(vzorec, "sin (x)");
   Pomocnik.naEDT(() -> {
      vzorec.getStyledDocument().insertString(vzorec.getCaretPosition(), "xx", null);
      // The four text fields in tree order are x min, x max, y min and y max, as the listing
      // asserted below shows.
      List<JTextField> meze = Pomocnik.vsechny(edit, JTextField.class);
      meze.get(0).setText("-360");
      meze.get(1).setText("360");
      meze.get(2).setText("-1");
      meze.get(3).setText("1");
      return null;
   });
   Pomocnik.klikni(edit, "OK");
   assertTrue(taG.getText().startsWith("1:   DEG\ny = sin(xx)\nosa x: -360.0 ... 360.0\nosa y: -1.0 ... 1.0\n"));
   Pomocnik.okno("GRAF - ZalnoTor 1.11");

   Pomocnik.zPopupu(taG, "Graf...");
   Window edit2 = Pomocnik.okno("Editace grafu");
   // Choosing graph number 1 loads its formula into the editor; Vymazat then deletes it and the
   // pane empties.
   Pomocnik.naEDT(() -> {Pomocnik.najdi(edit2, JSpinner.class).setValue(1); return null;});
   assertEquals("sin(xx)", Pomocnik.najdi(edit2, JTPcalcEG.class).getText());
   Pomocnik.klikni(edit2, "Vymazat");
   assertEquals("", taG.getText());
   }

   @Test
   void popupVkladaNaKurzor() throws Exception
   {
   Pomocnik.zPopupu(ta, "sqrt (x)");
   assertEquals("sqrt()", ta.getText());
   // Caret 5 is between the parentheses of "sqrt()", so the constant lands inside them.
   assertEquals(5, ta.getCaretPosition());
   Pomocnik.zPopupu(ta, "Pi = 3,141592653589793");
   assertEquals("sqrt(3,141592653589793)", ta.getText());
   Pomocnik.naEDT(() -> {ta.setText(""); return null;});
   Pomocnik.zPopupu(ta, "rychlost světla (m*s-1)");
   // The constant is inserted with a decimal comma, yet evaluating it prints 2.99792458E8.
   assertTrue(enter("").contains("\n2.99792458E8\n"));
   }

   @Test
   void popupVkladaCelociselneDeleniAZbytek() throws Exception
   {
   Pomocnik.naEDT(() -> {ta.setText("7"); return null;});
   Pomocnik.zPopupu(ta, "x mod y");
   // 7 mod 2 is 1.0.
   assertTrue(enter("2").contains("7mod2\n1.0\n"));
   // VK_UNDEFINED triggers no key action, so this only appends "7" as the start of the next line.
   stiskni(ta, "7", KeyEvent.VK_UNDEFINED);
   Pomocnik.zPopupu(ta, "x \\ y");
   // The backslash operator is integer division: 7\2 gives 3.0.
   assertTrue(enter("2").contains("7\\2\n3.0\n"));
   }

   @Test
   void vytvorMaticiVlozi() throws Exception
   {
   Pomocnik.zPopupu(ta, "Vytvoř matici...");
   Window d = Pomocnik.okno("Vytvoř matici");
   Pomocnik.klikni(d, "čtvercová matice");
   Pomocnik.naEDT(() -> {Pomocnik.najdi(d, JSpinner.class).setValue(2); return null;});
   Pomocnik.klikni(d, "Vložit");
   Pomocnik.klikni(d, "jednotková matice");
   Pomocnik.klikni(d, "Vložit");
   // Only the 2x2 identity, listed row by row after rows and columns, ends up in the pane.
   assertEquals("mat(2;2;1;0;0;1)", ta.getText());
   }

   @Test
   void vzorceSumaAKvadratickaRovniceAVlozeniVysledku() throws Exception
   {
   Pomocnik.zPopupu(ta, "Vzorce...");
   Window d = Pomocnik.okno("Vzorce");
   List<JTextField> pole = Pomocnik.vsechny(d, JTextField.class);
   // Sum of xx^2 with bounds 3 and 1 is 1+4+9 = 14, shown with %1.3f and then inserted into the
   // main pane.
   Pomocnik.naEDT(() -> {pole.get(0).setText("xx^2"); pole.get(1).setText("3"); pole.get(2).setText("1"); return null;});
   Pomocnik.klikni(d, "Vypočítej");
   assertEquals(String.format("%1.3f", 14.0), pole.get(3).getText());
   Pomocnik.zPopupu(pole.get(3), "vlož do zadání");
   assertEquals(String.format("%1.3f", 14.0), ta.getText());

   Pomocnik.naEDT(() -> {
      Pomocnik.najdi(d, JTabbedPane.class).setSelectedIndex(1);
      pole.get(4).setText("1");
      pole.get(5).setText("-3");
      pole.get(6).setText("2");
      return null;
   });
   // For x^2 - 3x + 2 the first result field holds the discriminant 9 - 8 = 1 and the next two the
   // roots 2 and 1.
   Pomocnik.klikni(d, "Vypočítej");
   assertEquals(String.format("%1.3f", 1.0), pole.get(7).getText());
   assertEquals(String.format("%1.3f", 2.0), pole.get(8).getText());
   assertEquals(String.format("%1.3f", 1.0), pole.get(9).getText());
   }

   @Test
   void vlozCisloAPosledniVysledek() throws Exception
   {
   Pomocnik.zPopupu(ta, "číslo...");
   Window d = Pomocnik.okno("Vlož číslo");
   Pomocnik.naEDT(() -> {Pomocnik.najdi(d, JTextField.class).setText("ff"); return null;});
   Pomocnik.klikni(d, "šestnáctková");
   Pomocnik.klikni(d, "Vložit");
   // ff read as hexadecimal is inserted as 255 in the decimal pane.
   assertEquals("255", ta.getText());
   enter("");
   enter("10");
   Pomocnik.zPopupu(ta, "dvojkový výsledek");
   Pomocnik.zPopupu(ta, "šestnáctkový výsledek");
   // enter("") evaluated 255; then the last result 10 is inserted as binary 1010 and hex a on the
   // same line.
   assertTrue(ta.getText().endsWith("\n1010a"));
   }

   @Test
   void kopirovatVlozitASmazatVse() throws Exception
   {
   Pomocnik.naEDT(() -> {ta.setText("12+3"); ta.selectAll(); return null;});
   Pomocnik.zPopupu(ta, "Kopírovat");
   Pomocnik.naEDT(() -> {ta.setCaretPosition(4); return null;});
   Pomocnik.zPopupu(ta, "ze schránky");
   // The whole text copied and pasted at offset 4, the end, doubles it.
   assertEquals("12+312+3", ta.getText());
   enter("");
   Pomocnik.zPopupu(ta, "Smazat vše");
   assertEquals("", ta.getText());
   // F5 on an empty pane leaves it empty.
   assertEquals("", stiskni(ta, "", KeyEvent.VK_F5));

   Pomocnik.klikni(okno, "grafy");
   JTPcalcG taG = Pomocnik.najdi(okno, JTPcalcG.class);
   Pomocnik.naEDT(() -> {
      taG.setDataXML(GRAF);
      taG.vypsat();
      return null;
   });
   Pomocnik.zPopupu(taG, "Smazat vše");
   assertEquals("", taG.getText());
   // Smazat vše clears both the listing and the stored graphs, leaving an XML root with no graph.
   assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ZalnoTor>\n</ZalnoTor>\n", taG.getDataXML());
   }

   @Test
   void infoUkazeNazevProgramu() throws Exception
   {
   Pomocnik.klikni(okno, "Info");
   Window info = Pomocnik.okno("Info");
   assertTrue(Pomocnik.najdi(info, JTextPane.class).getText().startsWith("ZalnoTor 1.11   freeware"));
   }

   @Test
   void napovedaUkazeTextSeZahlavim() throws Exception
   {
   Pomocnik.klikni(okno, "Nápověda");
   JTextPane text = Pomocnik.najdi(Pomocnik.okno("Nápověda - ZalnoTor 1.11"), JTextPane.class);
   assertTrue(text.getText().startsWith("ZalnoTor 1.11 - nápověda\n"));
   assertTrue(StyleConstants.isBold(text.getStyledDocument().getCharacterElement(0).getAttributes()));
   // The heading line is shorter than 30 characters, so offset 30 is body text, which is not bold.
   assertFalse(StyleConstants.isBold(text.getStyledDocument().getCharacterElement(30).getAttributes()));
   assertTrue(text.getText().contains("vhex"));
   }
}
