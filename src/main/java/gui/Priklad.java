package gui;

/**
 *
 * Třída uchovávající data jednoho dokončeného výpočtu
 *
 */
public class Priklad
{
   /**
    * Zadaný příklad
    */
   public String  zadani = "";
   /**
    * řetězec s výsledkem
    */
   public String  vysledek = "";
   /**
    * výsledek jako Double
    */
   public double  vyslD = 0;
   /**
    * číselná soustava
    */
   public int     soustava = 10;
   /**
    * jednotky pro goniometrické funkce
    */
   public int     uhly = 0;
   /**
    * Indikuje číslo chyby - případně -1
    */
   public int     chyba = -1;
}
