package gui;

import zalnotor.ZalnoTor;

import java.awt.Color;
import java.awt.Font;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/** Rozhraní pro zobrazení a práci s kalkulačkou.*/
public class JTPcalc extends JTextPane
{
  private SimpleAttributeSet stylBold=null,stylChyba=null;
  /**
   * List order is the display and save order.
   */
  ArrayList<Priklad> data = new ArrayList<Priklad>();
  Document dok = null;

  public JTPcalc()
  {
    super();
    this.init();
  }
  
  //init konfigurace
  private void init() 
  {
    Font f = Font.decode("Monospaced");
    if(f!=null) this.setFont(f);//font pro všechny znaky při psaní
    this.setBackground(Color.BLACK);
    this.setCaretColor(Color.WHITE);
    this.setForeground(new Color(225,225,225));//text
    this.setSelectedTextColor(Color.BLACK);
    this.setSelectionColor(Color.WHITE);
    
    this.stylBold = new SimpleAttributeSet();
    StyleConstants.setBold(stylBold, true);
    
    this.stylChyba = new SimpleAttributeSet();
    StyleConstants.setForeground(stylChyba, Color.RED);
    
    this.dok = this.getStyledDocument();
  }//init
  
  public void addPriklad(String zad,String vys,double vysD,int s,int u, int chyba)
  {
    Priklad pom = new Priklad();
    pom.zadani = zad.trim();
    pom.vysledek = vys.trim();
    pom.vyslD = vysD;
    pom.soustava = s;
    pom.uhly = u;
    pom.chyba = chyba;
    this.data.add(pom);
  }

  //nahradi znaky se zvlastnim vyznamem v XML
  static String escapeXML(String s)
  {
    // The ampersand is replaced first, so the entities produced by the later replacements are not
    // escaped again. Only element text passes through here, also from JTPcalcG. Attribute values
    // are numbers.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  public String getDataXML() 
  {
    // setData reads this exact element layout back. The padding around the text is removed there
    // by trim.
    StringBuffer pom = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ZalnoTor>\n");
    for(int i=0;i<this.data.size();i++)
    {
      pom.append("  <priklad>\n");
      pom.append("    <zadani soustava=\"" + this.data.get(i).soustava + "\" uhly=\"" + this.data.get(i).uhly + "\">\n");
      pom.append("      " + escapeXML(String.valueOf(this.data.get(i).zadani)) + "\n");
      pom.append("    </zadani>\n");
      pom.append("    <vysledek chyba=\"" + this.data.get(i).chyba + "\">\n");
      pom.append("      " + escapeXML(String.valueOf(this.data.get(i).vysledek)) + "\n");
      pom.append("    </vysledek>\n");
      pom.append("  </priklad>\n");
    }
    pom.append("</ZalnoTor>\n");
    return pom.toString();
  }
  
  public void setDataXML(String data) throws XMLStreamException, BadLocationException 
  {
    XMLInputFactory f = XMLInputFactory.newInstance();
    // External entities are turned off for the supplied text.
    f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    XMLStreamReader r = f.createXMLStreamReader(new StringReader(data));
    
    this.setData(r);
  }
  
  public void setDataXMLFile(String soubor) throws XMLStreamException, BadLocationException, IOException 
  {
    XMLInputFactory f = XMLInputFactory.newInstance();
    f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    // This first reader is used only to learn the declared encoding. The file is then reopened in
    // that encoding, or in UTF-8 when none is declared. Both are closed at the end.
    try (FileReader fr = new FileReader(soubor); FileInputStream fis = new FileInputStream(soubor))
    {
      XMLStreamReader r = f.createXMLStreamReader(fr);
      if(r.getCharacterEncodingScheme()!=null && !r.getCharacterEncodingScheme().equals("")) 
        r = f.createXMLStreamReader(new InputStreamReader(fis,r.getCharacterEncodingScheme()));
      else
        r = f.createXMLStreamReader(new InputStreamReader(fis,"UTF-8"));
      
      this.setData(r);
    }
  }
  
  private void setData(XMLStreamReader r) throws XMLStreamException 
  {
    // Defaults for an entry. Values missing from an entry carry over from the previous one.
    int soustava = 10, uhly = 0,chyba=-1;
    String zadani = "",vysledek = "";
    Priklad pom=null;
    
    // Loading replaces the current content instead of appending to it.
    this.data.clear();
    this.setText("");
    
    while(r.hasNext()) 
    {
      r.next();
      if(r.isStartElement() && r.getLocalName().equals("zadani"))
      {
        // A missing or non-integer attribute throws NumberFormatException.
        soustava = Integer.valueOf(r.getAttributeValue(null, "soustava"));
        uhly = Integer.valueOf(r.getAttributeValue(null, "uhly"));
        // getElementText leaves the reader on the end tag of the element.
        zadani = r.getElementText().trim();
      }
      else if(r.isStartElement() && r.getLocalName().equals("vysledek"))
      {
        chyba = Integer.valueOf(r.getAttributeValue(null, "chyba"));
        vysledek = r.getElementText().trim();
      }
      else if(r.isEndElement() && r.getLocalName().equals("priklad"))
      {
        pom = new Priklad();
        pom.zadani = zadani;
        pom.vysledek = vysledek;
        // Results that do not parse as decimal, such as hex text, become 0.
        pom.vyslD = this.prekladCisla(vysledek);
        pom.soustava = soustava;
        pom.uhly = uhly;
        pom.chyba = chyba;
        this.data.add(pom);
      }
    }
  }//setData
  
  //v pripade chyby ziska double 0
  private double prekladCisla(String s)
  {
    // Double.valueOf expects a dot separator, whatever the locale.
    try {return Double.valueOf(s);} 
    catch(NumberFormatException e) {return 0d;}
  }
  
  //vypise na zobrazovaci komponentu zadane data
  public void vypsat(boolean desDEC) throws XMLStreamException, BadLocationException
  {
    String s = "";
    this.setText("");
    for(int i = 0;i<this.data.size();i++)
    {
      //vypise jednotky uhlu
      switch(this.data.get(i).uhly) 
      {
        case 0: this.dok.insertString(this.dok.getLength(), "DEG  ", null); break;
        case 1: this.dok.insertString(this.dok.getLength(), "RAD  ", null); break;
        case 2: this.dok.insertString(this.dok.getLength(), "GRAD ", null); break;
      }
      //vypise soustavu
      switch(this.data.get(i).soustava) 
      {
        case 2: this.dok.insertString(this.dok.getLength(), "BIN\n", null); break;
        case 8: this.dok.insertString(this.dok.getLength(), "OCT\n", null);break;
        case 10: this.dok.insertString(this.dok.getLength(), "DEC\n", null);break;
        case 16: this.dok.insertString(this.dok.getLength(), "HEX\n", null);break;
      }
      //vypise zadani
      this.dok.insertString(this.dok.getLength(), this.data.get(i).zadani + "\n", null);
      
      // -1 means the result is valid. Any other code prints the error text instead.
      if(this.data.get(i).chyba==-1)//pokud nenastala chyba
      {
        //vypise vysledek
        if(desDEC==true && this.data.get(i).soustava==10)//desetinny vypis z cisla
        {
          // Formatting uses the default locale. With a comma separator, 2.5 gives
          // "2,500000000000000", which is trimmed to "2,5", and 3 becomes "3" (also with a dot).
          s = String.format("%1.15f",this.data.get(i).vyslD);
          //odstrani koncove nuly
          while(s.substring(s.length()-1).compareTo("0")==0) s=s.substring(0,s.length()-1);
          if(s.substring(s.length()-1).compareTo(",")==0 || s.substring(s.length()-1).compareTo(".")==0) s = s.substring(0,s.length()-1);

          this.dok.insertString(this.dok.getLength(), s + "\n\n",this.stylBold);
        }
        else this.dok.insertString(this.dok.getLength(), this.data.get(i).vysledek + "\n\n",this.stylBold);
      }
      else//jinak vypise popis chyby
        this.dok.insertString(this.dok.getLength(), new ZalnoTor().getChyba(this.data.get(i).chyba) + "\n\n",this.stylChyba);
    }    
  }//vypsat
  
  public void vycistit()
  {
    this.data.clear();
    this.setText("");
  }
}
