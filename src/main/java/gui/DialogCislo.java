package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Třída získá od uživatele číslo zapsané v jedné ze čtyř soustav. Pokud uživatel chce, může ho zadat i v jiné soustavě. 
 * Poté může do displeje počítače na souřadnici kurzoru vložit převod uvedeného zápisu čísla do soustavy, 
 * v níž se číslo zapisuje na displeji podle počátečního nastavení okna.
 */

public class DialogCislo extends JDialog implements ActionListener {
	
	/** Displej, do kterého se zadané číslo vloží. */
	
	private JTPcalc ta = null;

	/** Skupina voleb soustavy, ve které bude zadané číslo. 
	 * Umožňuje provést výběr pouze jedné možnosti z pěti. 
	 */
	
	private ButtonGroup skupina = new ButtonGroup();
	
	/** Vložení zadaného čísla do displeje okna na aktuální pozici znakové řady. 
	 * Číslo se převede do aktuální soustavy zápisu čísla na displeji a až potom se vloží. 
	 */
	   
	private JButton butVloz = new JButton("Vložit");
	
	/** Zavření okna.*/

	private JButton butQuit = new JButton("Zavřít");
	
	/** Nápověda u zadávání čísla. */
	
	private JLabel popisek1 = new JLabel("číslo:");
	
	/** Nápověda vztažená k výběru soustavy zadaného čísla. */
	
	private JLabel popisek2 = new JLabel("soustava:");
	
	/** Buttony pro výběr soustavy zadaného čísla. */
	
	private JRadioButton soustava[]	= new JRadioButton[5];
	
	/** Informace o soustavě, do které se zadané číslo převede. */
	
	private JTextArea text = new JTextArea();
	
	/** Pole zadaného čísla do displeje okna. */
	
	private JTextField txtCislo = new JTextField();
	
	/** Spinner nastavující soustavu, ve které je zadané číslo.*/
	
	private SpinnerNumberModel modelSoustavy = new SpinnerNumberModel(10, 2, 36, 1);
	/**
	 * Limits 2 to 36 match the radix range Long.valueOf accepts, so the chosen base never fails as
	 * a radix.
	 */
	private JSpinner vyberSoustavy = new JSpinner(modelSoustavy);
	
	/** Číselná soustava panelu, u kterého je okno vyvoláno. */

	private int cisSoustava = 10;
	
	/** To, co se vloží do displeje, pokud v okně klikne uživatel na Vložit. 
	 * Tedy zadané číslo převedené do soustavy displeje okna.
	 */
	
	private String vystup = null;

	/** Konstruktor, který zprostředkuje potřebné informace převzatých z nadřazeného okna.
	 * @param jtp displej, z kterého je okno vyvoláno
	 * @param soust číselná soustava nastavená v displeji nadřazeného okna
	 */
	
	public DialogCislo(JTPcalc jtp, int soust) {
		// Both fields must be set before init(), which reads cisSoustava to pick the label text.
		ta = jtp;
		cisSoustava = soust;
		init();
	}
	
	/** Nastavení vzhledu a funkce okna. */
	
	private void init() {
		
		setTitle("Vlož číslo");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocation(250, 150);
		setSize(325, 255);
		setResizable(false);
		// The dialog is modal and init() ends with setVisible(true), so the constructor does not
		// return until the dialog is closed.
		setModal(true);
		getContentPane().setLayout(null);

		popisek1.setSize(100, 25);
		popisek1.setLocation(20, 10);
		getContentPane().add(popisek1);
		
		popisek2.setSize(100, 25);
		popisek2.setLocation(190, 10);
		getContentPane().add(popisek2);
		
		txtCislo.setSize(140, 25);
		txtCislo.setLocation(20, 35);
		getContentPane().add(txtCislo);
		
		// Only bases 2, 8, 10 and 16 have a message; any other base leaves the text area empty.
		switch(cisSoustava) {
		case 2:
			text.setText("Zadání je nastaveno na dvojkovou soustavu.");
			break;
		case 8:
			text.setText("Zadání je nastaveno na osmičkovou soustavu.");
			break;
		case 10:
			text.setText("Zadání je nastaveno na desítkovou soustavu.");
			break;
		case 16:
			text.setText("Zadání je nastaveno na šestnáctkovou soustavu.");
			break;
		}
		text.setSize(140, 50);
		text.setLocation(20, 90);
		text.setBackground(getContentPane().getBackground());
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		getContentPane().add(text);
		
		soustava[0] = new JRadioButton("dvojková");
		soustava[0].setSize(150, 25);
		soustava[0].setLocation(190, 35);
		getContentPane().add(soustava[0]);
		skupina.add(soustava[0]);
		soustava[1] = new JRadioButton("osmičková");
		soustava[1].setSize(150, 25);
		soustava[1].setLocation(190, 60);
		getContentPane().add(soustava[1]);
		skupina.add(soustava[1]);
		// Decimal is preselected, and the ButtonGroup keeps exactly one choice selected.
		soustava[2] = new JRadioButton("desítková", true);
		soustava[2].setSize(150, 25);
		soustava[2].setLocation(190, 85);
		getContentPane().add(soustava[2]);
		skupina.add(soustava[2]);
		soustava[3] = new JRadioButton("šestnáctková");
		soustava[3].setSize(150, 25);
		soustava[3].setLocation(190, 110);
		getContentPane().add(soustava[3]);
		skupina.add(soustava[3]);
		// This fifth choice has no label; the spinner beside it supplies its base.
		soustava[4] = new JRadioButton();
		soustava[4].setSize(20, 25);
		soustava[4].setLocation(190, 135);
		getContentPane().add(soustava[4]);
		skupina.add(soustava[4]);
		
		vyberSoustavy.setSize(90, 25);
		vyberSoustavy.setLocation(210, 135);
		getContentPane().add(vyberSoustavy);

		butVloz.setSize(100, 25);
		butVloz.setLocation(80, 180);
		butVloz.setActionCommand("vloz");
		butVloz.addActionListener(this);
		getContentPane().add(butVloz);
		
		butQuit.setSize(100, 25);
		butQuit.setLocation(200, 180);
		butQuit.setActionCommand("quit");		
		butQuit.addActionListener(this);
		getContentPane().add(butQuit);
		
		setVisible(true);
	}
	
	/**	Vlož nebo nevlož zadané číslo do displeje okna na aktuální pozici znakové řady. 
	 *  Reakce na kliknutí na {@link #butVloz} nebo {@link #butQuit}.
	 *  @see #vypocet
	 */
	
	public void actionPerformed(ActionEvent e) {
		
		Document dok = ta.getStyledDocument();
		String s = e.getActionCommand();
		
		if(s.equals("vloz")) {
			// When parsing fails the dialog stays open, so the user can correct the input.
			if(vypocet()) {
				try {
					// Removing the selection first makes the inserted number replace selected
					// text; with no selection the length is 0 and nothing is removed.
					dok.remove(ta.getSelectionStart(), ta.getSelectionEnd()-ta.getSelectionStart());
					dok.insertString(ta.getSelectionStart(), vystup, null);
				} catch (BadLocationException e1) {
					e1.printStackTrace();
				}
				dispose();
			}
		} else if(s.equals("quit")) {
			dispose();
		}
	}
	
	/** Určí soustavu zadaného čísla a pokusí se ho převést do soustavy displeje, 
	 * jinak přestane tuhle úlohu řešit. 
	 * @return true + uložení čísla do {@link #vystup}, nebo se vrátí false (a nic neuloží). 
	 */
	
	private boolean vypocet() {
		
		long cislo = 0;
		int s = 10;
		
		// The default of 10 applies only if no button is selected.
		if(soustava[0].isSelected()) s = 2;
		else if(soustava[1].isSelected()) s = 8;
		else if(soustava[2].isSelected()) s = 10;
		else if(soustava[3].isSelected()) s = 16;
		else if(soustava[4].isSelected()) s = Integer.valueOf(vyberSoustavy.getValue().toString());
		
		try {
			// Long.valueOf accepts only integer digits in base s with an optional sign, so empty
			// text, a fraction (either separator), or a value outside the long range returns
			// false.
			cislo = Long.valueOf(txtCislo.getText().replace(",", "."), s);
		} catch (NumberFormatException e) {
			return false;
		}
		
		// Example: "ff" in base 16 shown in a base-2 display becomes "11111111". Negative numbers
		// come out as two's complement in bases 2, 8 and 16 (-1 becomes "ffffffffffffffff"), but
		// keep the minus sign in base 10.
		switch(cisSoustava) {
		case 2:
			vystup = Long.toBinaryString(cislo);
			break;
		case 8:
			vystup = Long.toOctalString(cislo);
			break;
		case 10:
			vystup = String.valueOf(cislo);
			break;
		case 16:
			vystup = Long.toHexString(cislo);
			break;
		}

		return true;
	}
}
