/*
 * Tests how ZalnoTor evaluates its input: operator precedence, statistics from data(...), matrix
 * operations, number bases, angle units, error codes with their texts, functions, combinatorics
 * and the xx variable. Each check follows the same path: build a ZalnoTor with the input, call
 * vypocitej, then read the result, the formatted output or the error code. The helpers assume that
 * getChyba returns -1 when evaluation succeeded. Input uses a comma as the decimal separator, and
 * the helpers turn commas in the output into dots before comparing.
 */
package zalnotor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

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

   /** Spočítá zadání v dané soustavě a jednotkách úhlů. */
   static ZalnoTor spocitej(String zadani, int soustava, int uhly)
   {
   // The constructor takes the angle units before the base, which is the reverse of this helper's
   // parameter order.
   ZalnoTor z = new ZalnoTor(zadani, uhly, soustava);
   z.vypocitej();
   assertEquals(-1, z.getChyba(), zadani);
   return z;
   }

   /** Hlavička maticového výsledku s desetinnou tečkou. */
   static String matice(String zadani)
   {
   // Only the first output line is kept, because that line holds the mat(rows;cols;values) form of
   // the matrix result.
   return spocitej(zadani).getVysledekDec().split("\n")[0].replace(',', '.');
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
   // The first line that starts with the given prefix is used, and the rest of it is parsed after
   // commas become dots.
   for (String r : vypis.split("\n"))
      if (r.startsWith(zacatek)) return Double.parseDouble(r.substring(zacatek.length()).trim().replace(',', '.'));
   throw new AssertionError("chybí " + zacatek);
   }

   @Test
   void prednostOperatoru()
   {
   assertEquals(7, vysledek("1+2*3"));
   // "2-3+4" gives 3 only when operators of equal precedence are applied left to right, and "-2^2"
   // gives -4 because the power binds tighter than the unary minus.
   assertEquals(3, vysledek("2-3+4"));
   assertEquals(5, vysledek("10-2-3"));
   assertEquals(8, vysledek("8/2*2"));
   assertEquals(2, vysledek("12/2/3"));
   assertEquals(-4, vysledek("-2^2"));
   assertEquals(13, vysledek("2*(3+4)-1"));
   // 7 mod 3 is 1 and 5 \ 6, integer division, is 0, so the sum is 1.
   assertEquals(1, vysledek("7 mod 3 + 5 \\ 6"));
   assertEquals(24, vysledek("4!"));
   assertEquals(5, vysledek("2 - -3"));
   }

   @Test
   void sikmostASpicatostZCentralnichMomentu()
   {
   // The first argument of data is a mode flag and not a value, so the values here are
   // 1;1;2;5;5;5.
   String vypis = spocitej("data(0;1;1;2;5;5;5)").getVysledekDec();
   assertEquals(-0.0887, radekDat(vypis, "šikmost:"), 1e-4);
   assertEquals(1.1035, radekDat(vypis, "špičatost:"), 1e-4);
   }

   @Test
   void determinantMeniZnamenkoPriVymeneRadku()
   {
   // The matrix values are given row by row, so the first pivot here is 0 and a row swap is
   // needed, which flips the sign to -1.
   assertEquals(-1, vysledek("det(mat(2;2;0;1;1;0))"), 1e-12);
   // Expanding along the first row: 0 - 1*(1*8 - 3*4) + 2*(1*(-3) - 0*4) = 4 - 6 = -2.
   assertEquals(-2, vysledek("det(mat(3;3;0;1;2;1;0;3;4;-3;8))"), 1e-12);
   assertEquals(-2, vysledek("det(mat(2;2;1;2;3;4))"), 1e-12);
   assertEquals(-1, vysledek("det(mat(3;3;1;1;1;1;1;2;1;2;1))"), 1e-12);
   }

   @Test
   void hodnostPocitaJenNuloveRadky()
   {
   assertEquals(2, vysledek("hodn(mat(2;2;1;0;0;1))"));
   // The second row, 2;4;0, is twice the first, so elimination turns it into a zero row and the
   // rank is 1.
   assertEquals(1, vysledek("hodn(mat(2;3;1;2;0;2;4;0))"));
   }

   @Test
   void soustavyCteniIVypis()
   {
   // In base 16, ff+1 = 255+1 = 256 = 100. In base 2, 101*11 = 5*3 = 15 = 1111. In base 8, 17+1 =
   // 15+1 = 16 = 20.
   assertEquals("100", spocitej("ff+1", 16, 0).getVysledekHex());
   assertEquals("1111", spocitej("101*11", 2, 0).getVysledekBin());
   assertEquals("20", spocitej("17+1", 8, 0).getVysledekOct());
   // In base 16, the input "1.8" is expected to give the generic error code 0.
   ZalnoTor z = new ZalnoTor("1.8", 0, 16);
   z.vypocitej();
   assertEquals(0, z.getChyba());
   }

   @Test
   void jednotkyUhlu()
   {
   assertEquals(1, spocitej("sin(90)", 10, 0).getVysledek(), 1e-12);
   // Unit code 2 means grads, so 100 grads is a right angle and its sine is 1.
   assertEquals(1, spocitej("sin(100)", 10, 2).getVysledek(), 1e-12);
   assertEquals(-1, spocitej("cos(3,141592653589793)", 10, 1).getVysledek(), 1e-12);
   assertEquals(90, spocitej("asin(1)", 10, 0).getVysledek(), 1e-9);
   assertEquals(90, spocitej("udeg(100)", 10, 2).getVysledek(), 1e-9);
   assertEquals(Math.PI, spocitej("urad(180)", 10, 0).getVysledek(), 1e-12);
   assertEquals(200, spocitej("ugrad(3,141592653589793)", 10, 1).getVysledek(), 1e-9);
   // 10 + 30/60 + 36/3600 = 10.51.
   assertEquals(10.51, vysledek("udes(10;30;36)"), 1e-12);
   }

   @Test
   void chyboveKodyATexty()
   {
   String[][] chyby = {{"(-3)!", "-1001", "CHYBA   faktorial záporného čísla"},
                       {"sqrt(-4)", "-1002", "CHYBA   odmocnina záporného čísla"},
                       {"c(-1;2)", "-1003", "CHYBA   záporné číslo"},
                       {"det(mat(2;3;1;2;3;4;5;6))", "-1004", "CHYBA   matice není čtvercová"},
                       {"inv(mat(2;2;1;2;2;4))", "-1005", "nulový determinant -> inverzní matice neexistuje"},
                       {"mat(1;2;1;2)+mat(2;1;1;2)", "-1006", "CHYBA   matice nemaji stejné rozměry"},
                       {"mat(1;2;1;2)*mat(1;2;1;2)", "-1007", "CHYBA   matice nelze vynásobit (chybné rozměry)"},
                       {"1/0", "-1008", "CHYBA   dělení nulou"},
                       {"2*", "0", "CHYBA"},
                       {"abc", "0", "CHYBA"},
                       {"1+data(0;1)", "0", "CHYBA"},
                       {"nsd(+)", "0", "CHYBA"},
                       {"nsn(mat(1;1;2))", "0", "CHYBA"}};
   // The timeout makes the test fail if any malformed input hangs the evaluation.
   assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      for (String[] ch : chyby)
         {
         ZalnoTor z = spocitej(ch[0]);
         assertEquals(Integer.parseInt(ch[1]), z.getChyba(), ch[0]);
         // getChyba(int) turns a code into its message; the text for a singular matrix has no
         // CHYBA prefix.
         assertEquals(ch[2], z.getChyba(z.getChyba()));
         }
   });
   }

   @Test
   void funkceAKombinatorika()
   {
   String[] zadani = {"xsqrt(27;3)", "xlog(8;2)", "ln(1)+log(100)", "exp(0)", "abs(-3)", "max(2;7;1)", "min(3;1;2)",
                      "nsd(12;18)", "nsn(4;6)", "prum(1;2;3)", "round(3,14159;2)", "sqrt(16)",
                      "c(5;2)", "p(4)", "v(5;2)", "cr(3;2)", "pr(2;1)", "vr(2;3)"};
   // The combinatorics values follow from their inputs: cr(3;2) = C(4,2) = 6, pr(2;1) = 3!/(2!1!)
   // = 3 and vr(2;3) = 2^3 = 8.
   double[] ocekavano = {3, 3, 2, 1, 3, 7, 1, 6, 12, 2, 3.14, 4, 10, 24, 20, 6, 3, 8};
   for (int i = 0; i < zadani.length; i++) assertEquals(ocekavano[i], vysledek(zadani[i]), 1e-12, zadani[i]);
   double r = vysledek("rnd");
   assertTrue(r >= 0 && r < 1);
   }

   @Test
   void maticoveOperace()
   {
   assertEquals("mat(3;2;1.00;4.00;2.00;5.00;3.00;6.00)", matice("trans(mat(2;3;1;2;3;4;5;6))"));
   assertEquals("mat(2;2;-2.00;1.00;1.50;-0.50)", matice("inv(mat(2;2;1;2;3;4))"));
   assertEquals("mat(3;3;-1.00;1.00;0.00;1.00;1.00;-1.00;-0.00;-1.00;1.00)", matice("inv(mat(3;3;0;1;1;1;1;1;1;1;2))"));
   // ** multiplies element by element, and ^^ raises each element to a power, while ^ at 166 is
   // the matrix power.
   assertEquals("mat(1;2;3.00;8.00)", matice("mat(1;2;1;2)**mat(1;2;3;4)"));
   assertEquals("mat(1;2;4.00;9.00)", matice("mat(1;2;2;3)^^2"));
   assertEquals("mat(2;2;7.00;10.00;15.00;22.00)", matice("mat(2;2;1;2;3;4)^2"));
   assertEquals("mat(1;2;2.00;4.00)", matice("2*mat(1;2;1;2)"));
   assertEquals("mat(1;2;0.00;3.00)", matice("mat(1;2;1;2)-mat(1;2;2;1)+mat(1;2;1;2)"));
   assertEquals("mat(2;1;5.00;11.00)", matice("mat(2;2;1;2;3;4)*mat(2;1;1;2)"));
   // Large values are printed in exponential form rather than with two decimals.
   assertTrue(matice("mat(1;1;123456789)").startsWith("mat(1;1;1.2346e+08"));
   }

   @Test
   void dataCetnostiAIntervaly()
   {
   ZalnoTor z = spocitej("data(0;5;1;1;2;5;5)");
   // With flag 0 each distinct value gets a row {value, count}.
   assertArrayEquals(new double[][] {{1, 2}, {2, 1}, {5, 3}}, z.getTabGraf());
   assertEquals(0, z.getVysledek());
   String vypis = z.getVysledekDec();
   assertEquals(6, radekDat(vypis, "počet hodnot:"));
   assertEquals(3, radekDat(vypis, "počet řádků:"));
   assertEquals(5, radekDat(vypis, "modus:"));
   // The median of 1,1,2,5,5,5 is (2+5)/2 = 3.5.
   assertEquals(3.5, radekDat(vypis, "median:"));

   z = spocitej("data(1;1;2;3;4;5;6;7;8;9;10)");
   // With flag 1 the values 1..10 are grouped into intervals of width 4, and their counts 2+4+4+0
   // sum to 10.
   assertArrayEquals(new double[][] {{1, 2}, {5, 4}, {9, 4}, {13, 0}}, z.getTabGraf());
   vypis = z.getVysledekDec();
   assertEquals(4, radekDat(vypis, "počet intervalů:"));
   assertEquals(4, radekDat(vypis, "šířka intervalů:"));
   assertEquals(5.5, radekDat(vypis, "aritmetický průměr:"));
   assertEquals(5.5, radekDat(vypis, "median:"));

   // intervaly pokryjí všechny hodnoty, i největší a i stejné
   for (String zadani : new String[] {"data(1;0;2;4;6;8;10;12;14;15;16)", "data(1;5;5;5)"})
      {
      double n = 0;
      for (double[] r : spocitej(zadani).getTabGraf()) n += r[1];
      // The counts must add up to the number of arguments minus the flag.
      assertEquals(zadani.split(";").length - 1, n, zadani);
      }
   }

   @Test
   void promennaXxProKazdouHodnotu()
   {
   ZalnoTor z = new ZalnoTor("xx^2+1");
   // The same object is evaluated again for each value of xx: 3^2+1 = 10 and (-4)^2+1 = 17.
   z.vypocitej(3);
   assertEquals(10, z.getVysledek());
   z.vypocitej(-4);
   assertEquals(17, z.getVysledek());
   }
}
