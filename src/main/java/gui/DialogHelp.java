/*
 * Non-modal window that shows the text resource help.txt, looked up next to this class, in a
 * black, read-only, monospaced text pane inside a scroll pane. Both constructors store the title
 * and an optional position, then call init, which does not make the window visible. The first line
 * of the resource becomes a heading, and each later line is appended in normal style.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

//-----------------------------------------------------------------------------
//  Nápověda
//-----------------------------------------------------------------------------

public class DialogHelp extends JFrame {
	private String nazevProgramu;
	private int poziceX = 250;
	private int poziceY = 150;
	
	private JScrollPane sp = null;	
	private JTextPane ta = null;	
	/**
	 * One attribute set is reused for every insert; its bold and size are switched between the
	 * heading and the body.
	 */
	private SimpleAttributeSet setTA = null;

//-----------------------------------------------------------------------------    

	public DialogHelp(String titul) {
		nazevProgramu = titul;
		init();	
	}
	
	//-----------------------------------------------------------------------------    
	
	public DialogHelp(String titul, int x, int y) {
		nazevProgramu = titul;
		poziceX = x;
		poziceY = y;
		init();	
	}
	
//-----------------------------------------------------------------------------    
	
	private void init() {
		setTitle("Nápověda - " + nazevProgramu);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(poziceX,poziceY);		
		setSize(700,500);
		setMinimumSize(new Dimension(400,200));
		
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

		sp = new JScrollPane(ta, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);		        
		setContentPane(sp);
		
		// Read before any size is set on the set, so it gives the StyleConstants default of 12,
		// which makes the heading (int)(12 * 1.5) = 18.
		int fontSize = StyleConstants.getFontSize(setTA);
	    
	    //otevření dokumentu
		Document dok = ta.getStyledDocument();
		InputStreamReader ff = null;
		BufferedReader brTXT = null;
		String pom = null;		
				
		try {					
			// The resource is decoded as UTF-8 whatever the platform charset is.
			ff = new InputStreamReader((this.getClass().getResource("help.txt")).openStream(), "UTF-8");			
			brTXT = new BufferedReader(ff);
			
			// záhlaví			
			StyleConstants.setBold(setTA,true);        
			StyleConstants.setFontSize(setTA,(int)(fontSize * 1.5));
			ta.setCharacterAttributes(setTA,true);
			// Heading: only the first line, in bold at 1.5 times the base size.
			dok.insertString(dok.getLength(),brTXT.readLine()+"\n",setTA);
			
			// Bold and size are reset before the loop; otherwise the body would inherit the
			// heading style.
			StyleConstants.setBold(setTA,false);        
			StyleConstants.setFontSize(setTA,fontSize);
			ta.setCharacterAttributes(setTA,true);
					
			// readLine drops line endings, so a newline is added back after each line.
			while((pom = brTXT.readLine()) != null) {
				dok.insertString(dok.getLength(),pom+"\n",setTA);
			}
			
			// Puts the caret at the start so the scroll pane opens at the top rather than
			// following the last insert.
			ta.select(0,0); // skok na začatek			
			brTXT.close();
		}				
		catch(BadLocationException e1) {e1.printStackTrace();}
		catch(FileNotFoundException e) {e.printStackTrace();}	
		catch(IOException e) {e.printStackTrace();}		
	}
}
