/*
 * Lets the user pick one entry of a shared list of graph definitions by number, edit its
 * expression, x and y intervals, angle unit and curve colour, and write it back into that list.
 * The number spinner runs from 1 to the list size plus one, where the extra last number stands for
 * a new entry, and each change of it refills the form from the chosen entry or clears it. OK
 * validates the form and then replaces or appends the entry. Delete removes the entry. Both then
 * make the calculator display rewrite itself from the list, show the graphs if any remain, and
 * close the dialog.
 */
package gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.xml.stream.XMLStreamException;

/**
 * Okno detailního nastavení parametrů jednoho konkrétního grafu.
 */

public class DialogEditGraf extends JDialog implements ActionListener {
	
	/** Displej se zápisem grafů, který se po změně znovu vypíše.*/

	private JTPcalcG taG = null;
	
	/** Rovnice funkce přiřazená tomuto konkrétnímu grafu.*/
	
	private JTPcalcEG jtpZadani = new JTPcalcEG();
	
	/** Potvrzení editace tohoto výrazu. */
	   
	private JButton butOK = new JButton("OK");
	
	/** Zavře tohle okno, aniž by přijal již vykonané změny. */
	
	private JButton butQuit = new JButton("Zavřít");
	
	/** Vymaže přiřazený výraz. */
	
	private JButton butDel = new JButton("Vymazat");
	
	/** Tlačítko s otevřením výběru barvy vykreslení křivky grafu.*/
	
	private JButton butColor = new JButton();
	
	/** Výběr jednotky argumentů.*/
	
	private JComboBox jcbUhly = new JComboBox();
	
	/** Nápovědy u jednotlivých částí editace grafu. */
	
	private JLabel[] popisky = new JLabel[8];
	
	/** Meze intervalů x a y.*/
	
	private JTextField txtParam[] = new JTextField[4];
	
	/** Spinner probrání jednotlivých grafů. */
	
	private SpinnerNumberModel modelCisloGrafu = null;
	/**
	 * The spinner shows one-based numbers while the list is zero-based, so every reader subtracts
	 * one. The model's upper bound is fixed when the dialog opens, which holds because this dialog
	 * changes the list only just before it closes.
	 */
	private JSpinner cisloGrafu = null;
	
	/** Uložená data o jednotlivých výrazech k zobrazení v grafickém zobrazovadle. */
	
	private LinkedList<PrikladG> data = null;
	
	/**
	 * Keeps the caller's list itself, so saving or deleting here changes the data that the display
	 * and the graph window read. The dialog is modal and made visible at the end of init, so the
	 * constructor returns only after the dialog is closed.
	 */
	public DialogEditGraf(LinkedList<PrikladG> data, JTPcalcG jtp) {
		this.data = data;
		taG = jtp;
		init();
	}
	
	private void init() {

		// Starts on the number after the last entry, so the dialog opens on a blank new graph.
		// With three stored graphs, for example, the range is 1 to 4 and the initial value is 4.
		modelCisloGrafu = new SpinnerNumberModel(data.size() + 1, 1, data.size() + 1, 1);
		cisloGrafu = new JSpinner(modelCisloGrafu);
		
		setTitle("Editace grafu");
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocation(250, 150);
		setSize(325, 360);
		setResizable(false);
		setModal(true);
		getContentPane().setLayout(null);
		
		cisloGrafu.setSize(50, 25);
		cisloGrafu.setLocation(260, 10);
		getContentPane().add(cisloGrafu);
		
		// The listener does not fire for the initial value, so the defaults set below (empty
		// fields, first angle unit, black colour) must match what zmenaCisla sets for the
		// new-entry slot.
		cisloGrafu.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				zmenaCisla(Integer.parseInt(cisloGrafu.getValue().toString())-1);						
			}			
		});
		
		popisky[0] = new JLabel("Číslo grafu:");
		popisky[0].setSize(75, 25);
		popisky[0].setLocation(185, 10);
		getContentPane().add(popisky[0]);
		
		popisky[1] = new JLabel("y =");
		popisky[1].setSize(25, 25);
		popisky[1].setLocation(10, 45);
		getContentPane().add(popisky[1]);
		
		popisky[2] = new JLabel("Interval x:");
		popisky[2].setSize(75, 25);
		popisky[2].setLocation(10, 160);
		getContentPane().add(popisky[2]);
		
		popisky[3] = new JLabel("Interval y:");
		popisky[3].setSize(75, 25);
		popisky[3].setLocation(10, 190);
		getContentPane().add(popisky[3]);
		
		popisky[4] = new JLabel("...");
		popisky[4].setHorizontalAlignment(JLabel.CENTER);
		popisky[4].setSize(10, 25);
		popisky[4].setLocation(190, 160);
		getContentPane().add(popisky[4]);
		
		popisky[5] = new JLabel("...");
		popisky[5].setHorizontalAlignment(JLabel.CENTER);
		popisky[5].setSize(10, 25);
		popisky[5].setLocation(190, 190);
		getContentPane().add(popisky[5]);
		
		popisky[6] = new JLabel("Jednotky úhlů:");
		popisky[6].setSize(100, 25);
		popisky[6].setLocation(10, 220);
		getContentPane().add(popisky[6]);
		
		popisky[7] = new JLabel("Barva:");
		popisky[7].setSize(100, 25);
		popisky[7].setLocation(10, 250);
		getContentPane().add(popisky[7]);
		
		jtpZadani.setSize(275, 100);
		jtpZadani.setLocation(35, 45);
		jtpZadani.setToolTipText("proměnnou označ \"xx\"");
		getContentPane().add(jtpZadani);
		
		txtParam[0] = new JTextField();
		txtParam[0].setHorizontalAlignment(JTextField.RIGHT);
		txtParam[0].setSize(75, 25);
		txtParam[0].setLocation(110, 160);
		getContentPane().add(txtParam[0]);
		
		txtParam[1] = new JTextField();
		txtParam[1].setHorizontalAlignment(JTextField.RIGHT);
		txtParam[1].setSize(75, 25);
		txtParam[1].setLocation(205, 160);
		getContentPane().add(txtParam[1]);
		
		txtParam[2] = new JTextField();
		txtParam[2].setHorizontalAlignment(JTextField.RIGHT);
		txtParam[2].setSize(75, 25);
		txtParam[2].setLocation(110, 190);
		getContentPane().add(txtParam[2]);
		
		txtParam[3] = new JTextField();
		txtParam[3].setHorizontalAlignment(JTextField.RIGHT);
		txtParam[3].setSize(75, 25);
		txtParam[3].setLocation(205, 190);
		getContentPane().add(txtParam[3]);
		
		// The item order gives the index stored in the entry's angle field: 0 for degrees, 1 for
		// radians, 2 for gradians.
		jcbUhly.addItem("stupně");
		jcbUhly.addItem("radiány");
		jcbUhly.addItem("gradiány");
		jcbUhly.setSize(75, 25);
		jcbUhly.setLocation(110, 220);
		getContentPane().add(jcbUhly);
		
		butOK.setSize(95, 25);
		butOK.setLocation(10, 295);
		butOK.setActionCommand("ok");		
		butOK.addActionListener(this);
		getContentPane().add(butOK);
		
		butQuit.setSize(95, 25);
		butQuit.setLocation(216, 295);
		butQuit.setActionCommand("quit");		
		butQuit.addActionListener(this);
		getContentPane().add(butQuit);
		
		butDel.setSize(95, 25);
		butDel.setLocation(113, 295);
		butDel.setActionCommand("del");		
		butDel.addActionListener(this);
		getContentPane().add(butDel);
		
		butColor.setSize(75, 25);
		butColor.setLocation(110, 250);
		// The button's background is the only place the chosen colour is held until ulozeni reads
		// it. Black matches the default that zmenaCisla restores for a new entry.
		butColor.setBackground(Color.black);
		butColor.setToolTipText("Nastaví barvu vykreslení grafu");
		butColor.setActionCommand("color");
		butColor.addActionListener(this);
		getContentPane().add(butColor);
		
		setVisible(true);
	}
	
	/** Po změně čísla spinnerem změní i obsah okna na konkrétní výraz s informacemi.
	 * @param i aktuální číslo vybraného výrazu k úpravě
	 */
	
	private void zmenaCisla(int i) {
		
		// The index equal to the list size is the new-entry slot, so the form is cleared instead
		// of read. Any other index is in range, because the spinner never goes past size plus one.
		if(i == data.size()) {
			
			jtpZadani.setText("");
			txtParam[0].setText("");
			txtParam[1].setText("");
			txtParam[2].setText("");
			txtParam[3].setText("");
			jcbUhly.setSelectedIndex(0);
			butColor.setBackground(Color.black);
			
		} else {

			jtpZadani.setText(data.get(i).zadani);
			txtParam[0].setText(String.valueOf(data.get(i).minX));
			txtParam[1].setText(String.valueOf(data.get(i).maxX));
			txtParam[2].setText(String.valueOf(data.get(i).minY));
			txtParam[3].setText(String.valueOf(data.get(i).maxY));
			jcbUhly.setSelectedIndex(data.get(i).uhly);
			butColor.setBackground(data.get(i).barva);
		}
	}
	
	/** Uloží zadaná data do seznamu.
	 * @param i kolikátý je to výraz v pořadí
	 * @return true pokud byla všechna pole vyplněna a data se uložila, 
	 * 		   false pokud některé pole chybí nebo není číslo
	 */
	
	private boolean ulozeni(int i) {
		
		String zadani = jtpZadani.getText().trim();
		String minX = txtParam[0].getText().trim();
		String maxX = txtParam[1].getText().trim();
		String minY = txtParam[2].getText().trim();
		String maxY = txtParam[3].getText().trim();

		// A blank field, after trimming, rejects the save before any entry is built, so the list
		// stays unchanged and the dialog stays open.
		if(zadani.length() == 0 ||
				minX.length() == 0 ||
				maxX.length() == 0 ||
				minY.length() == 0 ||
				maxY.length() == 0)
		return false;
		
		PrikladG pom = new PrikladG();
		
		pom.zadani = zadani;
		// Text such as "abc" makes Double.valueOf throw. The method then returns before the list
		// is touched, so no partly filled entry is ever stored.
		try {
			pom.minX = Double.valueOf(minX);
			pom.maxX = Double.valueOf(maxX);
			pom.minY = Double.valueOf(minY);
			pom.maxY = Double.valueOf(maxY);
		} catch(NumberFormatException e) {return false;}	//pole není číslo
		pom.uhly = jcbUhly.getSelectedIndex();
		pom.barva = butColor.getBackground();
		
		// Appends when saving the new-entry slot. Otherwise it replaces the entry at i with a
		// fresh object rather than changing the old one.
		if(i == data.size()) data.add(pom);
		else data.set(i, pom);

		return true;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		String s = e.getActionCommand();
		
		if(s.equals("ok")) {
			
			// A failed save returns with the dialog still open and nothing redrawn, so the user
			// can correct the fields.
			if(!ulozeni(Integer.parseInt(cisloGrafu.getValue().toString())-1)) return;
			
			try {
				// The display is rebuilt from the list after each change. Its exceptions are only
				// printed, and the code still goes on to show the graphs and close.
				taG.vypsat();
			} catch (XMLStreamException e1) {
				e1.printStackTrace();
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			
			if(data.size() > 0) {
				taG.zobrazGraf();
			}
			
			dispose();
			
		} else if(s.equals("del")) {
			
			int i = Integer.parseInt(cisloGrafu.getValue().toString())-1;
			
			// The new-entry slot has no stored entry, so Delete does nothing there and the dialog
			// stays open.
			if(i == data.size()) return;
			
			data.remove(i);

			try {
				taG.vypsat();
			} catch (XMLStreamException e1) {
				e1.printStackTrace();
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			
			// Deleting the only entry leaves the list empty, and then no graph is shown.
			if(data.size() > 0) {
				taG.zobrazGraf();
			}
			
			dispose();
			
		} else if(s.equals("quit")) {
			
			// Closing without OK discards all form edits, because the list changes only through a
			// save or a delete.
			dispose();
			
		} else if(s.equals("color")) {
			
			// při zrušení výběru zůstává původní barva
			Color barva = JColorChooser.showDialog(null, "Barva", butColor.getBackground());
			if(barva != null) butColor.setBackground(barva);
		}
	}
}
