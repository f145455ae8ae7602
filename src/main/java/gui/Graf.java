package gui;

import zalnotor.ZalnoTor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.xml.stream.XMLStreamException;

/**Rozhraní zobrazovacka grafu.*/
class Graf extends JPanel
{
  private JTPcalcG taG = null;//primy pristup
  private LinkedList<PrikladG> data = null;//pole zobrazovanych dat
  /**
   * Bounds in data units, in the order minX, maxX, minY, maxY. They are recomputed on every paint.
   */
  private double[] hranice = new double[4];//minX, maxX, minY, maxY
  private double krokX = 90; //v jakem kroku zobrazovat pomocne linky na X
  private double krokY = 1; //v jakem kroku zobrazovat pomocne linky na Y
  private double krok = 5; //krok vykreslovani krivky; cim mensi tim vetsi presnost a tim vice vypoctu
  /**
   * Index 0 is axes and ticks, 1 is the grid, 2 is the background.
   */
  private Color[] barva = new Color[3];//barvy jednotlivych objektu
  /**
   * Index 0 turns on the axes, 1 the ticks, 2 the grid. Ticks and grid are drawn only when index 0
   * is true.
   */
  private boolean[] zobrazOsy = new boolean[3];//zda zobrazovat prislusne elementy
  /**nastaveni automatickeho rezimu jednotlivych nastaveni*/
  public boolean autoKrok=true, autoOsaX=true, autoOsaY=true;
  private BasicStroke cara = new BasicStroke();
  private BasicStroke caraC = null;
  private BufferedImage img = null;
  private Graphics2D gView = null;//pro pristup ke grafice komp.
  private Graphics2D gImg = null;//pro pristup na bufferovanou plochu
  
  public Graf(LinkedList<PrikladG> data,JTPcalcG jtp) 
  {
    this.setOpaque(true);
    this.data = data;
    this.taG = jtp;
    //default implicitni zobrazeni
    this.zobrazOsy[0]=true; this.zobrazOsy[1]=true; this.zobrazOsy[2]=false;
    this.barva[0] = Color.black; this.barva[1] = Color.lightGray; this.barva[2] = Color.white;
    //sestaveni caraC
    float temp[] = {10};
    // A single-element dash array is used for both the dash and the gap, so the grid lines are 10
    // px on, 10 px off.
    this.caraC = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10,temp,0);
  }
  
  public Color getColor(int i) {return this.barva[i];}
  public BufferedImage getImg() {return this.img;}
  public double getKrok() {return this.krok;}
  public double getKrokX() {return this.krokX;}
  public double getKrokY() {return this.krokY;}
  public boolean getZobrazOsy(int i) {return this.zobrazOsy[i];}
  
  public void setColor(int i,Color c) {this.barva[i] = c;}
  /**
   * Non-positive values are ignored, so the drawing loops always advance.
   */
  public void setKrok(double k){if(k>0) this.krok=k;}
  public void setKrokX(double k) {if(k>0) this.krokX=k;}
  public void setKrokY(double k) {if(k>0) this.krokY=k;}
  public void setZobrazOsy(int i,boolean b) {this.zobrazOsy[i] = b;}
  
  //vypocet ktery zajisti zkrocenou presnost - bez nutnosti kazdy pixel pocitat
  @Override
  public void paintComponent(Graphics g)
  {
    double xx,yy;
    ZalnoTor pr = new ZalnoTor();
    PrikladG pom = null;
    int maxX = this.getWidth();
    int maxY = this.getHeight();
    int parKrokX = 10,parKrokY = 10;
    
    // A fresh image the size of the component is made on each paint. getImg returns the one from
    // the last paint.
    this.img = new BufferedImage(maxX,maxY,BufferedImage.TYPE_3BYTE_BGR);
    this.gView = (Graphics2D)g;
    this.gImg = this.img.createGraphics();
    this.gImg.setColor(this.barva[2]);
    this.gImg.fillRect(0, 0, this.img.getWidth(), this.img.getHeight());
    this.gImg.setColor(Color.black);
    
    //prevody souradnic do grafu
    maxX -= 20; maxY -= 20;//mezera kolem
    
    //zjisti horni a dolni hranici pro vsechny
    this.hranice[0] = Double.MAX_VALUE;
    this.hranice[1] = Double.MIN_VALUE;
    this.hranice[2] = Double.MAX_VALUE;
    this.hranice[3] = Double.MIN_VALUE;
    for(int i=0;i<this.data.size();i++)
    {
      if(this.data.get(i).minX < this.hranice[0]) this.hranice[0] = this.data.get(i).minX;
      if(this.data.get(i).maxX > this.hranice[1]) this.hranice[1] = this.data.get(i).maxX;
      if(this.data.get(i).minY < this.hranice[2]) this.hranice[2] = this.data.get(i).minY;
      if(this.data.get(i).maxY > this.hranice[3]) this.hranice[3] = this.data.get(i).maxY;
    }
    //jestlize nactene pole nemuzeme urcit sirku vykreslime aspon cast os
    if(this.hranice[0] > 0) this.hranice[0] = 0;
    if(this.hranice[1] < 0) this.hranice[1] = 0;
    if(this.hranice[2] > 0) this.hranice[2] = 0;
    if(this.hranice[3] < 0) this.hranice[3] = 0;
    
    //pocet pixelu na jeden krok
    xx = maxX / (this.hranice[1] - this.hranice[0]);
    // Negative because screen y grows downward.
    yy = (maxY / (this.hranice[3] - this.hranice[2])) * -1;
    // Pixel row of the X axis. For height 420, y from -1 to 3, yy = -100 and osaX = 300 + 10 =
    // 310.
    int osaX = Math.abs((int)(this.hranice[3] * yy)) + 10;
    // Pixel column of the Y axis.
    int osaY = Math.abs((int)(this.hranice[0] * xx)) + 10;
    
    
    // About one curve step per pixel column.
    if(this.autoKrok==true) this.krok = (this.hranice[1] - this.hranice[0]) / maxX;
    
    //zobrazeni os a jejich popisu
    if(this.zobrazOsy[0]==true)
    {
      this.gImg.setColor(this.barva[0]);
      
      if(this.autoOsaX==true)
      {
        // Aims at ticks about 50 px apart, rounded to a multiple of a power of ten. For xx = 2,
        // 50/xx = 25, pomKrokX = 10 and krokX = 30.
        int pomKrokX = (int)Math.pow(10, (int)Math.log10(50 / xx));
        this.krokX = Math.round((50 / xx) / pomKrokX) * pomKrokX;
        // Tick spacing never falls below one data unit.
        if(this.krokX < 1) this.krokX = 1;
      }
      // Pixel column of the first tick at or left of the origin, a whole number of steps from the
      // Y axis.
      parKrokX = osaY - (int)(xx * (int)(this.krokX * (int)(Math.abs(this.hranice[0]) / this.krokX)));
      
      double pomYY = Math.abs(yy);
      if(this.autoOsaY==true)
      {
        int pomKrokY = (int)Math.pow(10, (int)Math.log10(50 / pomYY));
        this.krokY = Math.round((50 / pomYY) / pomKrokY) * pomKrokY;
        if(this.krokY < 1) this.krokY = 1;
      }
      parKrokY = osaX - (int)(pomYY * (int)(this.krokY * (int)(Math.abs(this.hranice[3]) / this.krokY)));

      
      //Mrizka
      if(this.zobrazOsy[2]==true)
      {
        this.gImg.setColor(this.barva[1]);
        this.gImg.setStroke(this.caraC);
        //X
        for(double i=0;i<=(this.hranice[1]-this.hranice[0]);i+=this.krokX)
        {
          int pomI = (int)Math.round(parKrokX + i*xx);
          // Skips lines within 2 px of the axis so they do not overdraw it.
          if(Math.abs(osaY - pomI)>2) this.gImg.drawLine(pomI,10,pomI,maxY+10);
        }
        //Y
        for(double i=0;i<=(this.hranice[3]-this.hranice[2]);i+=this.krokY)
        {
          int pomI=parKrokY - (int)Math.round(i*yy);
          if(Math.abs(osaX - pomI)>2) this.gImg.drawLine(10,pomI,maxX+10,pomI);
        }
        // Restores the axis colour and the solid stroke for the ticks and axes.
        this.gImg.setColor(this.barva[0]);
        this.gImg.setStroke(this.cara);
      }
      
      if(this.zobrazOsy[1]==true)
      {
        //X
        for(double i=0;i<=(this.hranice[1]-this.hranice[0]);i+=this.krokX)
        {
          int pomI = (int)Math.round(parKrokX + i*xx);
          if(Math.abs(osaY - pomI)>2) this.gImg.drawLine(pomI,osaX-5,pomI,osaX+5);
        }
        //Y
        for(double i=0;i<=(this.hranice[3]-this.hranice[2]);i+=this.krokY)
        {
          int pomI=parKrokY - (int)Math.round(i*yy);
          if(Math.abs(osaX - pomI)>2) this.gImg.drawLine(osaY-5,pomI,osaY+5,pomI);
        }
      }   
      
      // The axes are drawn after the grid and ticks, so they stay on top.
      this.gImg.drawLine(10, osaX, maxX+10, osaX);
      this.gImg.drawLine(osaY,10, osaY, maxY+10);
    }
    //nakresleni grafu
    for(int i=0;i<this.data.size();i++)
    {
      pom = this.data.get(i);
      // One calculator is reused for all curves. resetChyba clears any error left from the
      // previous curve.
      pr.setZadani(this.data.get(i).zadani);
      pr.setDRG(this.data.get(i).uhly);
      pr.resetChyba();
      pr.vypocitej(this.data.get(i).minX);
      int pomChyba = pom.chyba;   //chyba z minulého vykreslení
      pom.chyba = pr.getChyba();
      // Codes of -1 or less count as success.
      if(pr.getChyba()<=-1)
      {
        this.gImg.setColor(this.data.get(i).barva);
      
        // Screen y of the first point, at minX.
        int poslY = (int)(pr.getVysledek() * yy) + osaX;//vysledek pocatecni bod
        int pomX = osaY + (int)(this.data.get(i).minX * xx);//x kde zacina pocatecni bod
        // Each pass joins the previous point to the current one. If krok exceeds the x range, only
        // the first evaluation happens and nothing is drawn.
        for(double x=this.krok;x<=(this.data.get(i).maxX-this.data.get(i).minX);x+=this.krok)
        {
          pr.vypocitej(this.data.get(i).minX + x);
          int Y = (int)(pr.getVysledek() * yy) + osaX;
          this.gImg.drawLine((int)((x-this.krok)*xx) + pomX, poslY, (int)(x*xx) + pomX, Y);
          poslY = Y;
        }
      }
      else if(pomChyba != pom.chyba)//vypsani chyby jestli-ze nastala nove
      {
        // The error code has already been stored in the entry before the text pane is redrawn.
        // vypsat repaints this graph, so it runs only when the code changes, not on every paint.
        try {this.taG.vypsat();} 
        catch (XMLStreamException e) {e.printStackTrace();} 
        catch (BadLocationException e) {e.printStackTrace();}
      }
    }
    
    // The finished image is copied to the screen in one call.
    this.gView.drawImage(img, null, 0, 0);
  }//paintComponent
}
