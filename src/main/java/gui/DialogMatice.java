package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Non-modal dialog working in two phases. First the row and column counts are chosen, then the
 * matrix is edited in a table and its formula is inserted into the JTPcalc document. Whether
 * txtVzorec is visible tells which phase is active.
 */
public class DialogMatice extends JDialog implements ActionListener {
	// objekt z JTPcalc, kde je vyvolana dialogova okno a do ktereho se nasledne
	// bude vkladat text (vzorec pro funkci)
	private JTPcalc ta = null;
	
	// komponenty GUI
	private JButton butOK = new JButton("Vložit");
	private JButton butStorno = new JButton("Zavřít");
	private JButton butRandom = new JButton("<html><center>náhodná<br>čísla</center></html>");
	private JButton butHtroj = new JButton("horní trojúhelník");
	private JButton butDtroj = new JButton("dolní trojúhelník");
	private JButton butDiag = new JButton("diagonální matice");
	private JButton butJednot = new JButton("jednotková matice");
	private JLabel[] lblPopisek = new JLabel[2];
	private JScrollPane sp = null;
	private JTable tabMatice = null;
	private JTextPane txtVzorec = new JTextPane();
	private JCheckBox jcbCtverec = new JCheckBox("čtvercová matice", false);
	
	/**
	 * Rows and columns range from 1 to 10 in steps of 1, starting at 1.
	 */
	private SpinnerNumberModel txtRadkyModel = new SpinnerNumberModel(1,1,10,1);
	private JSpinner txtRadky = new JSpinner(txtRadkyModel);
	private SpinnerNumberModel txtSloupceModel = new SpinnerNumberModel(1,1,10,1);
	private JSpinner txtSloupce = new JSpinner(txtSloupceModel);
	
	// pomocna promenna pro inicializaci tabulky s matici
	private int radky = 0, sloupce = 0;
	// promenna, ktera urcuje, zda se do tabulky prave automaticky vkladaji data
	private boolean autoPlneniTab = false;
	
	
	/** konstruktor, ktery vytvori dialogove okno
	 * 
	 * @param jtp	objekt z JTPcalc, kde je vyvolana dialogova okno a do ktereho 
	 *              se nasledne vklada vzorec vytvorene matice
	 */
	public DialogMatice(JTPcalc jtp) {
		// navazani na instanci tridy JTPcalc
		ta = jtp;
		init();
	}
	
	/* Pomocna metoda pro vytvoreni a definici GUI komponent. */
	private void init() {
		// nastaveni hlavniho okna dialogu
		setTitle("Vytvoř matici");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(250, 150);
		setSize(185, 175);
		setResizable(false);
		setModal(false);
		getContentPane().setLayout(null);
		
		lblPopisek[0] = new JLabel("počet řádků:");
		lblPopisek[0].setSize(100, 25);
		lblPopisek[0].setLocation(10, 10);
		getContentPane().add(lblPopisek[0]);
		
		lblPopisek[1] = new JLabel("počet sloupců:");
		lblPopisek[1].setSize(100, 25);
		lblPopisek[1].setLocation(10, 35);
		getContentPane().add(lblPopisek[1]);
		
		txtRadky.setSize(50, 25);
		txtRadky.setLocation(120, 10);
		getContentPane().add(txtRadky);
		
		txtSloupce.setSize(50, 25);
		txtSloupce.setLocation(120, 35);
		getContentPane().add(txtSloupce);
		
		jcbCtverec.setSize(150, 25);
		jcbCtverec.setLocation(10, 67);
		getContentPane().add(jcbCtverec);
		
		
		txtVzorec.setSize(500, 100);
		txtVzorec.setLocation(10, 205);
		txtVzorec.setEditable(false);
		txtVzorec.setVisible(false);
		
		sp = new JScrollPane(txtVzorec, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				 						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setSize(500, 100);
		sp.setLocation(10, 205);
		getContentPane().add(sp);
		
		butRandom.setSize(100, 55);
		butRandom.setLocation(10, 315);
		butRandom.setToolTipText("Naplní matici náhodnými čísly.");
		butRandom.setActionCommand("random");
		butRandom.addActionListener(this);
		butRandom.setVisible(false);
		getContentPane().add(butRandom);
		
		butHtroj.setSize(140, 20);
		butHtroj.setLocation(125, 320);
		butHtroj.setToolTipText("<html>Vytvoří horní trojúhelníkovou matici.<br>(dojde ke ztrátě dat)</html>");
		butHtroj.setActionCommand("Htroj");
		butHtroj.addActionListener(this);
		butHtroj.setVisible(false);
		getContentPane().add(butHtroj);
		
		butDtroj.setSize(140, 20);
		butDtroj.setLocation(125, 345);
		butDtroj.setToolTipText("<html>Vytvoří dolní trojúhelníkovou matici.<br>(dojde ke ztrátě dat)</html>");
		butDtroj.setActionCommand("Dtroj");
		butDtroj.addActionListener(this);
		butDtroj.setVisible(false);
		getContentPane().add(butDtroj);
		
		butDiag.setSize(140, 20);
		butDiag.setLocation(270, 320);
		butDiag.setToolTipText("<html>Vytvoří diagonální matici.<br>(dojde ke ztrátě dat)</html>");
		butDiag.setActionCommand("diag");
		butDiag.addActionListener(this);
		butDiag.setVisible(false);
		getContentPane().add(butDiag);
		
		butJednot.setSize(140, 20);
		butJednot.setLocation(270, 345);
		butJednot.setToolTipText("<html>Vytvoří jednotkovou matici.<br>(dojde ke ztrátě dat)</html>");
		butJednot.setActionCommand("jednot");
		butJednot.addActionListener(this);
		butJednot.setVisible(false);
		getContentPane().add(butJednot);
		
		butOK.setSize(75, 25);
		butOK.setLocation(10, 105);
		butOK.setActionCommand("ok");
		butOK.addActionListener(this);
		getContentPane().add(butOK);
		
		butStorno.setSize(75, 25);
		butStorno.setLocation(95, 105);
		butStorno.setActionCommand("quit");
		butStorno.addActionListener(this);
		getContentPane().add(butStorno);
		
		// listener pro JSpinner pro pocet radku
		txtRadky.addChangeListener(new ChangeListener() {
			// While the square option is on, the column count follows every change of the row
			// count.
			public void stateChanged(ChangeEvent e) {
				if (jcbCtverec.isSelected())
					txtSloupce.setValue(txtRadky.getValue());
			}
		});
		
		// listener pro checkbox volby ctvercove matice
		jcbCtverec.addItemListener(new ItemListener() {
			// Turning the option on copies rows to columns and locks the column spinner. Turning
			// it off only unlocks it.
			public void itemStateChanged(ItemEvent e) {
				if (jcbCtverec.isSelected()) {
					txtSloupce.setEnabled(false);
					txtSloupce.setValue(txtRadky.getValue());
				} else {
					txtSloupce.setEnabled(true);
				}
			}
		});
		
		// zobrazeni okna
		setVisible(true);
	}

	/* Pro JButtony je pouzito pouze toto jedno ActionListener pro zjednoduseni
	 * kodu. */
	public void actionPerformed(ActionEvent e) {	
		// ziskam prvek styledDocument, ktery je navazan na JTPcalc, kam se
		// budou vkladat vzorce
		Document dok = ta.getStyledDocument();
		
		// dle vyvolaneho JButton zjistim jeho ActionCommand
		String s = e.getActionCommand();
		
		// a nyni jiz zjistim co se ma dle daneho ActionCommand udelat
		// vlozeni vzorce odpovidajiciho JButton do JTPcalc 
		if (s.equals("ok")) {
			// v prvni fazi vyplnuju parametry matice, v druhe fazi ji jen vkladam
			if (!txtVzorec.isVisible()) {
				// nacteni udaju zadavajicich matici
				try {
					// The spinner models keep both values between 1 and 10.
					radky = Integer.valueOf(txtRadky.getValue().toString().trim());
					sloupce = Integer.valueOf(txtSloupce.getValue().toString().trim());
				} catch (NumberFormatException ee) {
					return; 
				}
				// skryji komponenty pro zadani poctu radku a sloupcu
				lblPopisek[0].setVisible(false);
				lblPopisek[1].setVisible(false);
				txtRadky.setVisible(false);
				txtSloupce.setVisible(false);
				jcbCtverec.setVisible(false);
				
				// vytvoreni tabulky s korespondujicimi rozmery
				tabMatice = new JTable(radky,sloupce);
				// No header, since the formula uses only the cell values.
				tabMatice.setTableHeader(null);
				tabMatice.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				// JTable(rows, cols) starts with empty cells. These zeros are written before the
				// listener is attached, so they do not build the formula.
				for (int i = 0; i < radky; i++)
					for (int j = 0; j < sloupce; j++)
						tabMatice.setValueAt(0, i, j);
				
				// pridani listeneru pro tabulku
				tabMatice.getModel().addTableModelListener(new TableModelListener() {
					public void tableChanged(TableModelEvent e) {
						// The cells follow the dimensions row by row. For example, a 2x2 matrix
						// with rows 1,2 and 3,4 gives "mat(2;2;1;2;3;4)".
						String pomS = "mat(" + radky + ";" + sloupce;
						if (!autoPlneniTab) {
							for (int i = 0; i < radky; i++)
								for (int j = 0; j < sloupce; j++)
									try {
										// A null cell is left out of the formula instead of
										// stopping the build.
										pomS += ";" + tabMatice.
														getValueAt(i, j).
														toString();
									} catch (NullPointerException e1) {}
							txtVzorec.setText(pomS+")");
						}
					}
				});
				
				// tato zmena vyvola listener tabulky, ktery vyplni vzorec matice
				tabMatice.setValueAt(0, 0, 0);
				
				// vlozim tabulku do ScrollPane
				sp = new JScrollPane(tabMatice, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,	
								 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				sp.setSize(500, 178);
				sp.setLocation(10, 10);
				getContentPane().add(sp);
				
				// zvetsit dialog a vlastni komponenty
				setSize(525, 410);
				butOK.setLocation(435, 315);
				butStorno.setLocation(435, 345);
				butRandom.setVisible(true);
				txtVzorec.setVisible(true);
				// The triangle, diagonal and unit buttons appear only for square matrices. The
				// unit fill writes (i,i) for every row, which would run past the last column if
				// there were more rows than columns.
				if (radky == sloupce) {
					butHtroj.setVisible(true);
					butDtroj.setVisible(true);
					butDiag.setVisible(true);
					butJednot.setVisible(true);
				}
			} else {
				// vkladani vzorce do aplikace
				try {
					// nejprve vymaze vybranou cast dokumentu a nasledne
					// insertString() vlozi na aktualni pozici kurzoru vzorec, 
					// pripadne nahradi vybranou cast vzorce
					dok.remove(ta.getSelectionStart(), 
							   ta.getSelectionEnd() - ta.getSelectionStart());
					// After remove, the selection start is the insertion point. With nothing
					// selected, remove deletes zero characters and the formula goes in at the
					// caret. The dialog is not modal, so the position is read at the moment of the
					// click.
					dok.insertString(ta.getSelectionStart(), 
									 txtVzorec.getText(), 
									 null);
				} catch (BadLocationException e1) {
					// A bad position is only printed, and the document stays as remove left it.
					e1.printStackTrace();
				}
			}
			
		} 
		else if (s.equals("random")) {
			// zde se vlozi nahodna cisla do tabulky matice
			double pomD = 0.0;
			long pomL = 0;
			
			// While autoPlneniTab is true, the table listener skips rebuilding the formula, so the
			// bulk fill does not rebuild it once per cell.
			autoPlneniTab = true;
			for (int i = 0; i < radky; i++)
				for (int j = 0; j < sloupce; j++) {
					// Math.random() lies in [0,1), so the product lies in [0,100) and the cast
					// truncates it to a whole number from 0 to 99. For example, 0.4237 becomes
					// 42.37 and then 42.
					pomD = Math.random()*100;
					pomL = (long)pomD;
					// Long values are stored, so their toString in the formula carries no decimal
					// part.
					tabMatice.setValueAt(pomL, i, j);
				}
			autoPlneniTab = false;
			// Writing (0,0) back onto itself fires the listener once with autoPlneniTab false,
			// which rebuilds the formula from the finished matrix. The branches below end the same
			// way.
			tabMatice.setValueAt(tabMatice.getValueAt(0, 0), 0, 0);
		}
		else if (s.equals("Htroj")) {
			// zde se prvky pod hlavni diagonalou naplni 0
			autoPlneniTab = true;
			// Zeroes the cells left of the diagonal (j < i).
			for (int i = 0; i < radky; i++)
				for (int j = 0; j < i; j++)
					tabMatice.setValueAt(0, i, j);
			autoPlneniTab = false;
			tabMatice.setValueAt(tabMatice.getValueAt(0, 0), 0, 0);
		}
		else if (s.equals("Dtroj")) {
			// zde se prvky nad hlavni diagonalou naplni 0
			autoPlneniTab = true;
			// Zeroes the cells right of the diagonal (j > i).
			for (int i = 0; i < radky; i++)
				for (int j = i+1; j < sloupce; j++)
					tabMatice.setValueAt(0, i, j);
			autoPlneniTab = false;
			tabMatice.setValueAt(tabMatice.getValueAt(0, 0), 0, 0);
		}
		else if (s.equals("diag")) {
			// zde se vsechny prvky mimo hlavni diagonalu naplni 0
			autoPlneniTab = true;
			for (int i = 0; i < radky; i++) {
				for (int j = 0; j < i; j++)
					tabMatice.setValueAt(0, i, j);
				for (int j = i+1; j < sloupce; j++)
					tabMatice.setValueAt(0, i, j);
			}
			autoPlneniTab = false;
			tabMatice.setValueAt(tabMatice.getValueAt(0, 0), 0, 0);
		}
		else if (s.equals("jednot")) {
			// zde se matice naplni 0 a na hlavni diagonalu se vlozi jednicky
			autoPlneniTab = true;
			// Clears the whole matrix first, then the next loop puts ones on the diagonal.
			for (int i = 0; i < radky; i++)
				for (int j = 0; j < sloupce; j++)
					tabMatice.setValueAt(0, i, j);
			for (int i = 0; i < radky; i++)
				tabMatice.setValueAt(1, i, i);
			autoPlneniTab = false;
			tabMatice.setValueAt(tabMatice.getValueAt(0, 0), 0, 0);
		}
		else if (s.equals("quit")) {
			dispose();
		}
	}
}
