/*
 * Turns a Swing text pane into a calculator input field with a dark, monospaced look and a
 * right-click popup menu. The constructor runs init, which styles the pane, builds the popup once,
 * stores the styled document and registers the pane as its own mouse listener. The mouse handlers
 * only open the popup. Every menu item routes back to actionPerformed, which reads the item's
 * action command and either inserts text at the selection start or copies or pastes through the
 * pane's clipboard support. After a function is inserted, the caret sits between its parentheses
 * so the argument can be typed next.
 */
package gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Rozšířený JTextPane s pop-up menu pro vkládání operátorů, funkcí a konstant
 * a pro kopírování a vkládání textu.
 */

public class JTPcalcEG extends JTextPane implements ActionListener, MouseListener {
    
    /**
     * Built once in vytvorPopupMenu and reused for every popup trigger; the mouse handlers assume
     * it is non-null, which holds once init has run.
     */
    private JPopupMenu popupMenu=null;
    /**
     * Styled document that actionPerformed inserts into; it is assigned after the menu is built,
     * but no menu action can fire before the menu is first shown.
     */
    private Document  dok=null;
    
    public JTPcalcEG(){
        super();
	init();
    }//constructor
    
    private void init(){
        //nastavení barev a fontu
        Font f= Font.decode("Monospaced");
        // The font is applied only if the lookup returned one; otherwise the pane keeps its
        // look-and-feel font.
        if( f!=null ) setFont(f);
        // Dark background with a white caret and light grey text; the selection colours invert the
        // normal ones (white highlight, black selected text) so selections stay readable on black.
        setBackground(Color.black);
	setCaretColor(Color.white);
	setForeground(new Color(225,225,225));
	setSelectedTextColor(Color.black);
	setSelectionColor(Color.white);
        //vytvoření pop-up menu
        vytvorPopupMenu();
        // Read after the menu exists; actionPerformed inserts through this reference rather than
        // calling getStyledDocument each time.
        dok=getStyledDocument();
        // The pane listens to itself; only press and release do anything, and both just open the
        // popup.
        addMouseListener(this);
    }//init
    
    //vytvoření pop-up menu
    private void vytvorPopupMenu(){ 
        // Every item follows the same pattern: the label shows the syntax, the tooltip describes
        // it, and the action command is the prefix "pop " followed by the exact text to insert,
        // which actionPerformed strips off.
        JMenuItem mi = null;
	JMenu menu = null;
        popupMenu= new JPopupMenu();
	menu = new JMenu("Oper\u00e1tory");
	mi = new JMenuItem("x + y");
	mi.setToolTipText("s\u010d\u00edt\u00e1n\u00ed");
	// Operator commands insert only the symbol and do not end in ')', so the caret stays after the
	// inserted text.
	mi.setActionCommand("pop +");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("x - y");
	mi.setToolTipText("od\u010d\u00edt\u00e1n\u00ed");
	mi.setActionCommand("pop -");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("x * y");
	mi.setToolTipText("n\u00e1soben\u00ed");
	mi.setActionCommand("pop *");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("x / y");
	mi.setToolTipText("d\u011blen\u00ed");
	mi.setActionCommand("pop /");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("x \\ y");
	mi.setToolTipText("celo\u010d\u00edseln\u00e9 d\u011blen\u00ed");
	mi.setActionCommand("pop \\");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("x mod y");
	mi.setToolTipText("zbytek po celo\u010d\u00edseln\u00e9m d\u011blen\u00ed");
	mi.setActionCommand("pop mod");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("x ^ y");
	mi.setToolTipText("umocn\u011bn\u00ed x na y-tou");
	mi.setActionCommand("pop ^");
	mi.addActionListener(this);
	menu.add(mi);
        mi = new JMenuItem("x !");
	mi.setToolTipText("faktorial");
	mi.setActionCommand("pop !");
	mi.addActionListener(this);
	menu.add(mi);
	// Each submenu is attached to the popup after its last item is added, and then a new JMenu is
	// started in the same variable.
	popupMenu.add(menu);
	menu = new JMenu("Funkce");
	mi = new JMenuItem("sqrt (x)");
	mi.setToolTipText("odmocnina");
	// Function commands end in "()", so actionPerformed moves the caret back between the
	// parentheses; multi-argument functions such as xsqrt also insert empty parentheses, leaving
	// the ';' separators to the user.
	mi.setActionCommand("pop sqrt()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("xsqrt (x;n)");
	mi.setToolTipText("n-t\u00e1 odmocnina");
	mi.setActionCommand("pop xsqrt()");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("ln (x)");
	mi.setToolTipText("p\u0159irozen\u00fd logaritmus");
	mi.setActionCommand("pop ln()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("log (x)");
	mi.setToolTipText("dekadick\u00fd logaritmus");
	mi.setActionCommand("pop log()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("xlog (x;z)");
	mi.setToolTipText("logaritmus o z\u00e1kladu z");
	mi.setActionCommand("pop xlog()");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("abs (x)");
	mi.setToolTipText("absolutn\u00ed hodnota");
	mi.setActionCommand("pop abs()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("exp (x)");
	mi.setToolTipText("e^x");
	mi.setActionCommand("pop exp()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("max (x1; x2; ... xn)");
	mi.setToolTipText("nejv\u011bt\u0161\u00ed hodnota");
	mi.setActionCommand("pop max()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("min (x1; x2; ... xn)");
	mi.setToolTipText("nejmen\u0161\u00ed hodnota");
	mi.setActionCommand("pop min()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("nsd (x1; x2; ... xn)");
	mi.setToolTipText("nejv\u011bt\u0161\u00ed spole\u010dn\u00fd d\u011blitel");
	mi.setActionCommand("pop nsd()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("nsn (x1; x2; ... xn)");
	mi.setToolTipText("nejmen\u0161\u00ed spole\u010dn\u00fd n\u00e1sobek");
	mi.setActionCommand("pop nsn()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("prum (x1; x2; ... xn)");
	mi.setToolTipText("pr\u016fm\u011br hodnot");
	mi.setActionCommand("pop prum()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("rnd");
	mi.setToolTipText("n\u00e1hodn\u00fd tip");
	// rnd inserts no parentheses, so the caret stays after it.
	mi.setActionCommand("pop rnd");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("round (x;n)");
	mi.setToolTipText("zaokrouhlen\u00ed hodnoty x na n desetinn\u00fdch m\u00edst");
	mi.setActionCommand("pop round()");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("sin (x)");
	mi.setToolTipText("sinus");
	mi.setActionCommand("pop sin()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("cos (x)");
	mi.setToolTipText("kosinus");
	mi.setActionCommand("pop cos()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("tan (x)");
	mi.setToolTipText("tangens");
	mi.setActionCommand("pop tan()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("asin (x)");
	mi.setToolTipText("arkussinus");
	mi.setActionCommand("pop asin()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("acos (x)");
	mi.setToolTipText("arkuskosinus");
	mi.setActionCommand("pop acos()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("atan (x)");
	mi.setToolTipText("arkustangens");
	mi.setActionCommand("pop atan()");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("c (n;k)");
	mi.setToolTipText("kombinace k-te tridy z n prvku");
	mi.setActionCommand("pop c()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("p (n)");
	mi.setToolTipText("permutace");
	mi.setActionCommand("pop p()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("v (n;k)");
	mi.setToolTipText("variace k-te tridy z n prvku");
	mi.setActionCommand("pop v()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("cr (n;k)");
	mi.setToolTipText("kombinace s opakovanim k-te tridy z n prvku");
	mi.setActionCommand("pop cr()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("pr (k1;k2;...kn)");
	mi.setToolTipText("permutace s opakovanim");
	mi.setActionCommand("pop pr()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("vr (n;k)");
	mi.setToolTipText("variace s opakovanim k-te tridy z n prvku");
	mi.setActionCommand("pop vr()");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("data (t;x1;x2;...xn)");
	mi.setToolTipText("statistick\u00e9 v\u00fdpo\u010dty (t ud\u00e1v\u00e1 typ veli\u010diny: 0 - diskr\u00e9tn\u00ed, 1 - spojit\u00e1)");
	mi.setActionCommand("pop data()");
	mi.addActionListener(this);
	menu.add(mi);
	popupMenu.add(menu);
	menu = new JMenu("Konverze");
	mi = new JMenuItem("udes (s;m;v)");
	mi.setToolTipText("p\u0159evod \u00fahlu na desetinn\u00e9 \u010d\u00edslo");
	mi.setActionCommand("pop udes()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("udeg (x)");
	mi.setToolTipText("p\u0159evod \u00fahlu na stpn\u011b");
	mi.setActionCommand("pop udeg()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("urad (x)");
	mi.setToolTipText("p\u0159evod \u00fahlu na radi\u00e1ny");
	mi.setActionCommand("pop urad()");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("ugrad (x)");
	mi.setToolTipText("p\u0159evod \u00fahlu na gradi\u00e1ny");
	mi.setActionCommand("pop ugrad()");
	mi.addActionListener(this);
	menu.add(mi);
	popupMenu.add(menu);
	popupMenu.addSeparator();
	menu = new JMenu("Konstanty");
	mi = new JMenuItem("e = 2,718281828459045");
	mi.setToolTipText("Eulerovo \u010d\u00edslo");
	// Constants are inserted as literal numbers with a comma as the decimal separator and E for
	// the exponent, matching their labels; none ends in ')', so no caret move follows.
	mi.setActionCommand("pop 2,718281828459045");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Pi = 3,141592653589793");
	mi.setToolTipText("Ludolfovo \u010d\u00edslo");
	mi.setActionCommand("pop 3,141592653589793");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("Avogardovo \u010d\u00edslo (mol-1)");
	mi.setToolTipText("N = 6,022045E23");
	mi.setActionCommand("pop 6,022045E23");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Boltzmannova konstanta (J*K-1)");
	mi.setToolTipText("k = 1,380662E-23");
	mi.setActionCommand("pop 1,380662E-23");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Eulerova konstanta");
	mi.setToolTipText("0,5772156649");
	mi.setActionCommand("pop 0,5772156649");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Faradayova konstanta (C*mol-1)");
	mi.setToolTipText("F = 9,648455E4");
	mi.setActionCommand("pop 9,648455E4");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Loschmidtovo \u010d\u00edslo");
	mi.setToolTipText("n = 2,6864E19");
	mi.setActionCommand("pop 2,6864E19");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Planckova konstanta (J*s)");
	mi.setToolTipText("h = 6,626176E-34");
	mi.setActionCommand("pop 6,626176E-34");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Rydbergova konstanta (m-1)");
	mi.setToolTipText("R = 1,097373177E7");
	mi.setActionCommand("pop 1,097373177E7");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("Stefan-Boltzmannova k. (W*m-2*K-4)");
	mi.setToolTipText("Ro = 5,67032E-8");
	mi.setActionCommand("pop 5,67032E-8");
	mi.addActionListener(this);
	menu.add(mi);
	menu.addSeparator();
	mi = new JMenuItem("element\u00e1rn\u00ed n\u00e1boj (C)");
	mi.setToolTipText("e = 1,6021892E-19");
	mi.setActionCommand("pop 1,6021892E-19");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("gravita\u010dn\u00ed konstanta (N*m2*kg-2)");
	mi.setToolTipText("G = 6,672E-11");
	mi.setActionCommand("pop 6,672E-11");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("mol\u00e1rn\u00ed plynov\u00e1 k. (J*mol-1*K-1)");
	mi.setToolTipText("Rm = 8,31441");
	mi.setActionCommand("pop 8,31441");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("permeabilita vakua (H*m-1)");
	mi.setToolTipText("u = 1,256637E-6");
	mi.setActionCommand("pop 1,256637E-6");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("permitivita vakua (F*m-1)");
	mi.setToolTipText("e = 8,854187818E-12");
	mi.setActionCommand("pop 8,854187818E-12");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("rychlost sv\u011btla (m*s-1)");
	mi.setToolTipText("c = 2,99792458E8");
	mi.setActionCommand("pop 2,99792458E8");
	mi.addActionListener(this);
	menu.add(mi);
	mi = new JMenuItem("t\u00edhov\u00e9 zrychlen\u00ed (m*s-2)");
	mi.setToolTipText("g = 9,80665");
	mi.setActionCommand("pop 9,80665");
	mi.addActionListener(this);
	menu.add(mi);
	popupMenu.add(menu);
	popupMenu.addSeparator();
	mi = new JMenuItem("Kop\u00edrovat");
	mi.setActionCommand("copy");
	// The accelerator is displayed next to the item; choosing the item sends the command "copy" to
	// actionPerformed like any other entry.
	mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
	mi.addActionListener(this);
	popupMenu.add(mi);
	mi = new JMenuItem("Vlo\u017eit");
	mi.setActionCommand("paste");
	mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
	mi.addActionListener(this);
	popupMenu.add(mi);
    }//vytvorPopupMenu
    
    
    /**
     * Dispatches on the action command. Every command built in vytvorPopupMenu is at least four
     * characters long, so the four-character prefix test can run on copy and paste as well as on
     * the pop items.
     */
    public void actionPerformed(ActionEvent e){
        String s=e.getActionCommand();
        if( s.substring(0,4).equals("pop ") ){
            try{
                // Inserts at the selection start with no attributes; any selected text stays in
                // the document after the inserted text. If the offset is rejected, the exception
                // is printed and the caret step below still runs.
                dok.insertString(getSelectionStart(),s.substring(4),null);
            }catch(BadLocationException e1){ e1.printStackTrace(); }
            //u funkcí přesun kurzoru mezi závorky
            if( s.substring(s.length()-1).equals(")") ){
                // Trace for sqrt() inserted with the caret at 5: the default caret follows an
                // insert at its position and lands on 11. This line selects 10..11, the closing
                // parenthesis. The next line then asks for an end of 9, before the start, and
                // JTextComponent.select clamps it to the start, leaving an empty selection at 10,
                // between the parentheses.
                setSelectionStart(getSelectionStart()-1);
                setSelectionEnd(getSelectionStart()-1);
            }
        }else if( s.equals("copy") ){
            // copy and paste use JTextComponent's clipboard transfer on the current selection or
            // caret position.
            copy();
        }else if( s.equals("paste") ){
            paste();
        }
    }//actionPerformed
    
    /**
     * Required by MouseListener; clicks are not used because the popup opens on press or release.
     */
    public void mouseClicked(MouseEvent e){
    }//mouseClicked
    
    /**
     * Hover events are not needed for the popup and are ignored.
     */
    public void mouseEntered(MouseEvent e){
    }//mouseEntered
    
    public void mouseExited(MouseEvent e){
    }//mouseExited
    
    /**
     * The trigger is checked on both press and release because which of the two is the popup
     * trigger depends on the platform.
     */
    public void mousePressed(MouseEvent e){
        // The popup opens at the pointer, in the coordinates of the component that received the
        // event.
        if( e.isPopupTrigger() )
            popupMenu.show(e.getComponent(),e.getX(),e.getY());
    }//mousePressed
    
    /**
     * Same check as mousePressed, covering platforms whose popup trigger arrives on release.
     */
    public void mouseReleased(MouseEvent e){
        if( e.isPopupTrigger() )
            popupMenu.show(e.getComponent(),e.getX(),e.getY());
    }//mouseReleased
}
