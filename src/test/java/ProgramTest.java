import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import gui.JTPcalc;
import gui.Pomocnik;

import java.awt.event.KeyEvent;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Hlavní okno tak, jak ho spouští Program.main.
 */
class ProgramTest
{
   private Program okno;
   private JTPcalc ta;

   @BeforeEach
   void otevri() throws Exception
   {
   okno = Pomocnik.naEDT(() -> {Program p = new Program(); p.setVisible(true); return p;});
   ta = Pomocnik.najdi(okno, JTPcalc.class);
   }

   @AfterEach
   void zavri() throws Exception
   {
   Pomocnik.zavriVse();
   }

   /** Napíše řádek na konec panelu a stiskne klávesu; vrátí text panelu. */
   private String stiskni(String radek, int klavesa) throws Exception
   {
   return Pomocnik.naEDT(() -> {
      ta.setText(ta.getText() + radek);
      ta.dispatchEvent(new KeyEvent(ta, KeyEvent.KEY_PRESSED, 0, 0, klavesa, KeyEvent.CHAR_UNDEFINED));
      return ta.getText();
   });
   }

   @Test
   void enterVypocitaPosledniRadek() throws Exception
   {
   assertTrue(stiskni("1+2*3", KeyEvent.VK_ENTER).startsWith("DEG  DEC\n1+2*3\n7.0\n"));
   }

   @Test
   void napovedaUkazeTextSeZahlavim() throws Exception
   {
   Pomocnik.naEDT(() -> {Pomocnik.tlacitko(okno, "Nápověda").doClick(); return null;});
   JTextPane text = Pomocnik.najdi(Pomocnik.okno("Nápověda - ZalnoTor 1.11"), JTextPane.class);
   assertTrue(text.getText().startsWith("ZalnoTor 1.11 - nápověda\n"));
   assertTrue(StyleConstants.isBold(text.getStyledDocument().getCharacterElement(0).getAttributes()));
   assertFalse(StyleConstants.isBold(text.getStyledDocument().getCharacterElement(30).getAttributes()));
   assertTrue(text.getText().contains("vhex"));
   }

   @Test
   void popupVkladaCelociselneDeleniAZbytek() throws Exception
   {
   Pomocnik.naEDT(() -> {ta.setText("7"); return null;});
   Pomocnik.zPopupu(ta, "x mod y");
   assertTrue(stiskni("2", KeyEvent.VK_ENTER).contains("7mod2\n1.0\n"));
   stiskni("7", KeyEvent.VK_UNDEFINED);
   Pomocnik.zPopupu(ta, "x \\ y");
   assertTrue(stiskni("2", KeyEvent.VK_ENTER).contains("7\\2\n3.0\n"));
   }
}
