/*
 * Shows a list of graph definitions (PrikladG) as read-only styled text and passes that same list
 * to the graph dialogs. The XML setters all go through setData, which clears the list and the text
 * and rebuilds the entries from the elements it reads; getDataXML writes the same structure back
 * out. vypsat prints every entry and then opens or repaints DialogGraf. The F5 key runs vypsat.
 * F4, or the popup item "Graf...", opens DialogEditGraf on the list.
 */
package gui;

import zalnotor.ZalnoTor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class JTPcalcG extends JTextPane implements ActionListener,MouseListener,KeyListener
{
   /**
    * Built once in vytvorPopupMenu and shown at the mouse position whenever a press or release is
    * the platform's popup trigger.
    */
   private JPopupMenu        popupMenu = null;
   /**
    * Used for each entry's number and its "y = ..." line; stylChyba colours error messages red.
    */
   private SimpleAttributeSet stylBold = null;
   private SimpleAttributeSet stylChyba = null;
   /**
    * Holds the last dialog created; zobrazGraf repaints it while visible and otherwise replaces it
    * with a new one.
    */
   private DialogGraf        graf = null;
   /**
    * Holds the entries in the order their graf elements close in the XML; setData and vycistit
    * empty it.
    */
   private LinkedList<PrikladG> data = new LinkedList<PrikladG>();
   private Document          dok = null;
   /**
    * Stored only to be handed to each new DialogGraf.
    */
   private String            nazevProgramu;

   /**
    * TextPane se zadáními grafů
    * @param titul název programu
    */
   public JTPcalcG(String titul)
   {
   nazevProgramu = titul;
   init();
   }
   /**
    * init
    */
   private void init()
   {
   Font f = Font.decode("Monospaced");
   if (f != null) setFont(f);

   setBackground(Color.black);
   setCaretColor(Color.white);
   setForeground(new Color(225,225,225));
   setSelectedTextColor(Color.black);
   setSelectionColor(Color.white);
   // Only vypsat writes the text, but the user can still select it and copy it.
   setEditable(false);
   // stylBold
   stylBold = new SimpleAttributeSet();
   StyleConstants.setBold(stylBold,true);
   stylChyba = new SimpleAttributeSet();
   StyleConstants.setForeground(stylChyba,Color.red);

   vytvorPopupMenu();

   // vypsat appends at dok.getLength(), so entries appear in list order after a setText("") clear.
   dok = getStyledDocument();
   
   // The pane is its own listener: mouse presses open the popup menu, and keys F4 and F5 are
   // handled in keyPressed.
   addMouseListener(this);
   addKeyListener(this);
   }
   /**
    * Vytvoření PopupMenu
    */
   private void vytvorPopupMenu()
   {
   JMenuItem mi = null;
   // vytvoření PopupMenu
   popupMenu = new JPopupMenu();
   mi = new JMenuItem("Graf...");
   mi.setToolTipText("vytvoří/edituje graf");
   mi.setActionCommand("graf");
   // The accelerator labels the item; keyPressed also reacts to F4 directly.
   mi.setAccelerator(KeyStroke.getKeyStroke("F4"));
   mi.addActionListener(this);
   popupMenu.add(mi);
   popupMenu.addSeparator();
   mi = new JMenuItem("Kopírovat");
   mi.setActionCommand("copy");
   // Runs JTextComponent.copy, which puts the current selection on the clipboard.
   mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
   mi.addActionListener(this);
   popupMenu.add(mi);
   // Runs vycistit, clearing both the list and the text.
   mi = new JMenuItem("Smazat vše");
   mi.setActionCommand("delete");
   mi.addActionListener(this);
   popupMenu.add(mi);
   }
   /**
    * Generuje data v XML jako String.
    * @return XML jako String
    */
   public String getDataXML()
   {
   // Writes the same elements that setData reads back: zadani, osa_x, osa_y, uhly and barva inside
   // each graf. An empty list gives just the ZalnoTor root.
   StringBuffer pom = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ZalnoTor>\n");
   for (int i=0; i<data.size(); i++)
      {
      pom.append("  <graf>\n");
      pom.append("    <zadani chyba=\"").append(data.get(i).chyba).append("\">\n");
      // Only the expression is escaped, because it is element text; every other value is a number
      // appended as is. For example, minX -10 is written as min="-10.0".
      pom.append("      ").append(JTPcalc.escapeXML(data.get(i).zadani)).append("\n");
      pom.append("    </zadani>\n");
      pom.append("    <osa_x min=\"").append(data.get(i).minX).append("\" max=\"").append(data.get(i).maxX).
                          append("\" />\n");
      pom.append("    <osa_y min=\"").append(data.get(i).minY).append("\" max=\"").append(data.get(i).maxY).
                          append("\" />\n");
      pom.append("    <uhly jednotky=\"").append(data.get(i).uhly).append("\" />\n");
      // The colour is kept as three 0–255 components, so any alpha is not stored.
      pom.append("    <barva r=\"").append(data.get(i).barva.getRed()).append("\" g=\"").append(data.get(i).barva.getGreen()).
                   append("\" b=\"").append(data.get(i).barva.getBlue()).append("\" />\n");
      pom.append("  </graf>\n");
      }
   pom.append("</ZalnoTor>\n");
   return pom.toString();
   }
   /**
    * načte data z Stringu s XML
    * @param data XML jako String
    * @throws XMLStreamException 
    */
   public void setDataXML(String data) throws XMLStreamException, BadLocationException
   {
   XMLInputFactory f = XMLInputFactory.newInstance();
   // The property is set on the factory before any reader is created, so it applies to that
   // reader.
   f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
   XMLStreamReader r = f.createXMLStreamReader(new StringReader(data));
   setData(r);
   }
   /**
    * načte data z Filu s XML
    * @param soubor XML ve File
    * @throws XMLStreamException 
    */
   public void setDataXMLFile(String soubor) throws XMLStreamException, BadLocationException, IOException
   {
   XMLInputFactory   f = XMLInputFactory.newInstance();
   f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
   // This first reader only reads the encoding declared in the prolog. The file is then reopened
   // with that encoding, or with UTF-8 when none is declared. Both are closed at the end.
   try (FileReader fr = new FileReader(soubor); FileInputStream fis = new FileInputStream(soubor))
      {
      XMLStreamReader   r = f.createXMLStreamReader(fr);
      // getCharacterEncodingScheme gives the encoding named in the XML declaration and null when
      // there is none; an empty value is treated the same as null.
      if ((r.getCharacterEncodingScheme() != null) && (!r.getCharacterEncodingScheme().equals("")))
            r = f.createXMLStreamReader(new InputStreamReader(fis, r.getCharacterEncodingScheme()));
      else
            r = f.createXMLStreamReader(new InputStreamReader(fis, "UTF-8"));
      setData(r);
      }
   }
   /**
    * načte data z XML readeru
    * @param r čtečka XML
    * @throws XMLStreamException 
    */
   private void setData(XMLStreamReader r) throws XMLStreamException
   {
   // These values are not reset between graf elements. A graf with no osa_y element takes the
   // previous graf's y range, or 0..0 for the first one. chyba -1 means no error.
   int      chyba = -1;
   int      barva_r = 0;
   int      barva_g = 0;
   int      barva_b = 0;
   int      uhly = 0;
   double   minX = 0;
   double   maxX = 0;
   double   minY = 0;
   double   maxY = 0;
   String   zadani = "";
   PrikladG pom = null;
   
   // The list and text are cleared first, so entries read before an exception stay in the list.
   data.clear();
   setText("");
   while (r.hasNext())
         {
         r.next();
         if (r.isStartElement() && r.getLocalName().equals("zadani"))
               {
               // Integer.valueOf throws NumberFormatException on a missing or non-numeric
               // attribute. getElementText reads up to the closing tag, and trim removes the
               // indentation written by getDataXML.
               chyba = Integer.valueOf(r.getAttributeValue(null, "chyba"));
               zadani = r.getElementText().trim();
               }
         else if (r.isStartElement() && r.getLocalName().equals("osa_x"))
               {
               // Double.valueOf throws NullPointerException when the attribute is missing.
               minX = Double.valueOf(r.getAttributeValue(null, "min"));
               maxX = Double.valueOf(r.getAttributeValue(null, "max"));
               }
         else if (r.isStartElement() && r.getLocalName().equals("osa_y"))
               {
               minY = Double.valueOf(r.getAttributeValue(null, "min"));
               maxY = Double.valueOf(r.getAttributeValue(null, "max"));
               }
         else if (r.isStartElement() && r.getLocalName().equals("uhly"))
               {
               uhly = Integer.valueOf(r.getAttributeValue(null, "jednotky"));
               }
         else if (r.isStartElement() && r.getLocalName().equals("barva"))
               {
               barva_r = Integer.valueOf(r.getAttributeValue(null, "r"));
               barva_g = Integer.valueOf(r.getAttributeValue(null, "g"));
               barva_b = Integer.valueOf(r.getAttributeValue(null, "b"));
               }
         else if (r.isEndElement() && r.getLocalName().equals("graf"))
               {
               // An entry is created only at </graf>, so the order of the child elements inside a
               // graf does not matter.
               pom = new PrikladG();
               pom.zadani = zadani;
               pom.minX = minX;
               pom.maxX = maxX;
               pom.minY = minY;
               pom.maxY = maxY;
               pom.uhly = uhly;
               pom.chyba = chyba;
               // The Color constructor throws IllegalArgumentException for a component outside
               // 0–255.
               pom.barva = new Color(barva_r,barva_g,barva_b);
               data.add(pom);
               }
         }
   }
   /**
    * vypíše záznamy v TP s výsledkem
    */
   public void vypsat() throws XMLStreamException, BadLocationException
   {
   setText("");
   for (int i=0; i<data.size(); i++)
      {
      // Entries are numbered from 1, for example "1:   " in bold.
      dok.insertString(dok.getLength(),(i+1)+":   ",stylBold);
      // Codes 0, 1 and 2 print DEG, RAD and GRAD. Any other value prints nothing, so the "y ="
      // line comes straight after the number.
      switch (data.get(i).uhly)
         {
         case 0:
            dok.insertString(dok.getLength(),"DEG\n",null);
            break;
         case 1:
            dok.insertString(dok.getLength(),"RAD\n",null);
            break;
         case 2:
            dok.insertString(dok.getLength(),"GRAD\n",null);
            break;
         }
      dok.insertString(dok.getLength(),"y = "+data.get(i).zadani+"\n",stylBold);
      dok.insertString(dok.getLength(),"osa x: "+data.get(i).minX+" ... "+data.get(i).maxX+"\n",null);
      dok.insertString(dok.getLength(),"osa y: "+data.get(i).minY+" ... "+data.get(i).maxY+"\n",null);
      // Any code other than -1 is turned into a message by ZalnoTor and shown in red.
      if (data.get(i).chyba != -1)
         dok.insertString(dok.getLength(),new ZalnoTor().getChyba(data.get(i).chyba)+"\n",stylChyba);

      // A blank line separates consecutive entries.
      dok.insertString(dok.getLength(),"\n",null);
      }
   // The graph dialog opens only when there is at least one entry.
   if (data.size() > 0) zobrazGraf();
   }
   /**
    * vyčistí data a text
    */
   public void vycistit()
   {
    data.clear();
    setText("");
   }
   /**
    * zobrazení grafu
    */
   public void zobrazGraf()
   {
   // A visible dialog is repainted from the same list; a hidden or missing one is replaced by a
   // new dialog.
   if ((graf != null) && (graf.isVisible()))
         graf.repaint();
   else
         graf = new DialogGraf(data, this, nazevProgramu);
   }
   /**
    * Zachycení menu-eventu
    *
    * @param e objekt eventu
    */
   public void actionPerformed(ActionEvent e)
   {
   String s = e.getActionCommand();
   // These strings match the action commands set in vytvorPopupMenu.
   if (s.equals("graf")  )  obsluhaF4G();
   else if (s.equals("copy")  ) copy();
   else if (s.equals("delete"))   vycistit();
   }
   // --- MouseListener ------------------------------
   public void mouseClicked(MouseEvent e) {}
   public void mouseEntered(MouseEvent e) {}
   public void mouseExited(MouseEvent e) {}

   public void mousePressed(MouseEvent e)
   {
   // The trigger is checked on both press and release because platforms differ in which event
   // carries the popup trigger.
   if (e.isPopupTrigger()) popupMenu.show(e.getComponent(), e.getX(), e.getY());
   }

   public void mouseReleased(MouseEvent e)
   {
   if (e.isPopupTrigger()) popupMenu.show(e.getComponent(), e.getX(), e.getY());
   }
   // --- KeyListener ------------------------------
   public void keyPressed(KeyEvent e)
   {
   if (e.getKeyCode() == KeyEvent.VK_F5)
      {
      // Errors while printing are only written to the stack trace; the text may then be left
      // half-filled.
      try {vypsat();} catch (XMLStreamException e1) {e1.printStackTrace();} catch (BadLocationException e1) {e1.printStackTrace();}
      }
   else if (e.getKeyCode() == KeyEvent.VK_F4)
      {
      obsluhaF4G();
      }
   }
   public void keyReleased(KeyEvent e) {}
   public void keyTyped(KeyEvent e) {}
   /**
    * Obsluha F4 pro graf
    */
   public void obsluhaF4G()
   {
   // Each call builds a new edit dialog over the same list and this pane.
   new DialogEditGraf(data, this);
   }
}
