package gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class DialogKonverze extends JDialog implements ActionListener {
	// objekt z JTPcalc, odkud je vyvolano dialogove okno
	private JTPcalc ta = null;
	
	// komponenty GUI
	private JTabbedPane tpZalozky = new JTabbedPane();
	/**
	 * The count of 29 must match the tabs built in init (indices 0 to 28). tabulka and modelTab
	 * take their length from this array, so it has to be declared before them.
	 */
	private JPanel[] jpZalozky = new JPanel[29];
	private JButton butStorno = new JButton("Zavřít");
	private JComboBox cbRound = new JComboBox();
	private JLabel labPopisek = new JLabel("Zaokrouhlení:");
	
	// pole tabulek a jim odpovidajicich tabulkovych modelu
	private JTable[] tabulka = new JTable[jpZalozky.length];
	private TMKonverze[] modelTab = new TMKonverze[jpZalozky.length];
	
	// data z textoveho vstupu, ktera jsou predana do tabulkoveho modelu
	private Object[][] data = null;
	// vektor prevodnich koeficientu jednotlivych jednotek
	private Double[] koef = null; 
	
	
	/** konstruktor, ktery vytvori dialogove okno
	 * 
	 * @param jtp	objekt z JTPcalc, odkud je vyvolano dialogove okno
	 */
	public DialogKonverze(JTPcalc jtp) {
		ta = jtp;
		init();
	}
	
	/* Pomocna metoda pro vytvoreni a definici GUI komponent. */
	private void init() {
		// nastaveni hlavniho okna dialogu
		setTitle("Konverze jednotek");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(250, 150);
		setSize(640, 480);
		setResizable(false);
		setModal(false);
		// With no layout manager, every component needs an explicit setSize and setLocation.
		getContentPane().setLayout(null);
		
		// vytvorim si jPanely do zalozek, do nichz nasledne vlozim JScrollPane s JTable
		for (int i = 0; i < jpZalozky.length; i++) {
			jpZalozky[i] = new JPanel();
			jpZalozky[i].setLayout(new BorderLayout());
		}
		
		// naplneni a nastaveni kazdeho panelu
		loadData("konvDelka.txt");
		initZalozky(0);
		tpZalozky.addTab("Délka", jpZalozky[0]);
		
		loadData("konvPlosObsah.txt");
		initZalozky(1);
		tpZalozky.addTab("Plošný obsah", jpZalozky[1]);
		
		loadData("konvObjem.txt");
		initZalozky(2);
		tpZalozky.addTab("Objem", jpZalozky[2]);
		
		loadData("konvHmotnost.txt");
		initZalozky(3);
		tpZalozky.addTab("Hmotnost", jpZalozky[3]);
		
		loadData("konvHustota.txt");
		initZalozky(4);
		tpZalozky.addTab("Hustota", jpZalozky[4]);
		
		loadData("konvHmotPrutok.txt");
		initZalozky(5);
		tpZalozky.addTab("Hmotnostní průtok", jpZalozky[5]);
		
		loadData("konvSila.txt");
		initZalozky(6);
		tpZalozky.addTab("Síla", jpZalozky[6]);
		
		loadData("konvKroutMoment.txt");
		initZalozky(7);
		tpZalozky.addTab("Kroutící moment", jpZalozky[7]);
		
		loadData("konvTlak.txt");
		initZalozky(8);
		tpZalozky.addTab("Tlak", jpZalozky[8]);
		
		loadData("konvPrace.txt");
		initZalozky(9);
		tpZalozky.addTab("Práce", jpZalozky[9]);
		
		loadData("konvVykon.txt");
		initZalozky(10);
		tpZalozky.addTab("Výkon", jpZalozky[10]);
		
		loadData("konvRychlost.txt");
		initZalozky(11);
		tpZalozky.addTab("Rychlost", jpZalozky[11]);
		
		loadData("konvPrutok.txt");
		initZalozky(12);
		tpZalozky.addTab("Průtok", jpZalozky[12]);
		
		loadData("konvUhel.txt");
		initZalozky(13);
		tpZalozky.addTab("Rovinný úhel", jpZalozky[13]);
		
		loadData("konvCas.txt");
		initZalozky(14);
		tpZalozky.addTab("Čas", jpZalozky[14]);
		
		loadData("konvTeplota.txt");
		initZalozky(15);
		tpZalozky.addTab("Teplota", jpZalozky[15]);
		
		loadData("konvElProud.txt");
		initZalozky(16);
		tpZalozky.addTab("Elektrický proud", jpZalozky[16]);
		
		loadData("konvNapeti.txt");
		initZalozky(17);
		tpZalozky.addTab("Napětí", jpZalozky[17]);
		
		loadData("konvOdpor.txt");
		initZalozky(18);
		tpZalozky.addTab("Odpor", jpZalozky[18]);
		
		loadData("konvElNaboj.txt");
		initZalozky(19);
		tpZalozky.addTab("Elektrický náboj", jpZalozky[19]);
		
		loadData("konvKapacita.txt");
		initZalozky(20);
		tpZalozky.addTab("Kapacita", jpZalozky[20]);
		
		loadData("konvMagTok.txt");
		initZalozky(21);
		tpZalozky.addTab("Magnetický tok", jpZalozky[21]);
		
		loadData("konvMagIndukce.txt");
		initZalozky(22);
		tpZalozky.addTab("Magnetická indukce", jpZalozky[22]);
		
		loadData("konvMagPole.txt");
		initZalozky(23);
		tpZalozky.addTab("Intenzita magnetického pole", jpZalozky[23]);
		
		loadData("konvSvitivost.txt");
		initZalozky(24);
		tpZalozky.addTab("Svítivost", jpZalozky[24]);
		
		loadData("konvJas.txt");
		initZalozky(25);
		tpZalozky.addTab("Jas", jpZalozky[25]);
		
		loadData("konvOsvetleni.txt");
		initZalozky(26);
		tpZalozky.addTab("Osvětlení", jpZalozky[26]);
		
		loadData("konvIonZareni.txt");
		initZalozky(27);
		tpZalozky.addTab("Působení ionizujícího záření", jpZalozky[27]);
		
		loadData("konvPC.txt");
		initZalozky(28);
		tpZalozky.addTab("Počítače", jpZalozky[28]);
		
		tpZalozky.setSize(635, 400);
		// kurzory zalozek v horni casti dialogoveho okna
		tpZalozky.setTabPlacement(JTabbedPane.TOP);
		add(tpZalozky);
		
		labPopisek.setSize(90, 25);
		labPopisek.setLocation(15, 412);
		add(labPopisek);
		
		cbRound.setSize(50, 25);
		cbRound.setLocation(105, 412);
		// doplneni combo boxu
		cbRound.addItem("OFF");
		// "OFF" sits at index 0 and the values 0 to 15 sit at indices 1 to 16, so
		// getSelectedIndex()-1 gives -1 for OFF and the chosen digit count otherwise. For example,
		// choosing 3 is index 4 and passes 3.
		for (int i = 0; i <= 15; i++) {
			cbRound.addItem(i);
		}
		add(cbRound);
		
		butStorno.setSize(100, 25);
		butStorno.setLocation(520, 412);
		butStorno.setActionCommand("quit");
		butStorno.addActionListener(this);
		add(butStorno);
		
		// listener pro combo box s volbou zaokrouhleni
		cbRound.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Every table gets a new renderer, so each slot of tabulka must already have been
				// filled by initZalozky, or this loop throws a NullPointerException.
				for (int i = 0; i < jpZalozky.length; i++)
					tabulka[i].setDefaultRenderer(Double.class, 
							new TCRKonverze(cbRound.getSelectedIndex()-1));
				// Repaint so the visible tab shows the new rounding at once.
				tpZalozky.repaint();
			}
		});
		setVisible(true);
	}
	
	/** Metoda ktera pro zadanou zalozku vytvori prislusny tabulkovy model,
	 * vytvori tabulku podle tohoto modelu a vlozi ji do prislusneho panelu.
	 * 
	 * @param i		cislo zalozky ktera se vytvori
	 */
	private void initZalozky(int i) {
		// vytvoreni tabulkoveho modelu pro zadane udaje
		modelTab[i] = new TMKonverze(data,koef);
		// vytvoreni tabulky podle tabulkoveho modelu
		tabulka[i] = new JTable(modelTab[i]);
		// nastaveni tabulky
		tabulka[i].getTableHeader().setReorderingAllowed(false);
		tabulka[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// nastaveni renderu bunek
		tabulka[i].setDefaultRenderer(Double.class, new TCRKonverze(-1));
		// do prvniho radku tretiho sloupce se nastavi 1-ka, aby se jednoduse upravilo cislo
		tabulka[i].setValueAt(1.0, 0, 2);
		// do ScrollPane se vlozi tabulka
		JScrollPane sp = new JScrollPane(tabulka[i],
				 						 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				 						 JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// ScrollPane se vlozi do zalozky
		jpZalozky[i].add(sp, BorderLayout.CENTER);
	}
	
	/** Metoda, ktera nahraje textovy soubor se jmenem "soubor",
	 * z nej precte data a naplni se z nich vazana pole data[][] a koef[].
	 *   
	 * @param soubor	nazev, ktery obsahuje cestu k textovemu souboru s daty
	 */
	private void loadData(String soubor) {
		// The file is looked up as a resource relative to this class's package. Expected format:
		// the first line holds the row count, followed by that many lines of "text;text;number".
		// Extra tokens are ignored. A missing token or too few lines throws an unchecked exception
		// that is not caught here.
		try {
			InputStreamReader ff=new InputStreamReader(getClass().getResource
					(soubor).openStream(),"UTF-8");
			BufferedReader brTXT = new BufferedReader(ff);
			
			// pomocne promenne
			String pom = null;
			// Only IOException is caught. A non-numeric count throws NumberFormatException out of
			// this method.
			int ii = Integer.valueOf(brTXT.readLine().trim());
			// The third column stays null here and reaches the table model empty.
			data = new Object[ii][3];
			koef = new Double[ii];
			
			// nahrani dat ze souboru do pole data[][] a koef[]  
			for (int i = 0; i < ii; i++) {
				pom = brTXT.readLine();
				// rozdeleni nactenych dat podle ;
				StringTokenizer t = new StringTokenizer(pom, ";");
				data[i][0] = t.nextToken();
				data[i][1] = t.nextToken();
				// The third token is the coefficient of the row. Double.valueOf ignores
				// surrounding whitespace.
				koef[i] = Double.valueOf(t.nextToken());
			}
			
			// zavreni vstupnich streamu
			brTXT.close();
			ff.close();			
		} catch (IOException e) {System.out.println("Chyba pri cteni/zapisu");}
		
	}

	/* Pro JButtony je pouzito pouze toto jedno ActionListener pro 
	 * zjednoduseni kodu. */
	public void actionPerformed(ActionEvent e) {
		// dle vyvolaneho JButton zjistim jeho ActionCommand
		String s = e.getActionCommand();
		
		// Only the "quit" command is handled.
		if (s.equals("quit")) dispose();
	}
	
	
}
