/*
 * Checks that Vyvoj.main opens the unit conversion window by itself, found by title since main
 * returns nothing, with its 29 tabs.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import gui.Pomocnik;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Vyvoj otevře samotnou konverzi jednotek.
 */
class VyvojTest
{
   @AfterEach
   void zavri() throws Exception
   {
   Pomocnik.zavriVse();
   }

   @Test
   void otevreKonverziJednotek() throws Exception
   {
   Vyvoj.main(new String[0]);
   assertEquals(29, Pomocnik.najdi(Pomocnik.okno("Konverze jednotek"), JTabbedPane.class).getTabCount());
   }
}
