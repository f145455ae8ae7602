/*
 * Modal dialog that edits a Graf's drawing steps and its three colors, then writes them back into
 * it. The constructor stores the Graf, and init builds three fixed-height panels stacked by a
 * vertical BoxLayout, each placing its children at absolute coordinates. init ends with
 * setVisible, which blocks because the dialog is modal, so the constructor returns only after the
 * dialog is disposed. The three checkboxes write the Graf's auto flags as soon as they toggle.
 * Step texts and colors reach the Graf only when vypocet runs from OK or Použít, and until then
 * each color button holds its pending color as its own background.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogGrafSet extends JDialog implements ActionListener {
	/**
	 * Graf being edited: init reads the initial values from it, and the checkbox listeners and
	 * vypocet write to it.
	 */
	private Graf graf = null;
	
	private JPanel jpHlavni = new JPanel();
	
	/**
	 * Labels 0 to 2 go in the steps panel and 3 to 5 in the colors panel; each panel has its own
	 * coordinate space, so the y positions repeat.
	 */
	private JLabel[] lblPopisek = new JLabel[6];	

	private JPanel jpKrok = new JPanel();
	private JCheckBox jcbKrok = new JCheckBox("automatický výpočet");
	private JCheckBox jcbKrokX = new JCheckBox("automatický výpočet");
	private JCheckBox jcbKrokY = new JCheckBox("automatický výpočet");	
	private JTextField txtKrok = null;
	private JTextField txtKrokX = null;
	private JTextField txtKrokY = null;
	private JPanel jpBarva = new JPanel();
	/**
	 * Index 0 is axes, 1 helper lines and 2 background, matching the indices passed to
	 * graf.getColor and graf.setColor; each button's background is the pending color.
	 */
	private JButton[] butBarva = new JButton[3];
	
	private JPanel jpTlacitka = new JPanel();
	private JButton butOK = new JButton("OK");
	private JButton butStorno = new JButton("Zavřít");
	private JButton butPouzit = new JButton("Použít");	
	private JButton butDefault = new JButton("Default");
		
//-----------------------------------------------------------------------------
	
	public DialogGrafSet(Graf graf) {
		this.graf = graf;
		init();
	}
	
//-----------------------------------------------------------------------------
	
	private void init() {	
		// "%1.5g" keeps five significant digits, so 0.0123456 shows as 0.012346 with the default
		// locale's decimal separator, which vypocet reads back. The axis steps are shown
		// unformatted.
		txtKrok = new JTextField(String.format("%1.5g",graf.getKrok()));
		txtKrokX = new JTextField(String.valueOf(graf.getKrokX()));
		txtKrokY = new JTextField(String.valueOf(graf.getKrokY()));
		
		setTitle("Nastavení grafu");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(250,150);					
		setSize(400,290); 
	    setResizable(false);
		setModal(true);
		
		// BoxLayout honours the maximum sizes set below, so the panels keep their heights of 110,
		// 105 and 45 (260 in total) inside the 290-pixel window instead of stretching.
		jpHlavni.setLayout(new BoxLayout(jpHlavni,BoxLayout.Y_AXIS));
		add(jpHlavni);

		jpKrok.setPreferredSize(new Dimension(400,110));
		jpKrok.setMinimumSize(new Dimension(400,110));
		jpKrok.setMaximumSize(new Dimension(400,110));
		jpKrok.setBorder(new javax.swing.border.TitledBorder("Kroky"));
		// Null layout: every child added to this panel below is placed with setSize and
		// setLocation.
		jpKrok.setLayout(null);	
		jpHlavni.add(jpKrok);    
				    
		jpBarva.setPreferredSize(new Dimension(400,105));
		jpBarva.setMinimumSize(new Dimension(400,105));
		jpBarva.setMaximumSize(new Dimension(400,105));
		jpBarva.setBorder(new javax.swing.border.TitledBorder("Barvy"));
		jpBarva.setLayout(null);	
		jpHlavni.add(jpBarva);    
		
		jpTlacitka.setPreferredSize(new Dimension(400,45));
		jpTlacitka.setMinimumSize(new Dimension(400,45));
		jpTlacitka.setMaximumSize(new Dimension(400,45));		
		jpTlacitka.setLayout(null);	
		jpHlavni.add(jpTlacitka);
		

//---komponenty-panelu-pro-kroky------------------------------------------------

		lblPopisek[0] = new JLabel("krok vykreslování grafu:");
		lblPopisek[0].setSize(150,25);
		lblPopisek[0].setLocation(10,20);
		jpKrok.add(lblPopisek[0]);
		
		
		lblPopisek[1] = new JLabel("krok popisků osy x:");
		lblPopisek[1].setSize(150,25);
		lblPopisek[1].setLocation(10,50);
		jpKrok.add(lblPopisek[1]);

		
		lblPopisek[2] = new JLabel("krok popisků osy y:");
		lblPopisek[2].setSize(150,25);
		lblPopisek[2].setLocation(10,75);
		jpKrok.add(lblPopisek[2]);		
		
//		-------------------------------------------------------------------------

		lblPopisek[3] = new JLabel("barva os:");
		lblPopisek[3].setSize(150,25);
		lblPopisek[3].setLocation(10,20);
		jpBarva.add(lblPopisek[3]);
		
		
		lblPopisek[4] = new JLabel("barva pomocných čar:");
		lblPopisek[4].setSize(150,25);
		lblPopisek[4].setLocation(10,45);
		jpBarva.add(lblPopisek[4]);

		
		lblPopisek[5] = new JLabel("barva pozadí:");
		lblPopisek[5].setSize(150,25);
		lblPopisek[5].setLocation(10,70);
		jpBarva.add(lblPopisek[5]);		
		
//		-------------------------------------------------------------------------
		
	    txtKrok.setSize(75,25);
	    txtKrok.setLocation(160,20);
	    // The field is editable only while automatic calculation is off, and vypocet applies its
	    // text only in that case.
	    txtKrok.setEnabled(!graf.autoKrok);
	    txtKrok.setHorizontalAlignment(SwingConstants.LEFT);
	    txtKrok.setToolTipText("Příliš nízké číslo může způsobit zpomalení vykreslování.");
		jpKrok.add(txtKrok);		
		
//		-------------------------------------------------------------------------
		
	    txtKrokX.setSize(75,25);
	    txtKrokX.setLocation(160,50);
	    txtKrokX.setEnabled(!graf.autoOsaX);
	    txtKrokX.setHorizontalAlignment(SwingConstants.RIGHT);
	    jpKrok.add(txtKrokX);	
		
//		-------------------------------------------------------------------------
		
	    txtKrokY.setSize(75,25);
	    txtKrokY.setLocation(160,75);
	    txtKrokY.setEnabled(!graf.autoOsaY);
	    txtKrokY.setHorizontalAlignment(SwingConstants.RIGHT);
	    jpKrok.add(txtKrokY);	
		
//		-------------------------------------------------------------------------
		
	    jcbKrok.setSize(150,25);
	    jcbKrok.setLocation(240,20);
	    jcbKrok.setSelected(graf.autoKrok);
	    jpKrok.add(jcbKrok);	
		    	    		
//		-------------------------------------------------------------------------
		
	    jcbKrokX.setSize(150,25);
	    jcbKrokX.setLocation(240,50);
	    jcbKrokX.setSelected(graf.autoOsaX);
	    jpKrok.add(jcbKrokX);	
		    	    		
//		-------------------------------------------------------------------------
		
	    jcbKrokY.setSize(150,25);
	    jcbKrokY.setLocation(240,75);
	    jcbKrokY.setSelected(graf.autoOsaY);
	    jpKrok.add(jcbKrokY);	

		
//---komponenty-panelu-barvy----------------------------------------------------

	     
		butBarva[0] = new JButton();
		butBarva[0].setSize(75,25);
		butBarva[0].setLocation(160,20);
		// Initial colors come from the Graf; the default action and the color choosers change only
		// these button backgrounds.
		butBarva[0].setBackground(graf.getColor(0));
		butBarva[0].setToolTipText("Nastaví barvu vykreslení os grafu.");
		butBarva[0].setActionCommand("barvaOs");
		butBarva[0].addActionListener(this);
		jpBarva.add(butBarva[0]);

		butBarva[1] = new JButton();
		butBarva[1].setSize(75,25);
		butBarva[1].setLocation(160,45);
		butBarva[1].setBackground(graf.getColor(1));
		butBarva[1].setToolTipText("Nastaví barvu vykreslení pomocných čar os grafu.");
		butBarva[1].setActionCommand("barvaPomCar");
		butBarva[1].addActionListener(this);
		jpBarva.add(butBarva[1]);

		butBarva[2] = new JButton();
		butBarva[2].setSize(75,25);
		butBarva[2].setLocation(160,70);
		butBarva[2].setBackground(graf.getColor(2));
		butBarva[2].setToolTipText("Nastaví barvu pozadí grafu.");
		butBarva[2].setActionCommand("barvaPozadi");
		butBarva[2].addActionListener(this);
		jpBarva.add(butBarva[2]);

		
//---komponenty-panelu-tlazitka-------------------------------------------------
		    
		butOK.setSize(75,25);
		butOK.setLocation(140,10);
		butOK.setActionCommand("ok");
		butOK.addActionListener(this);
		jpTlacitka.add(butOK);	
		
		butStorno.setSize(75,25);
		butStorno.setLocation(225,10);
		butStorno.setActionCommand("quit");
		butStorno.addActionListener(this);
		jpTlacitka.add(butStorno);	
		
		butPouzit.setSize(75,25);
		butPouzit.setLocation(310,10);
		butPouzit.setActionCommand("aplikuj");
		butPouzit.addActionListener(this);
		jpTlacitka.add(butPouzit);	 
		
		butDefault.setSize(75,25);
		butDefault.setLocation(10,10);
		butDefault.setToolTipText("Nastaví výchozí hodnoty.");
		butDefault.setActionCommand("default");
		butDefault.addActionListener(this);
		jpTlacitka.add(butDefault);			
		
		
//---listenery------------------------------------------------------------------

		jcbKrok.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {	 
				txtKrok.setEnabled(!jcbKrok.isSelected());
				graf.autoKrok = jcbKrok.isSelected();			
			}    	
		}); 		
		
		jcbKrokX.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {	 
				txtKrokX.setEnabled(!jcbKrokX.isSelected());
				graf.autoOsaX = jcbKrokX.isSelected();			
			}    	
		});
		
		jcbKrokY.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {	 
				txtKrokY.setEnabled(!jcbKrokY.isSelected());
				graf.autoOsaY = jcbKrokY.isSelected();			
			}    	
		});		

		setVisible(true);   
	}    
	
//-----------------------------------------------------------------------------
	
	public void actionPerformed(ActionEvent e) {	
		// Dispatches on the action command strings assigned to the buttons in init.
		String s = e.getActionCommand();

		if (s.equals("ok")) {									// ok
			// The dialog closes only when vypocet returns true; a step text that Double.valueOf
			// cannot parse throws NumberFormatException out of vypocet, so dispose is not reached.
			if (vypocet()) dispose();	
		}	
		else if (s.equals("aplikuj")) {							// aplikuj
			vypocet();	
		}		
				
		else if (s.equals("default")) {							// default			
			// setSelected fires the checkbox item listeners when the state changes, so these three
			// lines also set graf's auto flags immediately; the colors below stay pending until OK
			// or Použít.
			jcbKrok.setSelected(true);
			jcbKrokX.setSelected(true);
			jcbKrokY.setSelected(true);
			butBarva[0].setBackground(Color.black);
			butBarva[1].setBackground(Color.lightGray);
			butBarva[2].setBackground(Color.white);
		}
	
		else if (s.equals("quit")) dispose();					// storno	
		
		else if (s.equals("barvaOs")) {							// barva os				
			// showDialog returns null when the chooser is cancelled, and in that case the current
			// color is kept.
			Color barva = JColorChooser.showDialog(null,"Barva os",butBarva[0].getBackground());
			if (barva != null) butBarva[0].setBackground(barva);
		}
		
		else if (s.equals("barvaPomCar")) {						// barva pomocných čar			
			Color barva = JColorChooser.showDialog(null,"Barva pomocných čar",butBarva[1].getBackground());
			if (barva != null) butBarva[1].setBackground(barva);
		}
		
		else if (s.equals("barvaPozadi")) {						// barva pozadí			
			Color barva = JColorChooser.showDialog(null,"Barva pozadí",butBarva[2].getBackground());
			if (barva != null) butBarva[2].setBackground(barva);
		}		
	}
	
//-----------------------------------------------------------------------------
	
	private boolean vypocet() {			
		// Each step is applied only when its checkbox is off. Only the drawing step turns a comma
		// into a point, matching the locale-formatted text init puts there; the axis steps need a
		// point, and 0,5 in txtKrokX would throw NumberFormatException.
		if (!jcbKrok.isSelected()) graf.setKrok(Double.valueOf(txtKrok.getText().trim().replace(",", ".")));
		if (!jcbKrokX.isSelected()) graf.setKrokX(Double.valueOf(txtKrokX.getText().trim()));
		if (!jcbKrokY.isSelected()) graf.setKrokY(Double.valueOf(txtKrokY.getText().trim()));
		
		// Copies the pending colors from the button backgrounds, then repaint redraws the Graf
		// with the new values.
		graf.setColor(0,butBarva[0].getBackground());
		graf.setColor(1,butBarva[1].getBackground());
		graf.setColor(2,butBarva[2].getBackground());
				
		graf.repaint();
		
		// Every path that returns gives true; a failure surfaces as an exception instead.
		return true; 
	} 
}
