import static org.junit.jupiter.api.Assertions.assertTrue;

import gui.JTPcalc;
import gui.Pomocnik;

import java.awt.event.KeyEvent;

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
}
