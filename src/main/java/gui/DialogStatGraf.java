/*
 * Shows a histogram chart, built from a table of doubles, in its own window with a Graf menu that
 * saves the chart as a BMP, JPEG, PNG or GIF image or closes the window. Both constructors build
 * the chart and then call init, which assembles the menu, adds the chart and shows the frame. Menu
 * items route their action commands back to actionPerformed on the same object. The save path
 * reads and then updates adresar, so each save dialog opens in the folder used by the previous
 * approved save.
 */
package gui;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The frame is its own listener, so every menu item's command arrives in actionPerformed.
 */
public class DialogStatGraf
          extends JFrame
          implements ActionListener
{

    // data objektu
    private StatGraf grafika = null;        // vlastni graf
    private String nazevProgramu;           // nazev programu (nezobrazuje se, jen jako text titulku dialogu)
    private int poziceX = 250;              // souradnice pozice dialogu na obrazovce
    private int poziceY = 150;              //
    /**
     * With null the chooser opens in its default directory; after each approved save this holds
     * the chosen file's parent folder.
     */
    private String adresar = null;          // cesta k adresari, odkud bude oteviran dialog Ulozit

    /**
     * Konstruktor, ktery vytvori dialog histogramu
     * @param tabGraf - tabulka hodnot histogramu
     * @param titul - nazev programu (nezobrazuje se, jen jako text titulku dialogu)
     */
    public DialogStatGraf (double[][] tabGraf
                          ,String titul)
    {
        // The chart must exist before init runs, because init adds it to the frame.
        grafika = new StatGraf(tabGraf);
        nazevProgramu = titul;

        // vykresli dialog
        init();
    }

    /**
     * Konstruktor, ktery vytvori dialog histogramu
     * @param tabGraf - tabulka hodnot histogramu
     * @param titul - nazev programu (nezobrazuje se, jen jako text titulku dialogu)
     * @param x - pozice X dialogu v ramci celeho zobrazeni
     * @param y - pozice Y dialogu v ramci celeho zobrazeni
     */
    public DialogStatGraf (double[][] tabGraf
                          ,String titul
                          ,int x
                          ,int y)
    {
        grafika = new StatGraf(tabGraf);
        nazevProgramu = titul;

        // umisteni dialogu
        poziceX = x;
        // These override the 250/150 defaults that the two-argument constructor leaves in place;
        // init reads them in setLocation.
        poziceY = y;

        // vykresli dialog
        init();
    }

    /**
     * Only affects the next save, since actionPerformed reads adresar when it creates each
     * chooser.
     */
    public void setAdresar (String adr)
        { adresar = adr; }

    private void init()
    {
        // nastaveni objektu
        JMenuBar mb = new JMenuBar();
        JMenu menu = null;
        JMenuItem mi = null;

        setTitle("HISTOGRAM ČETNOSTI - " + nazevProgramu);
        // Closing disposes only this window, so the rest of the application keeps running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setLocation(poziceX,poziceY); // umisteni dialogu na obrazovce
        setSize(800,600);             // velikost okna dialogu
        setMinimumSize(new Dimension(400,250));

        menu = new JMenu("Graf");

        // polozka ulozeni grafu
        mi = new JMenuItem("Uložit...");
        // This string must match the literal tested in actionPerformed, or the item does nothing.
        mi.setActionCommand("save");
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        mi.addActionListener(this);
        menu.add(mi);

        menu.addSeparator(); // oddelovac

        // polozka zavreni dialogu
        mi = new JMenuItem("Zavřít");
        mi.setActionCommand("quit");
        // Alt+F4 is bound to the same "quit" command as the menu item, so both end in dispose().
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        mi.addActionListener(this);
        menu.add(mi);

        mb.add(menu);
        setJMenuBar(mb);

        // vykresleni objektu
        add(grafika);

        // zobrazeni dialogu
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        String s = e.getActionCommand();

        if (s.equals("save"))
        {
            // A new chooser is built on every save, so filter setup and the starting folder are
            // re-applied each time.
            JFileChooser dialogSave = new JFileChooser(adresar);

            // Each setFileFilter call adds the filter to the list and selects it, so GIF, set
            // last, is preselected.
            FileNameExtensionFilter filtr = new FileNameExtensionFilter("BMP","bmp");
            dialogSave.setFileFilter(filtr);

            filtr = new FileNameExtensionFilter("JPEG","jpg","jpeg");
            dialogSave.setFileFilter(filtr);

            filtr = new FileNameExtensionFilter("PNG","png");
            dialogSave.setFileFilter(filtr);

            filtr = new FileNameExtensionFilter("GIF","gif");
            dialogSave.setFileFilter(filtr);

            // Without the "all files" entry, getFileFilter always returns one of the four filters,
            // which the description matching below relies on.
            dialogSave.setAcceptAllFileFilterUsed(false);
            int diag = dialogSave.showSaveDialog(this);

            if (diag == JFileChooser.APPROVE_OPTION)
            {
                // The output format comes from the selected filter's description, not from the
                // typed file name; these strings must equal the descriptions given above.
                String pomS = dialogSave.getFileFilter().getDescription();
                // The extension is appended to the path as entered; for example "graf" with PNG
                // selected becomes "graf.png".
                String cesta = dialogSave.getSelectedFile().getAbsolutePath();
                // Remembering the parent folder makes the next chooser open where this file went.
                adresar = dialogSave.getSelectedFile().getParent();

                // Each branch catches and shows its own write error, so the cursor reset below
                // always runs.
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // Ulozeni BMP
                if (pomS.equals("BMP"))
                {
                    try
                    {
                        ImageIO.write(grafika.getImg()
                                      ,"bmp"
                                      ,new File(cesta+".bmp"));
                    }
                    catch (IOException ioex)
                        { JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + ioex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE); }
                }
                // Ulozeni JPEG
                else if (pomS.equals("JPEG"))
                {
                    // Stays null if the file cannot be opened, and the null check below then skips
                    // encoding.
                    FileOutputStream fos = null;

                    try
                        { fos = new FileOutputStream(cesta+".jpg"); }
                    catch (FileNotFoundException fnfe)
                        { JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + fnfe.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE); }

                    // soubor nelze vytvorit, nic se neuklada
                    if (fos != null)
                    {
                        // Uses the com.sun JPEG codec instead of ImageIO, which allows setting the
                        // quality explicitly.
                        JPEGImageEncoder jpgie = JPEGCodec.createJPEGEncoder(fos);
                        JPEGEncodeParam jpgpar = jpgie.getDefaultJPEGEncodeParam(grafika.getImg());

                        // Try-with-resources closes the stream whether encoding succeeds or
                        // throws.
                        try (FileOutputStream soubor = fos)
                        {
                            // Quality 1 is the top of the codec's 0–1 scale; true forces a
                            // baseline JPEG.
                            jpgpar.setQuality(1,true);
                            jpgie.encode(grafika.getImg(),jpgpar);
                        }
                        catch (IOException ioex)
                            { JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + ioex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE); }
                    }
                }
                // Ulozeni GIF
                else if (pomS.equals("GIF"))
                {
                    try
                    {
                        ImageIO.write(grafika.getImg()
                                      ,"gif"
                                      ,new File(cesta+".gif"));
                    }
                    catch (IOException ioex)
                        { JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + ioex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE); }
                }
                // Ulozeni PNG
                else if (pomS.equals("PNG"))
                {
                    try
                    {
                        ImageIO.write(grafika.getImg()
                                      ,"png"
                                      ,new File(cesta+".png"));
                    }
                    catch (IOException ioex)
                        { JOptionPane.showMessageDialog(this, "Soubor nelze uložit\n" + ioex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE); }
                }

                // Restores the normal cursor whichever branch ran, including when no description
                // matched.
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
        else if (s.equals("quit"))
            dispose();
    }
    
}
