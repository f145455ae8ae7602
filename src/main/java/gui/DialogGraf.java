/*
 * Opens a resizable window that holds a Graf canvas built from the shared graph list and the
 * calculator display. Its menus save the drawn image, close the window, toggle three display
 * options of the canvas, and open a settings dialog for the canvas. Every menu item reports its
 * action command to actionPerformed, which branches on that string. Saving offers four image
 * formats and remembers, in adresar, the folder of the last save.
 */
package gui;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Toto okno zobrazuje odkazovaný graf.
 */

public class DialogGraf extends JFrame implements ActionListener {
	
	/** Kreslící plátno. */

	private Graf grafika = null;
	
	/** Název programu, ze kterého byl graf vyvolán. */
	
	private String nazevProgramu;
	
	/** Počáteční pozice zobrazovadla. */
	
	private int poziceX = 250;
	private int poziceY = 150;
	
	/** Menu nastavení průběhu zobrazení vykreslení grafů. */
	
	private JCheckBoxMenuItem miZobrazOsy[] = new JCheckBoxMenuItem[3];
	
	/** Adresář pro ukládání grafů. */
	
	private String adresar = null;
	
	/**
	 * This constructor keeps the default position of 250, 150 from the fields.
	 */
	public DialogGraf(LinkedList<PrikladG> data, JTPcalcG jtp, String titul) {
		grafika = new Graf(data, jtp);
		nazevProgramu = titul;
		init();
	}
	
	/** Konstruktor pro zobrazení grafů. 
	 * @param data uložená data o číslu, argumentech i barvě jednotlivých křivek grafu
	 * @param jtp displej, v němž jsou zapsány rovnice grafů
	 * @param titul název programu, ze kterého je graf vyvolán
	 * @param x souřadnice počáteční pozice levého horního rohu zobrazovadla
	 * @param y souřadnice počáteční pozice levého horního rohu zobrazovadla
	 */
	
	public DialogGraf(LinkedList<PrikladG> data, JTPcalcG jtp, String titul, int x, int y) {
		// The position must be stored before init runs, because init reads it for setLocation.
		grafika = new Graf(data, jtp);
		nazevProgramu = titul;
		poziceX = x;
		poziceY = y;
		init();
	}
	
	/** Nastavení adresáře systému umožňující uchovat pro další grafické okno 
	 * předchozí uložení ze zobrazovadla.
	 * @param adr absolutní cesta adresáře
	 */
	
	public void setAdresar(String adr) {
		// init runs inside the constructor and resets adresar to the working directory. This
		// setter therefore takes effect only when called after construction, and then applies to
		// the next save.
		adresar = adr;
	}
	
	/** Nastavení vzhledu grafického okna a jeho funkcí. */
	
	private void init() {
		
		JMenuBar mb = new JMenuBar();
		JMenu menu = null;
		JMenuItem mi = null;
		// Each window starts in the JVM's working directory. A later setAdresar call or a
		// successful save replaces it.
		adresar = System.getProperty("user.dir");
		
		setTitle("GRAF - "+nazevProgramu);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLocation(poziceX, poziceY);
		setSize(800, 600);
		setMinimumSize(new Dimension(400, 250));
		
		// menu
		
		menu = new JMenu("Graf");
		
		mi = new JMenuItem("Uložit...");
		mi.setActionCommand("save");
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("Zavřít");
		mi.setActionCommand("quit");
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
		mi.addActionListener(this);
		menu.add(mi);
		
		mb.add(menu);
		
		// menu
		
		menu = new JMenu("Zobrazit");
		
		// Indices 0 to 2 of this array are the option numbers passed to the canvas in
		// actionPerformed. The first two options start on and the third starts off.
		miZobrazOsy[0] = new JCheckBoxMenuItem("osy", true);
		miZobrazOsy[0].setActionCommand("zobrazOsy0");
		miZobrazOsy[0].addActionListener(this);
		menu.add(miZobrazOsy[0]);
		
		miZobrazOsy[1] = new JCheckBoxMenuItem("značky na osách", true);
		miZobrazOsy[1].setActionCommand("zobrazOsy1");
		miZobrazOsy[1].addActionListener(this);
		menu.add(miZobrazOsy[1]);
		
		miZobrazOsy[2] = new JCheckBoxMenuItem("pomocné čáry značek", false);
		miZobrazOsy[2].setActionCommand("zobrazOsy2");
		miZobrazOsy[2].addActionListener(this);
		menu.add(miZobrazOsy[2]);
		
		mb.add(menu);
		
		// menu
		
		menu = new JMenu("Nastavit");
		
		mi = new JMenuItem("Graf...");
		mi.setActionCommand("nastavGraf");
		mi.addActionListener(this);
		menu.add(mi);
		
		mb.add(menu);
		
		setJMenuBar(mb);
		
		// The canvas goes into the centre of the frame's default border layout, so it fills the
		// window as the window is resized.
		add(grafika);
		
		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent e) {
		
		String s = e.getActionCommand();
		
		if(s.equals("save")) {
			
			JFileChooser dialogSave = new JFileChooser(adresar);
			FileNameExtensionFilter filtr;
			
			// Each setFileFilter call makes its filter current, so GIF, set last, is the one
			// selected when the chooser opens. The description strings are what the save branches
			// below compare.
			filtr = new FileNameExtensionFilter("BMP", "bmp");
			dialogSave.setFileFilter(filtr);
			
			filtr = new FileNameExtensionFilter("JPEG", "jpg", "jpeg");
			dialogSave.setFileFilter(filtr);
			
			filtr = new FileNameExtensionFilter("PNG", "png");
			dialogSave.setFileFilter(filtr);
			
			filtr = new FileNameExtensionFilter("GIF", "gif");
			dialogSave.setFileFilter(filtr);
		
			// Without the all-files choice the current filter is always one of the four, so each
			// approved save matches one of the four format branches.
			dialogSave.setAcceptAllFileFilterUsed(false);

			int diag = dialogSave.showSaveDialog(this);
			
			if(diag == JFileChooser.APPROVE_OPTION) {
			
				// The format follows the selected filter, not the typed name, and its extension is
				// always appended. For example, typing graf with PNG selected writes graf.png.
				String pomS = dialogSave.getFileFilter().getDescription();
				String cesta = dialogSave.getSelectedFile().getAbsolutePath();
				// Remembers the folder so that the next save in this window opens there.
				adresar = dialogSave.getSelectedFile().getParent();
				
				// IOExceptions are caught and shown in each branch, so the cursor reset below is
				// still reached.
				setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

				if(pomS.equals("BMP")) {
					
					try {
						ImageIO.write(grafika.getImg(), "bmp", new File(cesta+".bmp"));
					} catch (IOException e1) {JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);}
				
				} else if(pomS.equals("JPEG")) {
	
					FileOutputStream fos = null;
					
					try {
						fos = new FileOutputStream(cesta+".jpg");
					} catch (FileNotFoundException e1) {JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);}
		
					if(fos != null) {	//soubor nelze vytvořit, nic se neukládá
						JPEGImageEncoder jpgie = JPEGCodec.createJPEGEncoder(fos);
						JPEGEncodeParam jpgpar = jpgie.getDefaultJPEGEncodeParam(grafika.getImg());
		
						// The try-with-resources closes the stream whether encoding succeeds or
						// throws. A quality of 1 asks for the highest JPEG quality.
						try (FileOutputStream soubor = fos) {
							jpgpar.setQuality(1f, true);
							jpgie.encode(grafika.getImg(), jpgpar);
						} catch (IOException e1) {JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);}
					}
				
				} else if(pomS.equals("GIF")) {
					
					try {
						ImageIO.write(grafika.getImg(), "gif", new File(cesta+".gif"));
					} catch (IOException e1) {JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);}
					
				} else if(pomS.equals("PNG")) {
					
					try {
						ImageIO.write(grafika.getImg(), "png", new File(cesta+".png"));
					} catch (IOException e1) {JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);}
				}
				setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
			}
		} else if(s.equals("quit")) {

			dispose();
			
		} else if(s.equals("zobrazOsy0")) {
			
			// Disables the other two options while the axes are off. Their checked state is left
			// as it was and is not sent to the canvas here.
			miZobrazOsy[1].setEnabled(miZobrazOsy[0].isSelected());
			
			miZobrazOsy[2].setEnabled(miZobrazOsy[0].isSelected());
			
			// Each option change passes its index and new state to the canvas, then requests a
			// repaint so the drawing shows the change at once.
			grafika.setZobrazOsy(0, miZobrazOsy[0].isSelected());
			
			grafika.repaint();
			
		} else if(s.equals("zobrazOsy1")) {
			
			grafika.setZobrazOsy(1, miZobrazOsy[1].isSelected());
			
			grafika.repaint();
			
		} else if(s.equals("zobrazOsy2")) {
			
			grafika.setZobrazOsy(2, miZobrazOsy[2].isSelected());
			
			grafika.repaint();
			
		} else if(s.equals("nastavGraf")) {
			
			// The settings dialog receives this window's canvas, so its changes act on this
			// drawing.
			new DialogGrafSet(grafika);
		}
	}
}
