/*
 * Draws a frequency histogram in which each row of tab holds a value (column 0) and its count
 * (column 1). paintComponent picks a scale for the counts, draws bars, axes and labels into a
 * fresh off-screen BufferedImage, and then copies it to the screen. getImg returns the last image
 * drawn, or null before the first paint.
 */
package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel pro zobrazení histogramu četnosti hodnot statistiky.
 */
class StatGraf extends JPanel
{
   private double[][]           tab = null;
   private BasicStroke          cara = new BasicStroke();
   private BasicStroke          cara3 = new BasicStroke(3.0f);
   private Font                 pismo = new Font("Default", Font.PLAIN, 12);
   private Font                 pismoV = new Font("Default", Font.PLAIN, 26);
   private BufferedImage        img = null;
   private Graphics2D           gView = null;
   private Graphics2D           gImg = null;

   /**
    * Výpis tabulky
    * @param tabGraf - atributy
    */
   public StatGraf(double[][] tabGraf)
   {
   setOpaque(true);
   tab = tabGraf;
   }
   /**
    * Vrátí obrázek z grafu.
    * @return obrázek z grafu
    */
   public BufferedImage getImg()
   {
   return img;
   }
   /**
    * Method that is intended to paint this graphic.
    *
    * @param  g graphic bound in panel
    */
   @Override
   public void paintComponent(Graphics g)
   {
   int      k = tab.length;
   double   pomD = 0.0;
   int      maxNi = 0;
   int      maxX = getWidth()-1;
   int      maxY = getHeight()-1;
   int      jedNi = 5;
   int      x0 = 75;
   int      y0 = maxY-35;
   int      xx = 0;
   int      yy = 0;
   int      y = 0;
   int      x = 0;
   String   pomS = "";
   int      par = 1;
   boolean  pomB;
   int      pomI;

   // Takes the largest count. pomD starts at 0, so negative counts never raise it.
   for (int i=0; i<k; i++) if (Double.compare(tab[i][1],pomD) == 1) pomD = tab[i][1];
   pomD /= 10.0;
   pomD = Math.ceil(pomD);
   // Rounds the maximum up to a multiple of ten, for example 37 becomes 40.
   maxNi = (int)(pomD*10.0);
   // Bar width in pixels, leaving 100 px for the margins.
   xx = (int)Math.ceil((maxX-100.0)/k);
   yy = (int)Math.round((maxY-100.0)/maxNi);
   // korekce, nejvýš dokud na ose y zbývá aspoň jeden dílek
   while (yy < 10 && maxNi/par >= 10)
      {
      // For example, a maximum of 100 on a 500 px high panel gives yy=round(399/100)=4. par then
      // becomes 10, so counts are drawn in tens with yy=round(399/10)=40.
      par = par*10;
      yy = (int)Math.round((maxY-100.0)/(maxNi/par));
      }
   // určení kroku popisků osy y
   pomS = "";
   x = xx*k;
   y = yy*(maxNi/par);
   pomB = true;
   if (par > 1) jedNi = 1;
   do  {
      // Widens the label step until labels are at least 50 px apart. Continuing the example: y=400
      // and jedNi=1 gives 400/10=40, so jedNi becomes 2; then 400/5=80, and the loop stops.
      if (((y/(maxNi/par/jedNi)) < 50)&&
          (jedNi < (maxNi/par))) 
            {
            if (par > 1) jedNi++;
            else         jedNi = jedNi+5;
            if (Double.compare(maxNi/par/jedNi,2.0) == -1)
               jedNi = maxNi/par;
            }
      else pomB = false;
      } while (pomB == true);
   // When maxNi/par is not a multiple of the step, the top is raised to the next multiple and the
   // scale recomputed. For example, 7 with step 5 becomes 10.
   if (((double)maxNi/par)%jedNi > 0)
      {
      pomI = ((maxNi/par)/jedNi)+1;
      maxNi = jedNi*pomI*par;
      yy = (int)Math.round((maxY-100.0)/(maxNi/par));
      y = yy*(maxNi/par);
      }


   // A new image one pixel smaller than the panel in each direction is made on every paint.
   img = new BufferedImage(maxX,maxY, BufferedImage.TYPE_3BYTE_BGR);
   gView = (Graphics2D)g;
   gImg = img.createGraphics();
   // promažeme obrázek
   gImg.setColor(Color.white);
   gImg.fillRect(0,0,img.getWidth(),img.getHeight());
   // obdélníky
   gImg.setColor(Color.yellow);
   for(int i=0; i<k; i++) 
      gImg.fillRect(x0+i*(xx),(int)(y0-tab[i][1]/par*yy),xx,(int)(yy*(tab[i][1]/par)));
   gImg.setColor(Color.black);
   for(int i=0; i<k; i++) 
      gImg.drawRect(x0+i*(xx),(int)(y0-tab[i][1]/par*yy),xx,(int)(yy*(tab[i][1]/par)));

   // osy
   gImg.setStroke(cara3);
   gImg.drawLine(x0,y0,x0+x-1,y0);
   gImg.drawLine(x0,y0,x0,y0-y+1);
   // podělení osy x
   gImg.setStroke(cara);
   // čárky osy x
   for (int i=0; i<=k; i++) gImg.drawLine(x0+i*xx,y0,x0+i*xx,y0+5);
   // popisky osy x
   for (int i=0; i<k; i++) 
      {
      pomS = String.valueOf(tab[i][0]).trim();
      // The label is roughly centred under its bar, assuming about 6 px per character.
      gImg.drawString(pomS,x0+i*xx+xx/2-3*pomS.length(),y0+20);
      }
   // popisky osy y
   gImg.setFont(pismo);
   // One tick per jedNi scaled units. In the example, ticks run 0, 20, …, 100.
   for (int i=0; i<=(maxNi/(jedNi*par)); i++)
      {
      gImg.drawLine(x0,y0-i*yy*jedNi,x0-5,y0-i*yy*jedNi);
      pomS = String.valueOf(i*jedNi*par).trim();
      // The label is right-aligned near x=65, assuming about 7 px per character.
      gImg.drawString(pomS,65-7*pomS.length(),y0-i*yy*jedNi+4);
      } 
   // popis grafu
   gImg.setFont(pismoV);
   gImg.drawString("HISTOGRAM ČETNOSTI",(maxX-290)/2,40);
   gImg.setFont(pismo);

   // nahrajeme obrázek
   gView.drawImage(img, null, 0, 0);
   // Only the image's graphics is released; img stays available to getImg.
   gImg.dispose();
   }
}
