package gui;

import java.awt.Color;

/**
 *
 * Třída uchovávající data jednoho zadaného grafu
 *
 */
public class PrikladG
{
   /**
    * Zadaná funkce (proměnná "xx")
    */
   public String  zadani = "";
   /**
    * interval osy x
    */
   public double  minX;
   public double  maxX;
   /**
    * interval osy y
    */
   public double  minY;
   public double  maxY;
   /**
    * jednotky pro goniometrické funkce (0 DEG, 1 RAD, 2 GRAD)
    */
   public int     uhly = 0;
   /**
    * Indikuje číslo chyby - případně -1
    */
   public int     chyba = -1;
   /**
    * barva křivky
    */
   public Color   barva = Color.black;
}
