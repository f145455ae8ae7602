/*
 * A Swing calculator window in which the text pane ta takes one expression per line. Pressing
 * Enter cuts out the last line and either runs a short command or hands the line to the ZalnoTor
 * instance priklad, whose results go back to ta, which is then redrawn. Menu and popup items route
 * their action command strings through actionPerformed, which mostly inserts text at the caret or
 * changes settings. The selected angle button, cisSoustava and modCalc are shared state:
 * computations read them, and vypsaniStavu reads them to rebuild the status line. Graph mode swaps
 * the scroll pane's view to taG, forces degrees and base 10, and locks those settings until normal
 * mode is chosen again.
 */
import gui.DialogCislo;
import gui.DialogHelp;
import gui.DialogInfo;
import gui.DialogKonverze;
import gui.DialogMatice;
import gui.DialogStatGraf;
import gui.DialogVzorce;
import gui.JTPcalc;
import gui.JTPcalcG;

import zalnotor.ZalnoTor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.xml.stream.XMLStreamException;

/**
 * The frame is its own ActionListener. Every menu and popup item registers this, so all commands
 * are told apart only by their action command strings.
 */
public class Program extends JFrame implements ActionListener{
	/**
	 * Shown in the window title, passed to the dialogs and to taG, and written into the footer of
	 * plain text saves.
	 */
	private String nazevProgramu = "ZalnoTor 1.11";
	
	/**
	 * Status line at the bottom of the frame. Its whole text is rebuilt from the angle, base and
	 * mode settings on each call to vypsaniStavu.
	 */
	private JLabel sr = null;
	/**
	 * Holds either ta or taG as its view. The mode handlers swap the view instead of adding or
	 * removing components.
	 */
	private JScrollPane sp = null;
	private JTPcalc ta = null;
	/**
	 * Pane for graph mode. It is built once in init and stays the same object while normal mode is
	 * shown.
	 */
	private JTPcalcG taG = null;
	private JPopupMenu popupMenu = null;
	/**
	 * Index 0 is normal mode and index 1 is graph mode. openXML selects one of them directly
	 * before calling the matching handler.
	 */
	private JRadioButtonMenuItem[] mod_rbmi = new JRadioButtonMenuItem[2];
	/**
	 * The index order matters: obsluhaEnter passes the selected index (0 degrees, 1 radians, 2
	 * gradians) to setDRG, and vypsaniStavu maps the same index to DEG, RAD or GRAD.
	 */
	private JRadioButtonMenuItem[] uhly_rbmi = new JRadioButtonMenuItem[3];
	/**
	 * Indexes 0 to 3 stand for bases 2, 8, 10 and 16. Computations read cisSoustava, not these
	 * buttons, so each base command sets that field as well.
	 */
	private JRadioButtonMenuItem[] soustava_rbmi = new JRadioButtonMenuItem[4];
	/**
	 * Its checked state is passed to every redraw of ta. The setDEC command redraws at once, so a
	 * toggle shows without a new calculation.
	 */
	private JCheckBoxMenuItem cbmiDEC = null;
	
	// aktualni ciselna soustava (2 = BIN, 8 = OCT, 10 = DEC, 16 = HEX)
	private int cisSoustava = 10;	
	// posledni vysledky ve vsech soustavach, [0] = dvojkovy atd.
	private String[] posledniVysledek = new String[4];
	// modus kalkulacky (0 = normal, 1 = grafy )
	private int modCalc = 0;
	//adresar otevreneho/ulozeneho souboru
	private String adresar = null;
	
	/**
	 * A single calculator object reused for every line. Each Enter resets its error state and sets
	 * a new expression; the vbin to vhex commands reread the expression and result it still holds
	 * from the last computation.
	 */
	private ZalnoTor priklad = new ZalnoTor();
	
	
	public Program() {
		super();
		// init must run first, because vypsaniStavu reads the angle buttons and writes to sr, and
		// both are created there.
		init();
		
		// vynuluj posledni vysledky
		for (int i = 0; i < 4; i=i+1) {
			// Results start as empty strings. Before the first successful calculation, the
			// paste-result items therefore only remove the selection.
			posledniVysledek[i] = "";
		}
		
		vypsaniStavu();
	}
	
	// nastaveni pocatecnich hodnot
	private void init() {	
		// Start folder for every file chooser. Only the two save commands update it, to the folder
		// of the chosen file.
		adresar = System.getProperty("user.dir");
		
		// The status fields are padded with spaces in vypsaniStavu, so a fixed-width font keeps
		// them lined up.
		Font f = Font.decode("Monospaced");
		
		setTitle(nazevProgramu);
		
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLocation(150, 50);
		setSize(700, 510);
		setMinimumSize(new Dimension(225,150));
		
		setLayout(new BorderLayout());
		
		ta = new JTPcalc();
		// Built up front alongside ta, so switching modes never constructs a pane.
		taG = new JTPcalcG(nazevProgramu);
			
		// The window starts in normal mode with ta as the view, matching modCalc = 0 and the
		// preselected "normal" item.
		sp = new JScrollPane(ta, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(sp, BorderLayout.CENTER);
		
		sr = new JLabel();
		if(f != null) sr.setFont(f);
		sr.setToolTipText("jednotky úhlů, číselná soustava, mód kalkulačky");
		add(sr, BorderLayout.SOUTH);	
		
		// The menus must exist before the key listener can fire, because obsluhaEnter reads
		// uhly_rbmi and cbmiDEC.
		setJMenuBar( vytvorMenu() );	
		vytvorPopupMenu();
		
		// These listeners are attached to ta only. When taG is the view, this Enter and F5
		// handling and the popup menu do not see its events.
		this.ta.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) 
				{ 
					// reakce na Enter
					if (e.getKeyCode()==KeyEvent.VK_ENTER) {
						// The whole pane text is passed, as it stands when the key goes down.
						// obsluhaEnter keeps only what follows the last newline.
						obsluhaEnter(ta.getText());
					}					
					// reakce na F5
					else if(e.getKeyCode()==KeyEvent.VK_F5) {  
						// F5 only redraws ta with the current decimal setting; nothing is
						// computed.
						prepis();
					}
					
				}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
			
		});
		
		this.ta.addMouseListener(new MouseAdapter() {
			// The popup trigger is tested on both press and release, because platforms differ on
			// which of the two mouse events reports it.
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger())
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
			
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger())
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}
	
	// vytvoreni menu
	private JMenuBar vytvorMenu() {
		// Builds the menu bar. Each item's action command is the string actionPerformed matches
		// on, so changing one means changing its branch there too.
		JMenuBar mb = new JMenuBar();
		JMenu menu = null;
		JMenuItem mi = null;
		ButtonGroup skupina = null;
		
		
		// menu Soubor
		menu = new JMenu("Soubor");		
				
		mi = new JMenuItem("Otevřít...");
		mi.setActionCommand("openXML");
		// Ctrl+O, Ctrl+S and Ctrl+T fire the same commands as clicking the items.
		mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK) );
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("Uložit...");
		mi.setActionCommand("saveXML");
		mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK) );
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("Uložit jako text...");
		mi.setActionCommand("save");
		mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK) );
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("Konec");
		mi.setActionCommand("quit");
		mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK) );
		mi.addActionListener(this);
		menu.add(mi);
		
		mb.add(menu);
		
		
		// menu Mod
		menu = new JMenu("Mód");		
		
		// Each ButtonGroup makes its radio items mutually exclusive. One item per group starts
		// selected, so the loops that look for the selected button find one.
		skupina = new ButtonGroup();
		
		mod_rbmi[0] = new JRadioButtonMenuItem("normal", true);
		mod_rbmi[0].setToolTipText("mód normal");
		mod_rbmi[0].setActionCommand("modN");
		mod_rbmi[0].addActionListener(this);
		skupina.add(mod_rbmi[0]);
		menu.add(mod_rbmi[0]);
		
		mod_rbmi[1] = new JRadioButtonMenuItem("grafy");
		mod_rbmi[1].setToolTipText("mód grafy");
		mod_rbmi[1].setActionCommand("modG");
		mod_rbmi[1].addActionListener(this);
		skupina.add(mod_rbmi[1]);
		menu.add(mod_rbmi[1]);
		
		mb.add(menu);
		
		
		// menu Nastaveni
		menu = new JMenu("Nastavení");
		
		// Angle units get their own group, separate from the base group built below.
		skupina = new ButtonGroup();		
		// uhly
		uhly_rbmi[0] = new JRadioButtonMenuItem("Stupně", true);
		uhly_rbmi[0].setToolTipText("Nastavení jednotek úhlů na stupně");
		uhly_rbmi[0].setActionCommand("uhelDeg");
		uhly_rbmi[0].addActionListener(this);
		skupina.add(uhly_rbmi[0]);
		menu.add(uhly_rbmi[0]);
		
		uhly_rbmi[1] = new JRadioButtonMenuItem("Radiány");
		uhly_rbmi[1].setToolTipText("Nastavení jednotek úhlů na radiány");
		uhly_rbmi[1].setActionCommand("uhelRad");
		uhly_rbmi[1].addActionListener(this);
		skupina.add(uhly_rbmi[1]);
		menu.add(uhly_rbmi[1]);
		
		uhly_rbmi[2] = new JRadioButtonMenuItem("Gradiány");
		uhly_rbmi[2].setToolTipText("Nastavení jednotek úhlů na gradiány");
		uhly_rbmi[2].setActionCommand("uhelGrad");
		uhly_rbmi[2].addActionListener(this);
		skupina.add(uhly_rbmi[2]);
		menu.add(uhly_rbmi[2]);
		
		menu.addSeparator();
		// soustavy
		skupina = new ButtonGroup();
		soustava_rbmi[0] = new JRadioButtonMenuItem("Dvojková");
		soustava_rbmi[0].setToolTipText("Nastavení dvojkové soustavy");
		soustava_rbmi[0].setActionCommand("sBin");
		soustava_rbmi[0].addActionListener(this);
		skupina.add(soustava_rbmi[0]);
		menu.add(soustava_rbmi[0]);
		
		soustava_rbmi[1] = new JRadioButtonMenuItem("Osmičková");
		soustava_rbmi[1].setToolTipText("Nastavení osmičkové soustavy");
		soustava_rbmi[1].setActionCommand("sOct");
		soustava_rbmi[1].addActionListener(this);
		skupina.add(soustava_rbmi[1]);
		menu.add(soustava_rbmi[1]);
		
		// Starts selected to match the initial cisSoustava value of 10.
		soustava_rbmi[2] = new JRadioButtonMenuItem("Desítková", true);
		soustava_rbmi[2].setToolTipText("Nastavení desítkové soustavy");
		soustava_rbmi[2].setActionCommand("sDec");
		soustava_rbmi[2].addActionListener(this);
		skupina.add(soustava_rbmi[2]);
		menu.add(soustava_rbmi[2]);
		
		soustava_rbmi[3] = new JRadioButtonMenuItem("Šestnáctková");
		soustava_rbmi[3].setToolTipText("Nastavení šestnáctkové soustavy");
		soustava_rbmi[3].setActionCommand("sHex");
		soustava_rbmi[3].addActionListener(this);
		skupina.add(soustava_rbmi[3]);
		menu.add(soustava_rbmi[3]);
		
		menu.addSeparator();
		
		// zbytek
		cbmiDEC = new JCheckBoxMenuItem("Desítkový výsledek vždy jako desetinné číslo", false);
		cbmiDEC.setToolTipText("Zobrazí maximálně 15 desetinných míst (zbytek zaokrouhlí).");
		cbmiDEC.setActionCommand("setDEC");
		cbmiDEC.addActionListener(this);
		menu.add(cbmiDEC);
		
		
		mb.add(menu);
		
		
		// menu Napoveda
		menu = new JMenu("Nápověda");
		
		mi = new JMenuItem("Nápověda");
		mi.setActionCommand("help");
		// F1 is given in string form; unlike the other accelerators it has no modifier.
		mi.setAccelerator( KeyStroke.getKeyStroke("F1") );
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("Info");
		mi.setActionCommand("info");
		mi.addActionListener(this);
		menu.add(mi);
		
		mb.add(menu);
		
		
		return mb;
	}
	
	// vytvoreni popup menu
	private void vytvorPopupMenu() {
		JMenuItem mi = null;
		JMenu menu = null;
		
		// Items whose command starts with "pop " carry the text to insert after that prefix. For
		// example, "pop xsqrt()" inserts "xsqrt()"; the item label is only what the user sees.
		popupMenu = new JPopupMenu();
		
		// podmenu Operatory
		menu = new JMenu("Operátory");
		
		mi = new JMenuItem("x + y");
		mi.setToolTipText("sčítání (matic)");
		mi.setActionCommand("pop +");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x - y");
		mi.setToolTipText("odčítání (matic)");
		mi.setActionCommand("pop -");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x * y");
		mi.setToolTipText("násobení (matic)");
		mi.setActionCommand("pop *");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x / y");
		mi.setToolTipText("dělení");
		mi.setActionCommand("pop /");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x \\ y");
		mi.setToolTipText("celočíselné dělení");
		// The Java literal "pop \\" is the command "pop \" and inserts a single backslash, the
		// operator for whole-number division.
		mi.setActionCommand("pop \\");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x mod y");
		mi.setToolTipText("zbytek po celočíselném dělení");
		mi.setActionCommand("pop mod");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x ^ y");
		mi.setToolTipText("umocnění (matic) x na y-tou");
		mi.setActionCommand("pop ^");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("x !");
		mi.setToolTipText("faktorial");
		mi.setActionCommand("pop !");
		mi.addActionListener(this);
		menu.add(mi);
		
		popupMenu.add(menu);
		
		
		// podmenu Funkce
		menu = new JMenu("Funkce");
		
		mi = new JMenuItem("sqrt (x)");
		mi.setToolTipText("odmocnina");
		mi.setActionCommand("pop sqrt()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("xsqrt (x;n)");
		mi.setToolTipText("n-tá odmocnina");
		mi.setActionCommand("pop xsqrt()");
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("ln (x)");
		mi.setToolTipText("přirozený logaritmus");
		mi.setActionCommand("pop ln()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("log (x)");
		mi.setToolTipText("dekadický logaritmus");
		mi.setActionCommand("pop log()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("xlog (x;z)");
		mi.setToolTipText("logaritmus o základu z");
		mi.setActionCommand("pop xlog()");
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("abs (x)");
		mi.setToolTipText("absolutní hodnota");
		mi.setActionCommand("pop abs()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("exp (x)");
		mi.setToolTipText("e^x");
		mi.setActionCommand("pop exp()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("max (x1; x2; ... xn)");
		mi.setToolTipText("největší hodnota");
		mi.setActionCommand("pop max()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("min (x1; x2; ... xn)");
		mi.setToolTipText("nejmenší hodnota");
		mi.setActionCommand("pop min()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("nsd (x1; x2; ... xn)");
		mi.setToolTipText("největší společný dělitel");
		mi.setActionCommand("pop nsd()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("nsn (x1; x2; ... xn)");
		mi.setToolTipText("nejmenší společný násobek");
		mi.setActionCommand("pop nsn()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("prum (x1; x2; ... xn)");
		mi.setToolTipText("průměr hodnot");
		mi.setActionCommand("pop prum()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("rnd");
		mi.setToolTipText("náhodný tip");
		mi.setActionCommand("pop rnd");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("round (x;n)");
		mi.setToolTipText("zaokrouhlení hodnoty x na n desetinných míst");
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
		mi.setToolTipText("statistické výpočty (t udává typ veličiny: 0 - diskrétní, 1 - spojitá)");
		mi.setActionCommand("pop data()");
		mi.addActionListener(this);
		menu.add(mi);
		
		popupMenu.add(menu);
		
		
		// podmenu Konverze
		menu = new JMenu("Konverze");
		
		mi = new JMenuItem("udes (s;m;v)");
		mi.setToolTipText("převod úhlu na desetinné číslo");
		mi.setActionCommand("pop udes()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("udeg (x)");
		mi.setToolTipText("převod úhlu na stpně");
		mi.setActionCommand("pop udeg()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("urad (x)");
		mi.setToolTipText("převod úhlu na radiány");
		mi.setActionCommand("pop urad()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("ugrad (x)");
		mi.setToolTipText("převod úhlu na gradiány");
		mi.setActionCommand("pop ugrad()");
		mi.addActionListener(this);
		menu.add(mi);
		
		popupMenu.add(menu);
		
		
		// podmenu Matice
		menu = new JMenu("Matice");
		
		mi = new JMenuItem("mat (r; s; x11; x12; ...)");
		mi.setToolTipText("vytvoření matice s r řádky a s sloupci");
		mi.setActionCommand("pop mat()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("Vytvoř matici...");
		mi.setActionCommand("vytvorMatici");
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("mat ** mat");
		mi.setToolTipText("násobení matic po prvcích");
		mi.setActionCommand("pop **");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("mat ^^ n");
		mi.setToolTipText("umocnění matice na n-tou po prvcích");
		mi.setActionCommand("pop ^^");
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("det (mat)");
		mi.setToolTipText("determinant matice");
		mi.setActionCommand("pop det()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("hodn (mat)");
		mi.setToolTipText("hodnost matice");
		mi.setActionCommand("pop hodn()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("inv (mat)");
		mi.setToolTipText("inverzní matice (pouze pro matici 3x3)");
		mi.setActionCommand("pop inv()");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("trans (mat)");
		mi.setToolTipText("transponování matice");
		mi.setActionCommand("pop trans()");
		mi.addActionListener(this);
		menu.add(mi);
		
		popupMenu.add(menu);
		
		popupMenu.addSeparator();
		
		
		// podmenu Konstanty
		menu = new JMenu("Konstanty");
		
		// Constants are inserted as literal text with a comma as the decimal separator, the same
		// form as the labels and tooltips.
		mi = new JMenuItem("e = 2,718281828459045");
		mi.setToolTipText("Eulerovo číslo");
		mi.setActionCommand("pop 2,718281828459045");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("Pi = 3,141592653589793");
		mi.setToolTipText("Ludolfovo číslo");
		mi.setActionCommand("pop 3,141592653589793");
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		mi = new JMenuItem("Avogardovo číslo (mol-1)");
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
		
		mi = new JMenuItem("Loschmidtovo číslo");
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
		
		mi = new JMenuItem("elementární náboj (C)");
		mi.setToolTipText("e = 1,6021892E-19");
		mi.setActionCommand("pop 1,6021892E-19");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("gravitační konstanta (N*m2*kg-2)");
		mi.setToolTipText("G = 6,672E-11");
		mi.setActionCommand("pop 6,672E-11");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("molární plynová k. (J*mol-1*K-1)");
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
		
		mi = new JMenuItem("rychlost světla (m*s-1)");
		mi.setToolTipText("c = 2,99792458E8");
		mi.setActionCommand("pop 2,99792458E8");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("tíhové zrychlení (m*s-2)");
		mi.setToolTipText("g = 9,80665");
		mi.setActionCommand("pop 9,80665");
		mi.addActionListener(this);
		menu.add(mi);
		
		popupMenu.add(menu);
		
		
		// podmenu Nastroje
		menu = new JMenu("Nástroje");
		
		// The tool dialogs receive ta itself, so anything they do goes to the normal-mode pane.
		mi = new JMenuItem("Konverze jednotek...");
		mi.setActionCommand("konverze");
		mi.addActionListener(this);
		menu.add(mi);
		
		
		mi = new JMenuItem("Vzorce...");
		mi.setActionCommand("vzorce");
		mi.addActionListener(this);
		menu.add(mi);
		
		
		popupMenu.add(menu);
		
		popupMenu.addSeparator();
		
		
		// clipboard
		mi = new JMenuItem("Kopírovat");
		// Copy and paste go straight to ta's own copy and paste.
		mi.setActionCommand("copy");
		mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK) );
		mi.addActionListener(this);
		popupMenu.add(mi);
		
		menu = new JMenu("Vložit");
		
		mi = new JMenuItem("ze schránky");
		mi.setActionCommand("paste");
		mi.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK) );
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("číslo...");
		mi.setActionCommand("vlozCislo");
		mi.addActionListener(this);
		menu.add(mi);
		
		menu.addSeparator();
		
		// The four result items insert posledniVysledek[0] to [3] in this order: binary, octal,
		// decimal, hexadecimal.
		mi = new JMenuItem("dvojkový výsledek");
		mi.setToolTipText("poslední výsledek ve dvojkové soustavě");
		mi.setActionCommand("vysledekBin");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("osmičkový výsledek");
		mi.setToolTipText("poslední výsledek v osmičkové soustavě");
		mi.setActionCommand("vysledekOct");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("desítkový výsledek");
		mi.setToolTipText("poslední výsledek v desítkové soustavě");
		mi.setActionCommand("vysledekDec");
		mi.addActionListener(this);
		menu.add(mi);
		
		mi = new JMenuItem("šestnáctkový výsledek");
		mi.setToolTipText("poslední výsledek v šestnáctkové soustavě");
		mi.setActionCommand("vysledekHex");
		mi.addActionListener(this);
		menu.add(mi);
		
		popupMenu.add(menu);
		
		
		mi = new JMenuItem("Smazat vše");
		// Same call that the typed command "cls" makes in obsluhaEnter.
		mi.setActionCommand("delete");
		mi.addActionListener(this);
		popupMenu.add(mi);
	}

	
	// obsluha menu
	public void actionPerformed(ActionEvent e) {
		// Fetched once for the insert and remove branches below. Every edit from this method goes
		// into ta's document.
		Document dok= ta.getStyledDocument();
		
		// Commands are tested in order as exact string matches, and the first match wins. The "pop
		// " prefix test sits after the settings branches.
		String s = e.getActionCommand();
		
		if (s.equals("openXML")) {
			JFileChooser dialogOpen = new JFileChooser(adresar);
			
			FileNameExtensionFilter filtr = new FileNameExtensionFilter ("Textove soubory (*.xml)", "xml");
			
			dialogOpen.setFileFilter(filtr);
			// Only .xml files can be picked. The chosen path goes to openXML; opening a file does
			// not change adresar.
			dialogOpen.setAcceptAllFileFilterUsed(false);
			
			if(dialogOpen.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				openXML(dialogOpen.getSelectedFile().getAbsolutePath());

		}
		// ukladani
		else if (s.equals("save")) {
			
			JFileChooser dialogSave = new JFileChooser(adresar);
			
			FileNameExtensionFilter filtr = new FileNameExtensionFilter ("Textove soubory (*.txt)", "txt");
			
			dialogSave.setFileFilter(filtr);
			dialogSave.setAcceptAllFileFilterUsed(false);
			
			int diag = dialogSave.showSaveDialog(this);
			
			if(diag == JFileChooser.APPROVE_OPTION){
				// ".txt" is appended to the chosen name. adresar moves to the chosen file's parent
				// folder, so the next chooser starts there.
				File soubor = new File(dialogSave.getSelectedFile().getAbsolutePath()+".txt");
				adresar=dialogSave.getSelectedFile().getParent();
				// The writer encodes as UTF-8, and try-with-resources closes it even when a write
				// throws.
				try (OutputStreamWriter zapis = new OutputStreamWriter(new FileOutputStream(soubor), "UTF-8")) {
					
					// modCalc picks the visible pane: 0 writes ta's text and 1 writes taG's. Any
					// other value writes only the footer.
					switch (modCalc) {
					case 0: {			
						zapis.write(ta.getText());
						break;				
					}
					case 1: {
						zapis.write(taG.getText());
						break;
					}
					default: {}
					
					}
					
					// A footer with the program title and fixed text follows the pane text after
					// three newlines. The XML save below writes no footer.
					zapis.write("\n\n\n" + nazevProgramu+ "   CalcDev   calcdev.example   java 1.6");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					// A failed write shows an error dialog with the exception message. The
					// unsupported-encoding case only prints a stack trace.
					JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		// ukladani XML
		else if (s.equals("saveXML")) {
			JFileChooser dialogSave = new JFileChooser(adresar);
			
			FileNameExtensionFilter filtr = new FileNameExtensionFilter ("XML soubory (*.xml)", "xml");
			
			dialogSave.setFileFilter(filtr);
			dialogSave.setAcceptAllFileFilterUsed(false);
			
			int diag = dialogSave.showSaveDialog(this);
			
			if(diag == JFileChooser.APPROVE_OPTION){
				// Same pattern as the text save, with ".xml" appended. openXML later tells normal
				// files from graph files only by finding <priklad> or <graf> in this content.
				File soubor = new File(dialogSave.getSelectedFile().getAbsolutePath()+".xml");
				adresar=dialogSave.getSelectedFile().getParent();
				try (OutputStreamWriter zapis = new OutputStreamWriter(new FileOutputStream(soubor), "UTF-8")) {	
					
					switch (modCalc) {
					case 0: {			
						zapis.write(ta.getDataXML());
						break;				
					}
					case 1: {
						zapis.write(taG.getDataXML());
						break;
					}
					default: {}
					
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		
		else if (s.equals("info")) {			
			// Each dialog is placed 100 pixels right of and below the frame's top-left corner.
			DialogInfo dialog = new DialogInfo(nazevProgramu, getLocation().x + 100, getLocation().y + 100);
			dialog.setVisible(true);
		}
		else if (s.equals("help")) {			
			DialogHelp dialog = new DialogHelp(nazevProgramu, getLocation().x + 100, getLocation().y + 100);
			dialog.setVisible(true);
		}

		// mod
		else if (s.equals("modN")) {
			obsluhaModN();
		}
		else if (s.equals("modG")) {
			obsluhaModG();
		}
		// nastaveni
		else if (s.equals("uhelDeg")) {			
			// Radians and gradians only refresh the status line, because the selected button is
			// itself the setting and is read when computing. Degrees goes through obsluhaUhelDeg,
			// which also selects its button.
			obsluhaUhelDeg();
		}
		else if (s.equals("uhelRad")) {			
			vypsaniStavu();
		}
		else if (s.equals("uhelGrad")) {			
			vypsaniStavu();
		}
		else if (s.equals("sBin")) {			
			// Bases 2, 8 and 16 set cisSoustava directly. Base 10 goes through obsluhaSdec, which
			// other code also uses to force decimal.
			cisSoustava = 2;
			vypsaniStavu();
		}
		else if (s.equals("sOct")) {			
			cisSoustava = 8;
			vypsaniStavu();
		}
		else if (s.equals("sDec")) {			
			obsluhaSdec();
		}
		else if (s.equals("sHex")) {			
			cisSoustava = 16;
			vypsaniStavu();
		}
		else if (s.equals("setDEC")) {			
			// Redraws ta so a change of the decimal checkbox shows at once.
			prepis();
		}
		else if (s.equals("quit")) {
			System.exit(0);
		}
		// pop menu
		else if (s.substring(0,4 ).equals("pop ")) {
			try {
				dok.insertString(ta.getSelectionStart(), s.substring(4), null);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			//posun kurzoru
			if (s.substring(s.length()-1).equals(")")) {
				ta.setSelectionStart(ta.getSelectionStart()-1);
				ta.setSelectionEnd(ta.getSelectionStart()-1);
			}
		}
		else if (s.equals("vytvorMatici")) {
			//zmena na DEC
			obsluhaSdec();
			//otevreni dialogu
			new DialogMatice(ta);

		}
		else if (s.equals("konverze")) {
			new DialogKonverze(ta);
		}
		else if (s.equals("vzorce")) {
			new DialogVzorce(ta);
		}
		else if (s.equals("copy")) {
			ta.copy();
		}
		else if (s.equals("paste")) {
			ta.paste();
		}
		else if (s.equals("delete")) {
			ta.vycistit();
		}
		else if (s.equals("vlozCislo")) {
			// The dialog receives the current base along with the pane it inserts into.
			new DialogCislo(ta, cisSoustava);
		}
		else if (s.equals("vysledekBin")) {
			try {
				// Replaces the current selection: the selected span is removed first, then the
				// stored binary result goes in at the same start. With no selection the length is
				// 0 and the result is simply inserted.
				dok.remove(ta.getSelectionStart(), ta.getSelectionEnd()-ta.getSelectionStart());
				dok.insertString(ta.getSelectionStart(), posledniVysledek[0], null);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
		else if (s.equals("vysledekOct")) {
			try {
				dok.remove(ta.getSelectionStart(), ta.getSelectionEnd()-ta.getSelectionStart());
				dok.insertString(ta.getSelectionStart(), posledniVysledek[1], null);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
		else if (s.equals("vysledekDec")) {
			try {
				dok.remove(ta.getSelectionStart(), ta.getSelectionEnd()-ta.getSelectionStart());
				dok.insertString(ta.getSelectionStart(), posledniVysledek[2], null);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
		else if (s.equals("vysledekHex")) {
			try {
				dok.remove(ta.getSelectionStart(), ta.getSelectionEnd()-ta.getSelectionStart());
				dok.insertString(ta.getSelectionStart(), posledniVysledek[3], null);
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}	
	}
	
	// reakce na Enter
	private void obsluhaEnter(String s) {

		// vyseknuti posledniho radku
		int i = s.lastIndexOf("\n", s.length());
		// Keeps only the last line; trim then drops the leading newline. For "1+2\n3*4",
		// lastIndexOf gives 3, substring gives "\n3*4" and trim gives "3*4". With no newline the
		// whole text is the line.
		if(i >= 0) s = s.substring(s.lastIndexOf("\n", s.length()));
		
		s = s.trim();
		
		// vychazeji dve moznosti: bud se jedna o prikaz nebo novy priklad
		
		if (s.length()==0 ) {
			// An empty or blank last line does nothing: no computation and no redraw.
			return;
		}
		// znak pro ukonceni programu
		else if(s.compareToIgnoreCase("exit") == 0 ) {
			// Typed commands are matched ignoring case, so "EXIT" also ends the program.
			System.exit(0);
		}
		else if(s.compareToIgnoreCase("cls") == 0 ) {
			ta.vycistit();
			return;
		}
		// vypocet data pro statistiku probiha v DEG a DEC
		else if ( s.length() > 3  &&  s.substring(0,4).equals("data" )) {
			// A line starting with "data" is matched case-sensitively, unlike the commands. It
			// forces degrees and base 10, then falls through to the normal computation, because
			// this branch has no return. The length check keeps substring(0,4) in range.
			obsluhaUhelDeg();
			obsluhaSdec();
		}
		// casto pouzivane konverze
		else if(s.compareToIgnoreCase("vbin") == 0 ) {
			try {
				// Adds the previous expression again, with its stored binary text and base 2,
				// instead of computing anything new. voct, vdec and vhex do the same with indexes
				// 1, 2, 3 and bases 8, 10, 16.
				ta.addPriklad(priklad.getZadani(), posledniVysledek[0], priklad.getVysledek(), 2, priklad.getDRG(), priklad.getChyba());
				// The redraw is needed after addPriklad here too, because these branches return
				// before the shared redraw below.
				ta.vypsat(cbmiDEC.isSelected());
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
			catch (BadLocationException e) {
				e.printStackTrace();
			}
			return;
		}
		else if(s.compareToIgnoreCase("voct") == 0 ) {
			try {
				ta.addPriklad(priklad.getZadani(), posledniVysledek[1], priklad.getVysledek(), 8, priklad.getDRG(), priklad.getChyba());
				ta.vypsat(cbmiDEC.isSelected());
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
			catch (BadLocationException e) {
				e.printStackTrace();
			}
			return;
		}
		else if(s.compareToIgnoreCase("vdec") == 0 ) {
			try {
				ta.addPriklad(priklad.getZadani(), posledniVysledek[2], priklad.getVysledek(), 10, priklad.getDRG(), priklad.getChyba());
				ta.vypsat(cbmiDEC.isSelected());
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
			catch (BadLocationException e) {
				e.printStackTrace();
			}
			return;
		}
		else if(s.compareToIgnoreCase("vhex") == 0 ) {
			try {
				ta.addPriklad(priklad.getZadani(), posledniVysledek[3], priklad.getVysledek(), 16, priklad.getDRG(), priklad.getChyba());
				ta.vypsat(cbmiDEC.isSelected());
			} catch (XMLStreamException e) {
				e.printStackTrace();
			}
			catch (BadLocationException e) {
				e.printStackTrace();
			}
			return;
		}

		// The error state is reset before the new expression is set, so an error from the previous
		// line cannot block this one. -1 is the value this code treats as no error.
		priklad.resetChyba();
		priklad.setZadani(s);
		
			// If setZadani already left an error, nothing is added or redrawn for this line.
			if (priklad.getChyba() == -1) {
				// nastaveny uhly
				for (int j = 0; j < 3; j=j+1) {
					// The index of the selected angle button becomes the DRG setting. The loop
					// checks all three, and the group keeps exactly one selected.
					if (uhly_rbmi[j].isSelected() ) {
						priklad.setDRG(j);
					}
				}
				priklad.setSoustava(cisSoustava);
				
				// Angle unit and base must both be set before this call.
				priklad.vypocitej();
				
				if (priklad.getChyba() == -1) {
					// All four base forms of one computation are stored together, so the
					// paste-result items and vbin to vhex stay consistent with each other.
					posledniVysledek[0] = priklad.getVysledekBin();
					posledniVysledek[1] = priklad.getVysledekOct();
					posledniVysledek[2] = priklad.getVysledekDec();
					posledniVysledek[3] = priklad.getVysledekHex();				
					// The base priklad reports picks which stored string is passed. For example,
					// base 16 passes posledniVysledek[3]. A base outside 2, 8, 10 and 16 adds
					// nothing.
					switch (priklad.getSoustava()) {
					case 2: {
						ta.addPriklad(priklad.getZadani(), posledniVysledek[0], priklad.getVysledek(), priklad.getSoustava(), priklad.getDRG(), priklad.getChyba());
						break;
					}
					case 8: {
						ta.addPriklad(priklad.getZadani(), posledniVysledek[1], priklad.getVysledek(), priklad.getSoustava(), priklad.getDRG(), priklad.getChyba());
						break;
					}	
					case 10: {
						ta.addPriklad(priklad.getZadani(), posledniVysledek[2], priklad.getVysledek(), priklad.getSoustava(), priklad.getDRG(), priklad.getChyba());
						break;
					}
					case 16: {
						ta.addPriklad(priklad.getZadani(), posledniVysledek[3], priklad.getVysledek(), priklad.getSoustava(), priklad.getDRG(), priklad.getChyba());
						break;
					}	 
					}
				}
				else{
					// A failed computation is still added, with an empty result text and 0, so its
					// error code reaches ta.
					ta.addPriklad(priklad.getZadani(), "", 0, priklad.getSoustava(), priklad.getDRG(), priklad.getChyba());
				
					}
				try {
					ta.vypsat(cbmiDEC.isSelected());
				} catch (XMLStreamException e) {
					e.printStackTrace();
				}
				catch (BadLocationException e) {
					e.printStackTrace();
				}
				// statistika
				double[][] tabGraf = priklad.getTabGraf();
				if(tabGraf != null) {
					DialogStatGraf dialog = new DialogStatGraf(tabGraf, nazevProgramu, getLocation().x + 100, getLocation().y + 100);
					dialog.setAdresar(adresar);
				}
			}
		
	}

	//vypis stavu v kalkulacce
	private void vypsaniStavu() {
		// Joins three fields, each padded to a fixed width. For example, radians, base 16 and
		// normal mode give "RAD    HEX    normal".
		String pom = null;
		
		for (int j = 0; j < 3; j=j+1) {
			if (uhly_rbmi[j].isSelected() ) {
				switch(j) {
				case 0:{ pom = "DEG    ";
					break;
				}
				case 1:{ pom = "RAD    ";
					break;
				}	
				case 2:{ pom = "GRAD   ";
					break;
				}			
				}
			}
		}
		
		switch(cisSoustava) {
			case 2:{ pom = pom + "BIN    ";
				break;
			}
			case 8:{ pom = pom + "OCT    ";
				break;
			}	
			case 10:{ pom = pom + "DEC    ";
				break;
			}
			case 16:{ pom = pom + "HEX    ";
				break;
			}		
		}
		
		switch (modCalc) {
		case 0: {
			pom = pom + "normal";
			break;
		}
		case 1:{ 
			pom = pom +"grafy";
			break;
		}
		default: break;
		}
		
		// The label is overwritten as a whole, so every caller gets a status built from all three
		// settings at once.
		sr.setText(pom);
	}


	// nastaveni DEG
	private void obsluhaUhelDeg() {
		// Selecting through the group deselects the other angle buttons, so the next computation
		// sees degrees.
		uhly_rbmi[0].setSelected(true);
		vypsaniStavu();
	}


	// nastaveni DEC
	private void obsluhaSdec() {
		// Keeps the radio button and cisSoustava in step. Computations read the field and the menu
		// shows the button, so both must change.
		soustava_rbmi[2].setSelected(true);
		cisSoustava = 10;
		vypsaniStavu();
	}


	// nastaveni modu kalk (normal)
	private void obsluhaModN() {
		// Re-enables the settings locked by graph mode, shows ta again and redraws it with the
		// current decimal setting.
		modCalc = 0;
		for (int i = 0; i < uhly_rbmi.length; i=i+1) {
			uhly_rbmi[i].setEnabled(true);
		}
		for (int i = 0; i < soustava_rbmi.length; i=i+1) {
			soustava_rbmi[i].setEnabled(true);
		}
		cbmiDEC.setEnabled(true);
			sp.setViewportView(ta);
			// Focus moves to ta so typing and Enter go to the visible pane.
			ta.grabFocus();
			try {
				ta.vypsat(cbmiDEC.isSelected());
			} catch (XMLStreamException e1) {
				e1.printStackTrace();
			}
			catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		vypsaniStavu();
	}


	// nastaveni modu kalk (grafy)
	private void obsluhaModG() {
		// modCalc is set first, so the status refreshes inside obsluhaSdec and obsluhaUhelDeg
		// already show graph mode. The final status reads "DEG    DEC    grafy".
		modCalc = 1;
			for (int i = 0; i < uhly_rbmi.length; i=i+1) {
				uhly_rbmi[i].setEnabled(false);
			}
			for (int i = 0; i < soustava_rbmi.length; i=i+1) {
				soustava_rbmi[i].setEnabled(false);
			}
			cbmiDEC.setEnabled(false);
			obsluhaSdec();
			obsluhaUhelDeg();
			// taG replaces ta as the view, so ta's key and mouse listeners no longer receive user
			// input until normal mode returns.
			sp.setViewportView(taG);
			taG.grabFocus();
			try {
				taG.vypsat();
			} catch (XMLStreamException e1) {
				e1.printStackTrace();
			}
			catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		vypsaniStavu();
	}
	
	// otevreni xml souboru
	private void openXML (String soubor) {
		// Reads the file line by line and joins the lines without separators, only to search for
		// the marker tags. The path itself is then passed to the chosen pane.
		String txt = "";
		String pomS = "";
		
		BufferedReader vstup;
		try {
			vstup = new BufferedReader(new FileReader(soubor));
			while ( (pomS = vstup.readLine()) != null ) { txt = txt + pomS;}
			vstup.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// <priklad> is checked first, so a file containing both tags opens in normal mode. A
			// file with neither tag, or one that could not be read at all, changes nothing.
			if (txt.indexOf("<priklad>") > -1){
				ta.setDataXMLFile (soubor);
				// The mode button is selected here because the mode handlers do not update the
				// Mode menu themselves.
				mod_rbmi[0].setSelected(true);
				obsluhaModN(); 
			}
			else if (txt.indexOf("<graf>") > -1) {
				taG.setDataXMLFile (soubor);
				mod_rbmi[1].setSelected(true);
				obsluhaModG();
			}
		} catch (XMLStreamException e) {
			e.printStackTrace();
		}
		catch (BadLocationException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	// prepsani celeho textu
	private void prepis() {
		// Called by F5 and by the setDEC item. It redraws ta only, with the checkbox's current
		// state.
		try {
			ta.vypsat(cbmiDEC.isSelected());
		} catch (XMLStreamException e1) {
			e1.printStackTrace();
		}
		catch (BadLocationException e1) {
			e1.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// The frame is built and shown on the Swing event thread, where every later handler in
		// this class also runs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Program prog = new Program();
				prog.setVisible(true);
			}
		});
	}
}
