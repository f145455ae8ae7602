/*
 * Small fixed-size modal dialog that shows the program name passed to the constructor, followed by
 * a fixed attribution line, in a black read-only text pane that replaces the content pane. Both
 * constructors call init, which builds and fills the text but does not show the dialog.
 */
package gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

//-----------------------------------------------------------------------------
//  Info
//-----------------------------------------------------------------------------

public class DialogInfo extends JDialog {
  	private String nazevProgramu;
	private int poziceX = 250;
	private int poziceY = 150;
	
	private JTextPane ta = null;	
	/**
	 * Reused for all three inserts; each insert keeps whatever attributes the earlier steps left
	 * set.
	 */
	private SimpleAttributeSet setTA = null;

//-----------------------------------------------------------------------------    

	public DialogInfo(String titul) {
		nazevProgramu = titul;
		init();	
	}
	
//-----------------------------------------------------------------------------    
	
	public DialogInfo(String titul, int x, int y) {
		nazevProgramu = titul;
		poziceX = x;
		poziceY = y;
		init();	
	}
	
//-----------------------------------------------------------------------------    
	
	private void init() {
		setTitle("Info");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(poziceX,poziceY);		
		setSize(225,80);
		setResizable(false);
	    setModal(true);    
		
		getContentPane().setLayout(null);
		
		setTA = new SimpleAttributeSet();
		ta = new JTextPane();
		
		//nastavuje font textu
		Font f = Font.decode("Monospaced");
	    if (f != null) { 
	    	ta.setFont(f); 	    
	    }
	    
	    ta.setBackground(Color.black);      // Nastaví barvu pozadi okna 
	    ta.setCaretColor(Color.white);
	    ta.setForeground(new Color(225,225,225)); 
	    ta.setSelectedTextColor(Color.black);
	    ta.setSelectionColor(Color.white);  
	    ta.setEditable(false);              // neni mozne editovat text 
	    ta.setCharacterAttributes(setTA,true);

		setContentPane(ta);
	    
	    //otevření dokumentu
		Document dok = ta.getStyledDocument();		
						
		try {
			// hlavička			
			StyleConstants.setBold(setTA,true);        
			StyleConstants.setFontSize(setTA,18);
			StyleConstants.setForeground(setTA,Color.red);
			
			ta.setCharacterAttributes(setTA,true);
			// The name is inserted in bold red 18-point with no newline, so the gray tag follows
			// on the same line.
			dok.insertString(dok.getLength(),nazevProgramu,setTA);
			
			// patička
			StyleConstants.setBold(setTA,false);        
			StyleConstants.setFontSize(setTA,12);
			StyleConstants.setForeground(setTA,Color.gray);
			
			ta.setCharacterAttributes(setTA,true);
			dok.insertString(dok.getLength(),"   freeware",setTA);
			
			// Only the color changes here; bold off and size 12 carry over from the previous step,
			// so the last lines come out plain white 12-point.
			StyleConstants.setForeground(setTA,Color.white);
			ta.setCharacterAttributes(setTA,true);
			dok.insertString(dok.getLength(),"\nAutor   autor.example   java 1.6" + "\n\n\n",setTA);
		}						
		catch(BadLocationException e1) { e1.printStackTrace(); }			
	}
}
