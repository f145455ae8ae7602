package gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * <p>
 * 'TableModel' pro tabulku konverzí.
 * </p>
 */
public class TMKonverze extends AbstractTableModel implements TableModelListener
{
   private Object[][]   data = null;
   private Double[]     koef = null;
   /**
    * Cleared while konverze writes results. Each setValueAt fires tableChanged, which would
    * otherwise start another conversion.
    */
   private boolean      userEdit = true;         // zda edituje uživatel

   /**
    * 'TableModel' pro konverze.
    * 
    * @param data vstupní data
    * @param koef koeficienty
    */
   public TMKonverze(Object[][] data, Double[] koef)
   {
   this.data = data;
   this.koef = koef;
   // The model listens to its own changes so that an edit triggers konverze.
   addTableModelListener(this);
   }
   /**
    * Je pole editovatelné?
    * 
    * @param row řádnek
    * @param column sloupec
    * @return zda je pole editovatelné
    */
   public boolean isCellEditable(int row,int column)
   {
   // Only the value column can be edited. Units and symbols are fixed.
   if (column == 2)
         return true;
   else
         return false;
   }
   /**
    * Je Class pole
    * @param column sloupec
    * @return hodnota
    */
   public Class getColumnClass(int column)
   {
   // Takes the class from row 0, so the data needs at least one row.
   return getValueAt(0,column).getClass();
   }
   /**
    * Počet sloupců
    */
   public int getColumnCount()
   {
   return data[0].length;
   }
   /**
    * Název sloupce
    * @param column sloupec
    * @return název
    */
   public String getColumnName(int column)
   {
   switch(column)
      {
      case 0:
         return "jednotka";
      case 1:
         return "značka";
      case 2:
         return "hodnota";
      default:
         return "";
      }
   }
   /**
    * Return the number of rows in this data table.
    *
    * @return table rows count
    */
   public int getRowCount()
   {
   return data.length;
   }
   /**
    * Return value in concrete table cell
    *
    * @param row row number
    * @param column column number
    */
   public Object getValueAt(int row,int column)
   {
   return data[row][column];
   }
   /**
    * Set value in concrete table cell to given.
    *
    * @param value data to add on concrete position
    * @param row row number
    * @param column column number
    */
   public void setValueAt(Object value,int row,int column)
   {
   // A cleared cell comes as null and keeps its value, so the conversion always has a number.
   if (value == null) return;
   data[row][column] = value;
   fireTableCellUpdated(row,column);
   }
   // -----------------------------------------------------------------------------

   /**
    * Eventová metoda na změnu dat
    * 
    * @param e událost
    */
   public void tableChanged(TableModelEvent e)
   {
   // For a single-cell edit, the last row is the edited row.
   int   row = e.getLastRow();

   if (userEdit) konverze(row);
   }
   /**
    * Provádí konveze mezi jednotkami
    * 
    * @param row vybraný řádek
    */
   private void konverze(int row)
   {
   userEdit = false;
   // The temperature table is recognised by this exact label in row 0. Its rows are, in order, K,
   // °C, °F, °Ra and °Re.
   if (getValueAt(0,0).toString().compareTo("<html><b>Kelvin</b></html>") != 0)
      {
      // jednotková konverze
      double pomD = ((Double)getValueAt(row,2))*koef[row];
      for (int i=0; i<data.length; i++) 
         setValueAt((pomD/koef[i]),i,2);
      }
   else
      {
      // konverze teploty
      double pomD = (Double)getValueAt(row,2);
   
      // First converts to kelvin. Row 0 is already kelvin and has no case.
      switch(row)    // výbr výchozí stupnice
         {
         case 1:     // °C
            pomD = pomD+273.15;
            break;
         case 2:     // °F
            // Example: 212 °F gives 180/1.8 = 100, which is 373.15 K.
            pomD = (pomD-32)/1.8+273.15;
            break;
         case 3:     // °Ra
            pomD = pomD/1.8;
            break;
         case 4:     // °Re
            // Example: 80 °Re gives 100, which is 373.15 K.
            pomD = pomD*1.25+273.15;
            break;
         }
      setValueAt(pomD,0,2);
      setValueAt((pomD-273.15),1,2);
      setValueAt((pomD-273.15)*1.8+32.0,2,2);
      setValueAt((pomD)*1.8,3,2);
      setValueAt((pomD-273.15)*0.8,4,2);
      }
   userEdit = true;
   }
}
