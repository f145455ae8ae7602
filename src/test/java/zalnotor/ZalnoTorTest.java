package zalnotor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Pravidla vyhodnocení ZalnoTor.
 */
class ZalnoTorTest
{
   /** Spočítá zadání tak jako Program (DEG, DEC). */
   static ZalnoTor spocitej(String zadani)
   {
   ZalnoTor z = new ZalnoTor();
   z.setZadani(zadani);
   z.vypocitej();
   return z;
   }

   static double vysledek(String zadani)
   {
   ZalnoTor z = spocitej(zadani);
   assertEquals(-1, z.getChyba(), zadani);
   return z.getVysledek();
   }

   /** Číslo z řádku výpisu data(...), který začíná daným textem. */
   static double radekDat(String vypis, String zacatek)
   {
   for (String r : vypis.split("\n"))
      if (r.startsWith(zacatek)) return Double.parseDouble(r.substring(zacatek.length()).trim().replace(',', '.'));
   throw new AssertionError("chybí " + zacatek);
   }

   @Test
   void prednostOperatoru()
   {
   assertEquals(7, vysledek("1+2*3"));
   assertEquals(3, vysledek("2-3+4"));
   assertEquals(5, vysledek("10-2-3"));
   assertEquals(8, vysledek("8/2*2"));
   assertEquals(2, vysledek("12/2/3"));
   assertEquals(-4, vysledek("-2^2"));
   assertEquals(13, vysledek("2*(3+4)-1"));
   assertEquals(1, vysledek("7 mod 3 + 5 \\ 6"));
   assertEquals(24, vysledek("4!"));
   assertEquals(5, vysledek("2 - -3"));
   }

   @Test
   void sikmostASpicatostZCentralnichMomentu()
   {
   String vypis = spocitej("data(0;1;1;2;5;5;5)").getVysledekDec();
   assertEquals(-0.0887, radekDat(vypis, "šikmost:"), 1e-4);
   assertEquals(1.1035, radekDat(vypis, "špičatost:"), 1e-4);
   }

   @Test
   void determinantMeniZnamenkoPriVymeneRadku()
   {
   assertEquals(-1, vysledek("det(mat(2;2;0;1;1;0))"), 1e-12);
   assertEquals(-2, vysledek("det(mat(3;3;0;1;2;1;0;3;4;-3;8))"), 1e-12);
   assertEquals(-2, vysledek("det(mat(2;2;1;2;3;4))"), 1e-12);
   }

   @Test
   void hodnostPocitaJenNuloveRadky()
   {
   assertEquals(2, vysledek("hodn(mat(2;2;1;0;0;1))"));
   assertEquals(1, vysledek("hodn(mat(2;3;1;2;0;2;4;0))"));
   }
}
