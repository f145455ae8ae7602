import gui.DialogKonverze;

import javax.swing.SwingUtilities;

/**
 * Tato třída spouští celý program.
 * 
 * @see DialogKonverze
 */

public class Vyvoj  {
	
	/** Spustí hlavní okno programu ve vlákně událostí. */
	
    public static void main(String[] args) {
    	
        // Swing components must be created on the event dispatch thread, so the window is built
        // inside invokeLater.
        SwingUtilities.invokeLater(new Runnable() {
        	
            /** Spusť nové okno v programu. */
            
			public void run() {
				new DialogKonverze(null);
            }
        });
    }
}
