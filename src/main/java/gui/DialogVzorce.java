package gui;

import zalnotor.ZalnoTor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Non-modal dialog with two tabs, a series sum and a quadratic equation. Through a popup menu, a
 * result can be put into the JTPcalc pane passed to the constructor.
 */
public class DialogVzorce extends JDialog
                          implements ActionListener
{

    // data tridy
    private JTPcalc ta = null;      // odkaz na JTextPane, do ktereho se zapise vysledek

    private JTabbedPane tpZalozky = new JTabbedPane(); // zalozkovy panel
    /**
     * The array sizes fix the index map. txtZadani 0 to 2 belong to the sum tab and 3 to 5 hold a,
     * b, c. txtVysledek 0 is the sum, 1 the discriminant, 2 and 3 the roots. popupMenu[i] belongs
     * to txtVysledek[i].
     */
    private JPanel[] jpZalozky = new JPanel[2];
    private JButton butVypocet = new JButton("Vypočítej");
    private JButton butStorno = new JButton("Zavřít");

    private JLabel[] lblPopisek = new JLabel[9];
    private JTextField[] txtZadani = new JTextField[6];
    private JPopupMenu[] popupMenu = new JPopupMenu[4];
    private JTextField[] txtVysledek = new JTextField[4];

    /**
     * Kontruktor dialogu
     * @param jtp odkaz na JTextPane, do ktereho se zapise vysledek
     */
    public DialogVzorce (JTPcalc jtp)
    {
        // Must not be null: actionPerformed reads its document on every action, including "quit".
        ta = jtp; // ulozeni odkazu na JTextPane
        
        init();
    }
        
    // vytvori dialog
    private void init()
    {
        JMenuItem mi = null;
        
        setTitle("Vzorce");
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLocation(250,150); // umisteni dialogu na obrazovce
        setSize(340,305);    // velikost okna
        setResizable(false);
        // Non-modal, so the user can keep editing the pane. A result goes to whatever is selected
        // there at the moment of the click.
        setModal(false);
        // With no layout manager, every component is placed by its own pixel size and location.
        // The dialog is not resizable, so these coordinates stay valid.
        getContentPane().setLayout(null);

        // pridani jednotlivych panelu
        for (int i = 0; i < jpZalozky.length; i++)
        {
            jpZalozky[i] = new JPanel();
            jpZalozky[i].setLayout(null);
        }

        // Both init methods fill jpZalozky[0] and [1], so the panels must be created first. The
        // tab order gives indices 0 and 1, which vypocty switches on.
        initSuma();
        tpZalozky.addTab("Suma",jpZalozky[0]);
        initKvadrRov();
        tpZalozky.addTab("Kvadratická rovnice",jpZalozky[1]);
        tpZalozky.setSize(334,220);
        tpZalozky.setTabPlacement(JTabbedPane.TOP);
        getContentPane().add(tpZalozky);
        
        // tlacitko pro spusteni vypoctu
        butVypocet.setSize(100,25);
        butVypocet.setLocation(15,235);
        butVypocet.setActionCommand("vypocet");
        butVypocet.addActionListener(this);
        getContentPane().add(butVypocet);

        // tlacitko pro zavreni dialogu
        butStorno.setSize(100,25);
        butStorno.setLocation(220,235);
        butStorno.setActionCommand("quit");
        butStorno.addActionListener(this);
        getContentPane().add(butStorno);

        // nastaveni popup menu
        for (int i = 0; i < popupMenu.length; i++)
        {
            popupMenu[i] = new JPopupMenu();

            mi = new JMenuItem("vlož do zadání");
            mi.setActionCommand("prenos" + String.valueOf(i).trim());
            mi.addActionListener(this);
            popupMenu[i].add(mi);
        }
        setVisible(true);
        
    } // konec metody init()
    
    // vykresleni prvku potrebnych pro zalozku SUMA
    private void initSuma()
    {
        // nastaveni popisky 1. textoveho pole
        lblPopisek[0] = new JLabel("zadání (proměnnou označ \"xx\"):");
        lblPopisek[0].setSize(300,25);
        lblPopisek[0].setLocation(15,10);
        jpZalozky[0].add(lblPopisek[0]);

        // nastaveni popisku 2, textoveho pole
        lblPopisek[1] = new JLabel("počáteční index:");
        lblPopisek[1].setSize(100,25);
        lblPopisek[1].setLocation(15,80);
        jpZalozky[0].add(lblPopisek[1]);

        // nastaveni popisku 3. textoveho pole
        lblPopisek[2] = new JLabel("koncový index:");
        lblPopisek[2].setSize(100,25);
        lblPopisek[2].setLocation(15,105);
        jpZalozky[0].add(lblPopisek[2]);

        // nastaveni popisku vysledkoveho textoveho pole
        lblPopisek[3] = new JLabel("výsledek:");
        lblPopisek[3].setSize(100,25);
        lblPopisek[3].setLocation(15,150);
        jpZalozky[0].add(lblPopisek[3]);
        
        // textove pole pro zadani prikladu Suma
        txtZadani[0] = new JTextField(); // inicializace objektu
        txtZadani[0].setSize(300,25); // nastaveni velikosti
        txtZadani[0].setLocation(15,35); // nastaveni umisteni
        jpZalozky[0].add(txtZadani[0]); // pridani do dialogu

        // txtField pro nastaveni zacatku summace
        txtZadani[1] = new JTextField(); // inicializace objektu
        txtZadani[1].setSize(100,25); // nastaveni velikosti
        txtZadani[1].setLocation(120,80); // nastaveni umisteni
        jpZalozky[0].add(txtZadani[1]); // pridani do dialogu

        // txtField pro nastaveni konce summace
        txtZadani[2] = new JTextField(); // inicializace objektu
        txtZadani[2].setSize(100,25); // nastaveni velikosti
        txtZadani[2].setLocation(120,105); // nastaveni umisteni
        jpZalozky[0].add(txtZadani[2]); // pridani do dialogu

        // vysledkove pole summace
        txtVysledek[0] = new JTextField(); // inicializace objektu
        txtVysledek[0].setSize(125,25); // nastaveni velikosti
        txtVysledek[0].setLocation(120,150); // nastaveni umisteni
        txtVysledek[0].setEditable(false); // pole je jen pro zobrazeni a kopirovani
        txtVysledek[0].setFocusable(false); // pole nedostane focus
        txtVysledek[0].setHorizontalAlignment(JTextField.RIGHT); // cislo bude vzdy zobrazeno vpravo
        txtVysledek[0].setBackground(Color.white);
        jpZalozky[0].add(txtVysledek[0]); // pridani do dialogu

        txtVysledek[0].addMouseListener
        (
            new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // Checked on both press and release because platforms differ in which event is
                    // the popup trigger.
                    if (e.isPopupTrigger())
                        popupMenu[0].show(e.getComponent()
                                         ,e.getX()
                                         ,e.getY());
                }
                public void mouseReleased(MouseEvent e)
                {
                    if (e.isPopupTrigger())
                        popupMenu[0].show(e.getComponent()
                                         ,e.getX()
                                         ,e.getY());
                }
            }
        ); // zavedeni popup menu pro vysledkove pole

    } // konec initSuma()

    // vykresleni prvku potrebnych pro zalozku KVADRATICKE ROVNICE
    private void initKvadrRov()
    {
        // NASTAVENI POPISEK
            // nastaveni popisky textoveho pole koeficientu a
            lblPopisek[4] = new JLabel("a:");
            lblPopisek[4].setSize(20,25);
            lblPopisek[4].setLocation(15,10);
            jpZalozky[1].add(lblPopisek[4]);

            // nastaveni popisky textoveho pole koeficientu b
            lblPopisek[5] = new JLabel("b:");
            lblPopisek[5].setSize(20,25);
            lblPopisek[5].setLocation(15,35);
            jpZalozky[1].add(lblPopisek[5]);

            // nastaveni popisky textoveho pole koeficientu c
            lblPopisek[6] = new JLabel("c:");
            lblPopisek[6].setSize(20,25);
            lblPopisek[6].setLocation(15,60);
            jpZalozky[1].add(lblPopisek[6]);

            // nastaveni popisku vysledkoveho textoveho pole
            lblPopisek[7] = new JLabel("diskriminant:");
            lblPopisek[7].setSize(100,25);
            lblPopisek[7].setLocation(180,10);
            jpZalozky[1].add(lblPopisek[7]);

            // nastaveni popisky vysledku
            lblPopisek[8] = new JLabel("kořen(y):");
            lblPopisek[8].setSize(100,25);
            lblPopisek[8].setLocation(15,105);
            jpZalozky[1].add(lblPopisek[8]);
        // NASTAVENI POPISEK

        // NASTAVENI ZADAVACICH POL
            // txtField pro nastaveni koeficientu a
            txtZadani[3] = new JTextField(); // inicializace objektu
            txtZadani[3].setSize(100,25); // nastaveni velikosti
            txtZadani[3].setLocation(40,10); // nastaveni umisteni
            jpZalozky[1].add(txtZadani[3]); // pridani do dialogu

            // txtField pro nastaveni koeficientu b
            txtZadani[4] = new JTextField(); // inicializace objektu
            txtZadani[4].setSize(100,25); // nastaveni velikosti
            txtZadani[4].setLocation(40,35); // nastaveni umisteni
            jpZalozky[1].add(txtZadani[4]); // pridani do dialogu

            // txtField pro nastaveni koeficientu c
            txtZadani[5] = new JTextField(); // inicializace objektu
            txtZadani[5].setSize(100,25); // nastaveni velikosti
            txtZadani[5].setLocation(40,60); // nastaveni umisteni
            jpZalozky[1].add(txtZadani[5]); // pridani do dialogu
        // NASTAVENI ZADAVACICH POL

        // NASTAVENI VYSLEDKOVYCH POL
            // nastaveni vysledkoveho pole Diskriminant
            txtVysledek[1] = new JTextField(); // inicializace objektu
            txtVysledek[1].setSize(125,25); // nastaveni velikosti
            txtVysledek[1].setLocation(180,35); // nastaveni umisteni
            txtVysledek[1].setEditable(false); // pole je jen pro zobrazeni a kopirovani
            txtVysledek[1].setFocusable(false); // pole nedostane focus
            txtVysledek[1].setHorizontalAlignment(JTextField.RIGHT); // cislo bude vzdy zobrazeno vpravo
            txtVysledek[1].setBackground(Color.white);
            jpZalozky[1].add(txtVysledek[1]); // pridani do dialogu

            // nastaveni vysledkoveho pole Koren 1
            txtVysledek[2] = new JTextField(); // inicializace objektu
            txtVysledek[2].setSize(125,25); // nastaveni velikosti
            txtVysledek[2].setLocation(15,130); // nastaveni umisteni
            txtVysledek[2].setEditable(false); // pole je jen pro zobrazeni a kopirovani
            txtVysledek[2].setFocusable(false); // pole nedostane focus
            txtVysledek[2].setHorizontalAlignment(JTextField.RIGHT); // cislo bude vzdy zobrazeno vpravo
            txtVysledek[2].setBackground(Color.white);
            jpZalozky[1].add(txtVysledek[2]); // pridani do dialogu

            // nastaveni vysledkoveho pole Koren 2
            txtVysledek[3] = new JTextField(); // inicializace objektu
            txtVysledek[3].setSize(125,25); // nastaveni velikosti
            txtVysledek[3].setLocation(150,130); // nastaveni umisteni
            txtVysledek[3].setEditable(false); // pole je jen pro zobrazeni a kopirovani
            txtVysledek[3].setFocusable(false); // pole nedostane focus
            txtVysledek[3].setHorizontalAlignment(JTextField.RIGHT); // cislo bude vzdy zobrazeno vpravo
            txtVysledek[3].setBackground(Color.white);
            jpZalozky[1].add(txtVysledek[3]); // pridani do dialogu
        // NASTAVENI VYSLEDKOVYCH POL

        // prikazy k vytvoreni popup menu, pokud bude uzivatel chtit, vysledek kopiruje do zadani
        for (int i = 1; i < 4; i++)
        {
            // The listener needs a final copy of the loop index, so each one keeps its own result
            // field and menu.
            final int ii = i;
            
            txtVysledek[ii].addMouseListener
            (
                new MouseAdapter()
                {
                    public void mousePressed(MouseEvent e)
                    {
                        if (e.isPopupTrigger())
                            popupMenu[ii].show(e.getComponent()
                                              ,e.getX()
                                              ,e.getY());
                    }
                    public void mouseReleased(MouseEvent e)
                    {
                        if (e.isPopupTrigger())
                            popupMenu[ii].show(e.getComponent()
                                              ,e.getX()
                                              ,e.getY());
                    }
                }
            ); // zavedeni popup menu pro vysledkove pole
        }
        
    } // konec initKvadrRov()

    // metoda je pro reagovani na pozadavky
    public void actionPerformed(ActionEvent e)
    {
        Document dok = ta.getStyledDocument();
        // "vypocet" and "quit" are tested before substring(0,6), which needs at least six
        // characters. A new command shorter than that must be matched before the prefix test.
        String s = e.getActionCommand();
        
        if (s.equals("vypocet")) // provadi vypocty
            vypocty();
        else if (s.equals("quit"))
            dispose();
        else if (s.substring(0,6).equals("prenos"))
        {
            // For example, "prenos3" selects the second root field.
            int i = Integer.valueOf(s.substring(6)).intValue();
            
            try
            {
                // Replaces the current selection in the pane with the result. With nothing
                // selected the length is 0, so the text is inserted at the caret.
                dok.remove(ta.getSelectionStart()
                          ,ta.getSelectionEnd() - ta.getSelectionStart());

                dok.insertString(ta.getSelectionStart()
                                 ,txtVysledek[i].getText()
                                 ,null);
            }
            catch (BadLocationException e1) { e1.printStackTrace(); }
        }
    }

    // funkce pro vypocty
    private void vypocty()
    {
        switch (tpZalozky.getSelectedIndex())
        {
            case 0:
                vypocetSuma();
                break;
            case 1:
                vypocetKvadrRov();
                break;
        }
    }

    // funkce pro vypocet prikladu Suma
    private void vypocetSuma()
    {
        double vysledek = 0.0;  // soucet dane rady
        int iStart = 0;         // cislo prikladu, kterym se zacina v cyklu
        int iStop = 0;          // cislo prikladu, kterym se konci v cyklu
        String s = txtZadani[0].getText().trim(); // samotny priklad
        String ss = null;
        ZalnoTor priklad = null;  // objekt, na kterem se bude privadet vypocet

        // nacteni koncovych indexu a osetreni chybnych vstupu
        try
        {
            // Both indices must parse as whole numbers. Otherwise the sum field shows CHYBA and
            // nothing is computed. Both bounds are inclusive.
            iStart = Integer.valueOf(txtZadani[1].getText().trim()).intValue();
            iStop = Integer.valueOf(txtZadani[2].getText().trim()).intValue();
        }
        catch (NumberFormatException e)
            { txtVysledek[0].setText("CHYBA"); return; }

        // kontrola posloupnosti cisel
        if (iStop < iStart)
        {
            // Swapping makes the input order irrelevant: 5 and 2 sum the terms for 2 through 5.
            int pom = iStop;

            iStop = iStart;
            iStart = pom;
        }

        // osetreni chybnych stavu v zadani prikladu
        if (s.indexOf("xx") < 0)
            { txtVysledek[0].setText("CHYBA"); return; }

        // odeslani prikladu k vypoctu programu
        priklad = new ZalnoTor(s);                // priprava objektu s vypoctem
        // The formula must contain "xx", as checked above. Only this first term is tested with
        // getChyba. A value above -1 shows CHYBA.
        priklad.vypocitej(iStart);              // vypocet prvniho clenu

        if (priklad.getChyba() > -1) // osetreni chyby programu
            { txtVysledek[0].setText("CHYBA"); return; }

        vysledek = priklad.getVysledek(); // pokud vse dopadlo dobre

        // SAMOTNY SOUCET
        for (int i = iStart + 1; i <= iStop; i++)
        {
            // The iStart term is already in vysledek, so the loop starts one higher. For example,
            // 1 to 4 adds terms 2, 3 and 4 to term 1. Equal bounds give a single term.
            priklad.vypocitej(i);

            vysledek += priklad.getVysledek();
        }

        // vypsani vysledku
        txtVysledek[0].setText(String.format("%1.3f",vysledek).trim());

    }

    // funkce pro vypocet prikladu Kvadraticke rovnice
    private void vypocetKvadrRov()
    {
        double vysledek = 0.0;
        double a = 0.0;
        double b = 0.0;
        double c = 0.0;
        String pom = "";

        // nacteni koeficientu
        try
        {
            // Commas become dots so both decimal separators are accepted: "2,5" is read as 2.5. An
            // empty or unreadable coefficient shows CHYBA only in the discriminant field and
            // leaves the root fields as they were.
            pom = txtZadani[3].getText().replaceAll(",",".");
            a = Double.valueOf(pom).doubleValue();
            pom = txtZadani[4].getText().replaceAll(",",".");
            b = Double.valueOf(pom).doubleValue();
            pom = txtZadani[5].getText().replaceAll(",",".");
            c = Double.valueOf(pom).doubleValue();
        }
        catch (NumberFormatException e)
            { txtVysledek[1].setText("CHYBA"); return; }

        // vypocet a vypsani diskriminantu
        vysledek = b*b-4*a*c;
        // The format uses the default locale, so the separator may be a comma. It rounds to three
        // places, for example 12.3456 shows as 12.346.
        txtVysledek[1].setText(String.format("%1.3f",vysledek).trim());

        // pokud diskriminant nebude nezaporny nebo a je 0, pak konec
        if (vysledek < 0 || a == 0)
        {
            // A negative discriminant means no real roots, for example a=1, b=0, c=1 gives -4.
            // With a=0 the equation is not quadratic. Both root fields then show CHYBA.
            txtVysledek[2].setText("CHYBA");
            txtVysledek[3].setText("CHYBA");
            return;
        }

        // vypocet korenu
        txtVysledek[2].setText(String.valueOf(String.format("%1.3f",(-b + Math.sqrt(vysledek))/(2*a)).trim()));
        // Together with the line above, this prints (-b + sqrt(D))/(2a) and (-b - sqrt(D))/(2a).
        // For example, a=1, b=-3, c=2 gives D=1 and roots 2.000 and 1.000. D equal to 0 gives two
        // equal values.
        txtVysledek[3].setText( String.valueOf(String.format("%1.3f",(-b - Math.sqrt(vysledek))/(2*a)).trim()));

    }

}
