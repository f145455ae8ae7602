package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Pomocné metody testů: práce ve vlákně událostí a hledání komponent ve stromu oken.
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

   /** První komponenta daného typu ve stromu (i v položkách menu). */
   public static <T> T najdi(Component c, Class<T> typ)
   {
   if (typ.isInstance(c)) return typ.cast(c);
   Component[] deti = (c instanceof JMenu) ? ((JMenu)c).getMenuComponents()
                    : (c instanceof Container) ? ((Container)c).getComponents() : new Component[0];
   for (Component d : deti)
      {
      T t = najdi(d, typ);
      if (t != null) return t;
      }
   return null;
   }

   /** Tlačítko nebo položka menu (ne celé menu) s daným textem. */
   public static AbstractButton tlacitko(Component c, String text)
   {
   if ((c instanceof AbstractButton) && !(c instanceof JMenu) && text.equals(((AbstractButton)c).getText()))
         return (AbstractButton)c;
   Component[] deti = (c instanceof JMenu) ? ((JMenu)c).getMenuComponents()
                    : (c instanceof Container) ? ((Container)c).getComponents() : new Component[0];
   for (Component d : deti)
      {
      AbstractButton b = tlacitko(d, text);
      if (b != null) return b;
      }
   return null;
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
   naEDT(() -> {
      tlacitko(p, text).doClick();
      MenuSelectionManager.defaultManager().clearSelectedPath();
      return null;
   });
   }

   /** Počká, až se ukáže okno s daným titulkem (začátkem titulku). */
   public static Window okno(String titul) throws Exception
   {
   for (int i = 0; i < 100; i++)
      {
      Window w = naEDT(() -> {
         for (Window o : Window.getWindows())
            {
            String t = (o instanceof Dialog) ? ((Dialog)o).getTitle()
                     : (o instanceof Frame) ? ((Frame)o).getTitle() : null;
            if (o.isShowing() && (t != null) && t.startsWith(titul)) return o;
            }
         return null;
      });
      if (w != null) return w;
      Thread.sleep(100);
      }
   throw new AssertionError("okno se neotevřelo: " + titul);
   }

   /** Zavře všechna otevřená okna. */
   public static void zavriVse() throws Exception
   {
   naEDT(() -> {
      for (Window o : Window.getWindows()) o.dispose();
      return null;
   });
   }
}
