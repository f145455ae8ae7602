/*
 * Renders table cells as right-aligned, borderless text. With zaokrouhleni -1 the value's string
 * form is shown; otherwise the value is formatted to that many significant digits.
 */
package gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * 'TableCellRenderer' pro tabulku konverzí.
 * </p>
 */
public class TCRKonverze extends JTextField implements TableCellRenderer
{
   private int zaokrouhleni = -1;

   /**
    * 'TableCellRenderer' pro edit-tabulku
    *
    */
   public TCRKonverze(int round)
   {
   setBorder(null);
   setHorizontalAlignment(JTextField.RIGHT);
   zaokrouhleni = round;
   }

   public Component getTableCellRendererComponent(JTable table,Object value,
                                                  boolean isSelected,boolean hasFocus,
                                                  int row,int column)
   {
   if (value == null)
         setText("");
   else if (zaokrouhleni == -1)
         setText(String.valueOf(value));
   else
         setText(String.format("%1."+zaokrouhleni+"g", (Double)value));

   return this;
   }
}
