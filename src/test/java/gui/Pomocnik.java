package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Pomocné metody testů: práce ve vlákně událostí, hledání komponent ve stromu oken a ovládání
 * modálních dialogů z testovacího vlákna.
 */
public class Pomocnik
{
   /** Provede c ve vlákně událostí a vrátí jeho výsledek. */
   public static <T> T naEDT(Callable<T> c) throws Exception
   {
   AtomicReference<T> vysledek = new AtomicReference<T>();
   AtomicReference<Exception> chyba = new AtomicReference<Exception>();
   SwingUtilities.invokeAndWait(() -> {
      try {vysledek.set(c.call());} catch (Exception e) {chyba.set(e);}
   });
   if (chyba.get() != null) throw chyba.get();
   return vysledek.get();
   }

   /** Opakuje c ve vlákně událostí, dokud nevrátí něco jiného než null. */
   static <T> T cekej(Callable<T> c, String co) throws Exception
   {
   for (int i = 0; i < 100; i++)
      {
      T t = naEDT(c);
      if (t != null) return t;
      Thread.sleep(100);
      }
   throw new AssertionError("nedočkal jsem se: " + co);
   }

   /** Děti komponenty; u menu jeho položky. */
   private static Component[] deti(Component c)
   {
   if (c instanceof JMenu) return ((JMenu)c).getMenuComponents();
   if (c instanceof Container) return ((Container)c).getComponents();
   return new Component[0];
   }

   /** První komponenta daného typu ve stromu (i v položkách menu). */
   public static <T> T najdi(Component c, Class<T> typ)
   {
   if (typ.isInstance(c)) return typ.cast(c);
   for (Component d : deti(c))
      {
      T t = najdi(d, typ);
      if (t != null) return t;
      }
   return null;
   }

   /** Všechny komponenty právě daného typu (ne podtypu) v pořadí stromu. */
   public static <T> List<T> vsechny(Component c, Class<T> typ)
   {
   List<T> seznam = new ArrayList<T>();
   if (c.getClass() == typ) seznam.add(typ.cast(c));
   for (Component d : deti(c)) seznam.addAll(vsechny(d, typ));
   return seznam;
   }

   /** Tlačítko nebo položka menu (ne celé menu) s daným textem. */
   public static AbstractButton tlacitko(Component c, String text)
   {
   if ((c instanceof AbstractButton) && !(c instanceof JMenu) && text.equals(((AbstractButton)c).getText()))
         return (AbstractButton)c;
   for (Component d : deti(c))
      {
      AbstractButton b = tlacitko(d, text);
      if (b != null) return b;
      }
   return null;
   }

   /**
    * Klikne na tlačítko nebo položku menu s daným textem. Klik jde přes invokeLater, takže
    * modální dialog, který otevře, test nezablokuje.
    */
   public static void klikni(Component c, String text) throws Exception
   {
   AbstractButton b = naEDT(() -> tlacitko(c, text));
   if (b == null) throw new AssertionError("chybí " + text);
   SwingUtilities.invokeLater(b::doClick);
   naEDT(() -> null);
   }

   /** Otevře kontextové menu komponenty jako pravé tlačítko myši a vrátí ho. */
   public static JPopupMenu popup(Component c) throws Exception
   {
   return naEDT(() -> {
      c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true,
                                     MouseEvent.BUTTON3));
      return (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
   });
   }

   /** Vybere položku s daným textem z kontextového menu komponenty. */
   public static void zPopupu(Component c, String text) throws Exception
   {
   JPopupMenu p = popup(c);
   naEDT(() -> {MenuSelectionManager.defaultManager().clearSelectedPath(); return null;});
   klikni(p, text);
   }

   /** Počká, až se ukáže okno s titulkem, který začíná daným textem. */
   public static Window okno(String titul) throws Exception
   {
   return cekej(() -> {
      for (Window o : Window.getWindows())
         {
         String t = (o instanceof Dialog) ? ((Dialog)o).getTitle()
                  : (o instanceof Frame) ? ((Frame)o).getTitle() : null;
         if (o.isShowing() && (t != null) && t.startsWith(titul)) return o;
         }
      return null;
   }, titul);
   }

   /** Počká, až se v některém otevřeném okně ukáže komponenta daného typu. */
   static <T> T vOkne(Class<T> typ) throws Exception
   {
   return cekej(() -> {
      for (Window o : Window.getWindows())
         if (o.isShowing() && (najdi(o, typ) != null)) return najdi(o, typ);
      return null;
   }, typ.getSimpleName());
   }

   /** Počká na otevřený výběr souboru, nastaví filtr a soubor a potvrdí ho. */
   public static void vyberSoubor(File soubor, String filtr) throws Exception
   {
   JFileChooser fc = vOkne(JFileChooser.class);
   naEDT(() -> {
      for (FileFilter f : fc.getChoosableFileFilters())
         if (f.getDescription().equals(filtr)) fc.setFileFilter(f);
      fc.setSelectedFile(soubor);
      fc.approveSelection();
      return null;
   });
   naEDT(() -> null);
   }

   /** Počká na okno se zprávou, vrátí její text a zavře ji. */
   public static String zprava() throws Exception
   {
   JOptionPane zprava = vOkne(JOptionPane.class);
   return naEDT(() -> {
      SwingUtilities.getWindowAncestor(zprava).dispose();
      return String.valueOf(zprava.getMessage());
   });
   }

   /** Vykreslí okno hned, aby graf měl svůj obrázek. */
   public static void vykresli(Window w) throws Exception
   {
   naEDT(() -> {
      JComponent c = (JComponent)((javax.swing.RootPaneContainer)w).getContentPane();
      c.paintImmediately(0, 0, c.getWidth(), c.getHeight());
      return null;
   });
   }

   /** Zavře všechna otevřená okna. */
   public static void zavriVse() throws Exception
   {
   naEDT(() -> {
      MenuSelectionManager.defaultManager().clearSelectedPath();
      for (Window o : Window.getWindows()) o.dispose();
      return null;
   });
   }
}
