/*
 * Evaluates a calculator expression held as text, covering arithmetic, named functions,
 * combinatorics, matrices built with mat and a statistics report started with data. setZadani
 * normalizes the text. vypocitej then splits it in rozkladZadani into a LinkedList of keyword
 * Strings and Doubles. vypocetZav resolves bracket groups innermost first, each reduced in place
 * by vypocet, and then reduces the whole list to a single Double, double[][] or report String. The
 * angle unit and number base set beforehand steer the trig functions and number parsing; errors go
 * to chyba, which setZadani does not clear and resetChyba does. vypocitej must run before
 * getVysledekDec, getVysledekBin, getVysledekOct and getVysledekHex, which read the first token of
 * the list, and vypocitej(double) reruns the evaluation with every xx token set to a value.
 */
package zalnotor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/******************************************************************************
 * třída ZalnoTor
 *
 * vstupem je "text prvků", se kterým se dále počítá
 *
 * výstup lze získat některou z metod tvaru getVysledek...
 *
 * metody pro nastavení/získání některých parametrů
 *
 *   DRG ... úhlové jednotky (0-stupně, 1-radiány, 2-grady)
 *
 *   N   ... číselná soustava (2,8,10,16)
 *
 *   zadaniTXT ... vstupní text
 *
 *******************************************************************************
 * hlavní metody :
 *
 * ZalnoTor ()
 * ZalnoTor (String z)
 * ZalnoTor (String z, int DRG)
 * ZalnoTor (String z, int DRG, int N)
 * setZadani (String z)
 * setDRG (int i)
 * setSoustava (int N)
 * resetChyba ()
 *
 * getVysledek ()
 * getVysledekDec ()
 * getVysledekBin ()
 * getVysledekOct ()
 * getVysledekHex ()
 * getDRG ()
 * getZadani ()
 * getChyba ()
 * getChyba (int c)
 *
 * vypocitej () ... celé zadání
 * vypocitej (double xx) ... při zadání "xx"
 *
 ******************************************************************************/
public class ZalnoTor implements ZalnoTorConst {

	/**
	 * Token list of the current evaluation: keyword and bracket Strings and Double numbers, joined
	 * during evaluation by double[][] matrices and the data report String. It is null until
	 * vypocitej runs, and the result getters read its first element, so they need vypocitej first.
	 */
	private LinkedList zadani = null;   // spočítané zadání (výstup)
	/**
	 * Tokens of zadaniTXT as rozkladZadani produced them, kept by vypocitej(double) so that later
	 * calls with a new xx value skip tokenizing. setZadani sets it to null, so the next call
	 * tokenizes the new text.
	 */
	private LinkedList zadaniZal = null;        // zálohovaná data
	/**
	 * Input after setZadani: trimmed, lower case, without spaces, with commas turned into points
	 * and runs of + and - collapsed to one sign. vypocetZav and getVysledekDec also test whether
	 * it starts with data.
	 */
	private String zadaniTXT = null;    // vstupní text prvků

	/**
	 * Numeric result of the last scalar evaluation that got to the end. It is set to 0.0 when the
	 * result is a matrix or a data report, and it keeps its old value when evaluation stops on an
	 * error.
	 */
	private double vysledek = 0;        // přímý číselný výstup

	/**
	 * Value and count pairs from the last data report: xi and ni for a frequency table, interval
	 * midpoint and count for intervals. setZadani clears it.
	 */
	private double tabGraf[][] = null; //výstupní data pro graf (např. hist.)

	/**
	 * Angle unit used by sin, cos, tan, their inverses and the udeg, urad and ugrad conversions;
	 * setDRG only accepts values from u_deg to u_grad.
	 */
	private int DegRadGrad = u_deg;         // 0-degrees, 1-radians, 2-grads

	/**
	 * Base in which rozkladZadani reads number literals. For s_bin, s_oct and s_hex the constant
	 * itself is passed to Long.valueOf as the radix; s_dec parses a Double.
	 */
	private int cisSoustava = s_dec;

	/**
	 * Error state. It holds an er_ constant or, after some checks in vypocetZav and vypocet, a
	 * character position in zadaniTXT; getChyba(int) turns codes into text.
	 */
	private int chyba = er_ok;


//konstruktory ------------------------------------------------------------
	public ZalnoTor(){}
//--------------------------------------------------------------------------
	public ZalnoTor(String zadej){setZadani(zadej);}
//--------------------------------------------------------------------------
	public ZalnoTor(String zadej, int DRG){

		// Only stores the settings; nothing is tokenized or computed until vypocitej. An
		// out-of-range DRG is ignored by setDRG, so the default u_deg stays.
		setZadani(zadej);
		setDRG(DRG);

	}//konec konstruktoru ---------------------------------------------------
//--------------------------------------------------------------------------
	public ZalnoTor(String zadej, int DRG, int soustava){

		// As the two-argument constructor plus the base; an unsupported base is ignored, so
		// literals are then read as decimal.
		setZadani(zadej);
		setDRG(DRG);
		setSoustava(soustava);

	}//konec konstruktoru ---------------------------------------------------
//--------------------------------------------------------------------------

//set metody --------------------------------------------------------------
	public void setZadani(String zadej){       //nastaveni zadání

		// Everything tied to the previous text is dropped, the token backup included, so
		// vypocitej(double) tokenizes the new text. chyba is left as it is.
		tabGraf = null;
		zadani = null;      //pro pripad opakovaneho volani konstruktoru a setZadani
		zadaniZal = null;

		// trim throws NullPointerException on null input. Lower case lets the keyword lists in
		// rozkladZadani, which are all lower case and searched case-sensitively, match input
		// written in any case.
		zadaniTXT = zadej.trim();              //uprava zadaneho textu
		zadaniTXT = zadaniTXT.toLowerCase();

		// A data keyword anywhere but at the start is an error, because the statistics code in
		// vypocet reads the switch at token 1 and the values from token 2 on.
		if(zadaniTXT.indexOf("data") > 0)chyba = er;

		// With spaces gone, digits separated by a space join up, so "1 2" is read as 12. A comma
		// becomes the decimal point, and arguments are separated by ; instead.
		zadaniTXT = zadaniTXT.replace(" ", "");
		zadaniTXT = zadaniTXT.replace(",", ".");//des. oddelovac -> tečka

		// Each pass replaces every pair, and the loop repeats because one pass can leave a new
		// pair. Example: in 3---2 the -- replace gives 3+-2, the +- replace then gives 3-2. --
		// becomes + and mixed pairs become -, so signs multiply.
		while(    zadaniTXT.indexOf("++") >= 0 || zadaniTXT.indexOf("--") >= 0
			|| zadaniTXT.indexOf("+-") >= 0 || zadaniTXT.indexOf("-+") >= 0){

			zadaniTXT = zadaniTXT.replace("++", "+");
			zadaniTXT = zadaniTXT.replace("--", "+");
			zadaniTXT = zadaniTXT.replace("+-", "-");
			zadaniTXT = zadaniTXT.replace("-+", "-");

		}//konec while --------------------------------------------------------
	}//konec setZadani ------------------------------------------------------
//--------------------------------------------------------------------------
	public void setDRG(int DRG){		//nastaveni stupnu, radianu nebo gradu

		// Values outside u_deg..u_grad are ignored and the unit keeps its value.
		if(DRG >= u_deg && DRG <= u_grad)DegRadGrad = DRG;

	}//konec metody setDR ---------------------------------------------------
//--------------------------------------------------------------------------
	public void setSoustava(int soustava){

		// Any value other than the four base constants is ignored and the current base stays.
		if(soustava == s_bin || soustava == s_oct || soustava == s_dec || soustava == s_hex)
			cisSoustava = soustava;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public void resetChyba(){ //vynuluje hlášení chyb

		// No other method assigns er_ok, so without this call an earlier error would still be
		// reported after a later evaluation.
		chyba = er_ok;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------

//get metody --------------------------------------------------------------
	public String getZadani(){ return zadaniTXT; }
//--------------------------------------------------------------------------
	public int getDRG(){ return DegRadGrad; }
//--------------------------------------------------------------------------
	public int getSoustava(){ return cisSoustava; }
//--------------------------------------------------------------------------
	public double[][] getTabGraf(){ return tabGraf; }
//--------------------------------------------------------------------------
	public double getVysledek(){ return vysledek; }
//--------------------------------------------------------------------------
	public String getVysledekDec(){	//dec soust.

		// Returns the result in decimal. A matrix gives a line in the mat(rows;cols;elements...)
		// form the input uses, then a table aligned on its widest element. A data report is
		// returned as its String, anything else as vysledek.
		String pom;

		if(zadani.get(0).getClass().isArray()){

			double pole[][] = (double[][])zadani.get(0);
			int x, y, d, dd;
			d = 0;

			x = pole.length;
			y = pole[0].length;

			pom = "mat(" + x + ";" + y;

			// This first pass only measures: d becomes the length of the longest element written
			// with two decimals, e.g. 1234.5 gives "1234.50", length 7.
			for(int i = 0; i < x; i++)
				for(int j = 0; j < y; j++){

					String s;
					s = String.format("%1.2f", pole[i][j]).trim();
					dd = s.length();

					if(dd > d)d = dd;

				}//konec for ---------------------------------------------------

			// Past ten characters both the mat line and the table switch to scientific form with
			// four decimals in 13-character columns. Example: 12345678.9 gives "12345678.90", 11
			// characters, and prints as 1.2346e+07.
			if(d > 10){

				for(int i = 0; i < x; i++)
					for(int j = 0; j < y; j++){

						String s;
						s = String.format("%.4e", pole[i][j]).trim();
						pom += ";" + s;

					}//konec for -----------------------------------------------

				pom += ")\n";

				for(int i = 0; i < x; i++){

					for(int j = 0; j < y; j++)
						pom += String.format("%13.4e", pole[i][j]);

					pom += "\n";

				}//konec for -------------------------------------------------

				return pom;

			}//konec if -----------------------------------------------------

			for(int i = 0; i < x; i++)
				for(int j = 0; j < y; j++){

					String s;
					s = String.format("%1.2f", pole[i][j]).trim();
					pom += ";" + s;

				}//konec for ---------------------------------------------------

			pom += ")\n";
			// Three spaces of padding between columns: with d 4 each element is printed as %7.2f,
			// so 1.5 becomes "   1.50".
			d += 3;

			for(int i = 0; i < x; i++){

				for(int j = 0; j < y; j++)
					pom += String.format("%"+d+".2f",pole[i][j]);

				pom += "\n";

			}//konec for -----------------------------------------------------

			return pom;

		}else{

       		// A data report sits in zadani as a String and is returned as is, while vysledek was
       		// set to 0.0 for it. The length test guards substring(0,4) on text shorter than four
       		// characters.
       		if(zadaniTXT.length() > 3 &&
			zadaniTXT.substring(0,4).equals("data"))
	   			return (zadani.get(0)).toString();
			else
	   			return String.valueOf(vysledek);

		}//konec else ----------------------------------------------------------

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public String getVysledekBin(){	//bin. soust.

		// Binary form of the integer part. The cast to long truncates toward zero, so 5.9 gives
		// 101, and a negative value prints as its 64-bit two's complement, so -1 gives 64 ones. A
		// matrix gives only its rows, without the mat line, each column padded to the widest
		// string plus three.
		String pom;

		if(zadani.get(0).getClass().isArray()){

			double pole[][] = (double[][])zadani.get(0);
			int x, y, d, dd;
			d = 0;
			double pomD = 0;
			long pomL = 0;

			x = pole.length;
			y = pole[0].length;

			for(int i = 0; i < x; i++)
				for(int j = 0; j < y; j++){

					pomD = pole[i][j];
					pomL = (long)pomD;

					dd = Long.toBinaryString(pomL).length();
					if(dd > d)d = dd;

				}//konec for ---------------------------------------------------

			pom = "";
			d += 3;

			for(int i = 0; i < x; i++){

				for(int j = 0; j < y; j++){

					pomD = pole[i][j];
					pomL = (long)pomD;
					pom += String.format("%"
						+ d + "s", Long.toBinaryString(pomL));

				}//konec for -----------------------------------------------

				pom += "\n";

			}//konec for -----------------------------------------------------

			return pom;

		}//konec if -------------------------------------------------------

		// By the cast rules of the language, NaN becomes 0 and values past the long range become
		// Long.MAX_VALUE or Long.MIN_VALUE.
		long pomL = (long)vysledek;

		return Long.toBinaryString(pomL);

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public String getVysledekOct(){	//oct. soust.

		// Same layout and truncation as getVysledekBin, using Long.toOctalString: 8.7 gives 10,
		// and negative values print as 64-bit two's complement.
		String pom;

		if(zadani.get(0).getClass().isArray()){

			double pole[][] = (double[][])zadani.get(0);
			int x, y, d, dd;
			d = 0;
			double pomD = 0;
			long pomL = 0;

			x = pole.length;
			y = pole[0].length;

			for(int i = 0; i < x; i++)
				for(int j = 0; j < y; j++){

					pomD = pole[i][j];
					pomL = (long)pomD;

					dd = Long.toOctalString(pomL).length();
					if(dd > d)d = dd;

				}//konec for ---------------------------------------------------

			pom = "";
			d += 3;

			for(int i = 0; i < x; i++){

				for(int j = 0; j < y; j++){

					pomD = pole[i][j];
					pomL = (long)pomD;
					pom += String.format("%"
						+ d + "s", Long.toOctalString(pomL));

				}//konec for -----------------------------------------------

				pom += "\n";

			}//konec for -----------------------------------------------------

			return pom;

		}//konec if -------------------------------------------------------

		long pomL = (long)vysledek;

		return Long.toOctalString(pomL);

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public String getVysledekHex(){	//hex. soust.

		// As getVysledekBin with Long.toHexString, in lower case: 255.9 gives ff and -1 gives
		// ffffffffffffffff.
		String pom;

		if(zadani.get(0).getClass().isArray()){

			double pole[][] = (double[][])zadani.get(0);
			int x, y, d, dd;
			d = 0;
			double pomD = 0;
			long pomL = 0;

			x = pole.length;
			y = pole[0].length;

			for(int i = 0; i < x; i++)
				for(int j = 0; j < y; j++){

					pomD = pole[i][j];
					pomL = (long)pomD;

					dd = Long.toHexString(pomL).length();
					if(dd > d)d = dd;

				}//konec for ---------------------------------------------------

			pom = "";
			d += 3;

			for(int i = 0; i < x; i++){

				for(int j = 0; j < y; j++){

					pomD = pole[i][j];
					pomL = (long)pomD;
					pom += String.format("%"
						+ d + "s", Long.toHexString(pomL));

				}//konec for -----------------------------------------------

				pom += "\n";

			}//konec for -----------------------------------------------------

			return pom;

		}//konec if -------------------------------------------------------

		long pomL = (long)vysledek;

		return Long.toHexString(pomL);

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public int getChyba(){		//kody chyb jsou v getChyba(int c)
		// Positive values, which include positions stored by the ; and factorial checks, are
		// collapsed to er and written back to the field; zero and negative values are returned
		// unchanged.
		if(chyba > 0)chyba = er;	//kód zůstane nastaven na 0
		return chyba;
	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public String getChyba(int c){		//vrací slovní popis chyb

		// Maps an error code to a Czech message; er and any code without a case give the plain
		// message.
		switch(c){

			case er_faktor_zap_cis:	return "CHYBA   faktorial záporného čísla";

			case er_odmoc_zap_cis:	return "CHYBA   odmocnina záporného čísla";

			case er_zap_cis:	return "CHYBA   záporné číslo";

			case er_mat_neni_ctverec: return "CHYBA   matice není čtvercová";

			case er_nulovy_deter: return "nulový determinant -> inverzní matice neexistuje";

			case er_mat_nestejne: return "CHYBA   matice nemaji stejné rozměry";

			case er_mat_nelze_nasobit: return "CHYBA   matice nelze vynásobit (chybné rozměry)";

			case er_deleni_0: return "CHYBA   dělení nulou";

			default:return "CHYBA";

		}//konec switch ---------------------------------------------------

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------

//javni metody ------------------------------------------------------------
	public void vypocitej(){
		// A fresh list is needed on each call, because rozkladZadani appends to zadani and the
		// evaluation reduces it in place. The text is tokenized on every call, unlike in
		// vypocitej(double).
		zadani = new LinkedList();	//pro pripad opakovaneho volani je nullování
//							dobré na správném místě
		rozkladZadani();
		vypocetZav();

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	public void vypocitej(double xx){

		// Tokens come from the backup rather than the text, so a DegRadGrad change between calls
		// takes effect but a base change made after the first call does not.
		zadani = new LinkedList();

		// zadaniZal is null after setZadani, so the first call tokenizes and stores a copy. A
		// shallow clone is enough: tokenizing yields only Strings and Doubles, which are
		// immutable, and evaluation replaces list entries instead of changing them. Later calls
		// start from a clone of that copy, so each run sees the untouched tokens.
		if(zadaniZal == null){

			zadaniZal = new LinkedList();
			rozkladZadani();
			zadaniZal = (LinkedList)zadani.clone();	//záloha

		}else{

			zadani = (LinkedList)zadaniZal.clone();

		}//konec else ------------------------------------------------------

		// Every xx token is replaced, so xx may occur several times: xx^2+xx with 3 gives 9+3 =
		// 12. A rnd token stays in the backup, so each call draws a new number.
		for(int i = 0; i < zadani.size(); i++)
				if(zadani.get(i).toString().compareTo("xx") == 0)
					zadani.set(i, Double.valueOf(xx));

		vypocetZav();

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------

//privatni metody ---------------------------------------------------------
	private void vypocetZav(){ //provadi vypocty v zavorkach

		// Resolves bracket groups one at a time, then the whole list. The last ( in the list has
		// no ( after it, so the first ) after it closes a group with no brackets inside. That
		// group is computed, its brackets are removed, and the search repeats until no ( is left.
		// stredniky holds the positions of ; inside the current group.
		ArrayList<Integer> stredniky = new ArrayList<Integer>();

		int lz = 0;     //levá závorka
		int rz = zadani.size() - 1;	//pravá závorka

		while((lz = hledejInv("(", zadani.size() - 1)) > -1){   //levá závorka

			// An unmatched ( is accepted: rz then becomes the list size, one past the last token,
			// and the group runs to the end. Example: 2*(3+4 gives 2 * ( 7, the ) removal is
			// skipped, and the result is 14.
			rz = hledej(")", lz);

			//nenalezena rz ... vypočítá celé zadání během jednoho cyklu

			if(rz < 0)rz = zadani.size();

			for(int i = lz; i < rz; i++) //osetření dalšího typu závorek pro ; ...
				if(zadani.get(i).toString().compareToIgnoreCase(";") == 0)
					stredniky.add(Integer.valueOf(i));

			// A group with ; holds several arguments, e.g. max(3;7;5). Its delimiters, with the (
			// and ) added at both ends, go into stredniky, so each segment between two neighbours
			// is computed on its own.
			if(stredniky.size() > 0){   //stredniky.. speciální typ závorek (; ...)

				stredniky.add(0, Integer.valueOf(lz));//krajní pozice do ArrayListu
				stredniky.add(Integer.valueOf(rz));

				// Segments are done right to left: computing one shortens the list, and doing the
				// later ones first keeps the stored positions of the earlier ones valid.
				for(int i = stredniky.size() - 2; i >= 0; i--){

					// pom is one more than the number of tokens in the segment: 1 is an empty
					// segment, 2 is a single token that needs no work, and more than 2 is an
					// expression.
					int pom = stredniky.get(i + 1) - stredniky.get(i);

					if(pom == 1){

						// An empty segment ends the evaluation, with chyba set to the position in
						// the text of ;;, (; or ;), taking the first of these checks that finds
						// one.
						if((chyba = zadaniTXT.indexOf(";;")) > -1)return;
						if((chyba = zadaniTXT.indexOf("(;")) > -1)return;
						if((chyba = zadaniTXT.indexOf(";)")) > -1)return;

					}else if((pom > 2) && // počítají se obsahy zavorek
						!vypocet(stredniky.get(i) + 1, stredniky.get(i + 1) - 1))return;

				}//konec for -----------------------------------------

				// Each segment is now one token, so the group reads ( v1 ; v2 ; ... ), with
				// delimiters at lz, lz+2, lz+4 and the ) at lz plus twice the number of segments.
				// Example max ( 3 ; 7 ; 5 ): lz 1 and stredniky [1,3,5,7], so the ) at 1+2*3 = 7
				// goes first, then positions 5, 3 and 1, which leaves max 3 7 5. The size test
				// covers an unmatched (, where there is no ).
				if(stredniky.get(0) + 2*(stredniky.size() - 1) < zadani.size())
				zadani.remove(stredniky.get(0) + 2*(stredniky.size() - 1));

				// Highest index first, so each removal leaves the lower positions in place.
				for(int i = stredniky.size() - 2; i >= 0; i--)
					zadani.remove(stredniky.get(0) + 2*i);

				// The list is declared outside the loop, so it must be emptied before the next
				// group.
				stredniky.clear();

			}else{	//v zavorkach je vypocitavany jen jeden prvek

				// Without ; the group is ( expression ). Example: 2*(3+4) becomes 2 * ( 7 ) after
				// vypocet and 2 * 7 after the two removals, with the ) removed first so the ( is
				// still at lz.
				int pom = rz - lz;

				// pom 1 means a ( directly followed by ).
				if(pom == 1){   //prázdné zavorky

					return;

				}else if(pom > 2 && !vypocet(lz + 1, rz - 1))return;

				//mezi prvky zavorky zbyly zavorky, ktere byly vypocitany

				if(lz + 2 < zadani.size())zadani.remove(lz + 2);
				zadani.remove(lz);

			}//konec else --------------------------------------------

			}//konec while ------------------------------------------------------
//----------------------------------------------------------------------

		if(!vypocet(0, zadani.size() - 1))return;

		// With all brackets gone the whole list is reduced, and exactly one token must remain,
		// else chyba becomes er. Example: 2(3) leaves the two tokens 2 and 3; an empty input
		// leaves none.
		if(zadani.size() == 1){

			try{

				// A scalar result is read into vysledek, while a matrix or data report stays in
				// zadani for the getters. A leftover keyword, such as an xx that vypocitej() never
				// replaced, is a String and fails the cast with er.
				if(!zadani.get(0).getClass().isArray() &&
					(zadaniTXT.length() <= 3 ||
				!zadaniTXT.substring(0,4).equals("data"))){

					vysledek = ((Double)zadani.get(0)).doubleValue();

					// == compares numerically, so this holds for 0.0 and -0.0 alike; the effect is
					// that -0.0, as from (-1)*0, is stored as 0.0 and prints without a sign.
					if(vysledek == -0.0)vysledek = 0.0;

				}else vysledek = 0.0;

			}catch(ClassCastException ce){chyba = er;return;}

		}else chyba = er;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private boolean vypocet(int lz, int rz){

		// Evaluates the tokens between lz and rz inclusive, in place. Each while loop below
		// resolves every occurrence of one keyword before the next loop starts, so the order of
		// the loops is the precedence: data, !, the named functions, ^^, ^, **, / and *, \, mod,
		// then - and + last. / runs before * and - before +, so each pair acts as one level from
		// left to right: 8/2*2 = 8 and 2-3+4 = 3. Every removal lowers rz so the window keeps
		// ending at the same token.
		// Returns false after setting chyba on the first error.
		int pomI = 0;
		double pomD = 0;

		// data must be the first token of the list, because the values are taken from the end of
		// the whole list down to index 2 and index 1 holds the switch: 0 for a frequency table,
		// any other number for class intervals. Input such as data(0;1;2;2;3) arrives here as data
		// 0 1 2 2 3. The finished report replaces the data token as one String.
		while((pomI = hledej("data", lz, rz)) >= 0){ //statistika

			if(pomI == rz){

				chyba = er;

				return false;

			}//konec if ----------------------------------------------------

			List<Double> data = new ArrayList<Double >(); //seznam (vstupní data)

			String vystup = "";  //textový výstup
			double[][] tabulka = null;

			double[] mk = new double[5];    //centrální momenty
			double prum = 0, sc = 0;

			int tab = 0;  //sloupec hodnot v tabulce
			int n = 0, k = 0; //počet hodnot, počet intervalů
			int ii = 0; //pomocná

			try{

				// Walks from the end so each remove leaves the lower indices in place; the values
				// therefore go in reversed, which the sort below undoes. A token that is not a
				// Double, such as a matrix, sets er.
				for(int i = zadani.size() - 1; i > 1; i--){

					data.add((Double)(zadani.get(i)));  //data ze zadani -> data
					zadani.remove(i);
					rz--;

				}//konec for ----------------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			Collections.sort(data);  //data seřazena

			// The sorted values head the report, written without the list's square brackets.
			vystup = "\n" + data.toString().substring(1, data.toString().length() - 1) + "\n\n";

			n = data.size();    //počet hodnot
			vystup += String.format("počet hodnot:   %6d%n", n);

			if(((Double)zadani.get(1)).doubleValue() == 0){ //cetnost

				List<Double> dataD = new ArrayList<Double >(); //xi
				List<Integer> dataI = new ArrayList<Integer >(); //ni

				tab = 0;

				dataD.add(data.get(0));
				dataI.add(Integer.valueOf(1));

				ii = 0;

				// data is sorted, so equal values are neighbours and one pass groups them: ii
				// indexes the current distinct value, whose count grows until a different value
				// starts a new row. Example: 1,2,2,3 gives xi 1,2,3 and ni 1,2,1.
				for(int i = 1; i < data.size(); i++){

					if(Double.compare(
						data.get(i).doubleValue(), dataD.get(ii).doubleValue()) == 0){

							dataI.set(ii, dataI.get(ii) +1);

					}else{

						dataD.add(data.get(i));
						dataI.add(Integer.valueOf(1));
						ii++;

					}//konec else -----------------------------------------

				}//konec for ----------------------------------------------

				k = dataD.size();   //k ... počet řádků

				tabulka = new double[k][5];	//tabulka[i] : 0-xi, 1-ni, 2-fi, 3-Ni, 4-Fi

				for(int i = 0; i < k; i++){

					tabulka[i][0] = dataD.get(i);   //xi
					tabulka[i][1] = dataI.get(i);   //ni
					// fi and Fi divide by n, the number of values, and Ni sums the counts of rows
					// 0 to i. For 1,2,2,3 the row for 2 has ni 2, fi 0.5, Ni 3 and Fi 0.75.
					tabulka[i][2] = tabulka[i][1] / n;  //fi

					tabulka[i][3] = 0;
					for(int j = 0; j <= i; j++)
						tabulka[i][3] += tabulka[j][1]; //Ni

					tabulka[i][4] = tabulka[i][3] / n;  //Fi

				}//konec for ----------------------------------------------

				// The chart data pairs each distinct value with its count.
				tabGraf = new double[k][2];

				for(int i = 0; i < k; i++){
					tabGraf[i][0] = tabulka[i][0];
					tabGraf[i][1] = tabulka[i][1];
				}//konec for ----------------------------------------------

				vystup += String.format("počet řádků:    %6d%n%n", k);

				vystup += "  i          xi           ni          fi           Ni          Fi\n";

				vystup += "--------------------------------------------------------------------\n";

				for(int i = 0; i < k; i++){

					vystup += String.format("%3d", i + 1);

					vystup += tiskDouble(tabulka[i][0],15,3,5);

					vystup += String.format("%10.0f", tabulka[i][1]);

					vystup += tiskDouble(tabulka[i][2],15,3,5);

					vystup += String.format("%10.0f", tabulka[i][3]);

					vystup += tiskDouble(tabulka[i][4],15,3,5);

					vystup += "\n";

				}//konec for -------------------------------------------

				vystup += "\n";
				vystup += "xi ... pozorovaná hodnota\n";
				vystup += "ni ... četnost\n";
				vystup += "fi ... relativní četnost\n";
				vystup += "Ni ... kumulativní absolutní četnost\n";
				vystup += "Fi ... kumulativní relativní četnost\n\n";

			}else{  //intervaly

				List<Double> dataD = new ArrayList<Double >(data);

				int h = 0;    //šířka intervalu

				int l = 0;    //pro l-spodní hranici 1. intervalu

				// tab names the column holding the representative value: 0 for xi in the frequency
				// table, 2 for the midpoint ci here. The count is in column tab+1 in both tables,
				// so the weighted mean and the mode below work on either table through it.
				tab = 2;

				// k = round(1 + log2 n): 8 values give 4 intervals, and 100 values give
				// round(7.64) = 8.
				pomD = 1 + Math.log10(n) / Math.log10(2);

				k = (int)Math.round(pomD); //k ... počet intervalů

				vystup += String.format("počet intervalů:%6d%n", k);

				vystup += "min hodnota:     " + tiskDouble(data.get(0),9,3,5) + "\n";

				vystup += "max hodnota:     " + tiskDouble(data.get(n - 1),9,3,5) + "\n";

				// The width is the range divided by k - 1, rounded up and then raised to an even
				// number so that h / 2 below is exact. The midpoints of the first and last interval
				// are then at least the range apart, so the intervals cover every value. Example:
				// min 3, max 20, k 4 gives 17 / 3 = 5.67, then 6. Equal values give width 2.
				h = (int)Math.ceil(
					(data.get(n - 1) - data.get(0)) / (k - 1));

				if(h%2 == 1) h++; //musí se zaokrouhlit na sudé číslo
				// A single value also lands here: k is 1, the division above is 0.0/0, which is
				// NaN, the int cast turns NaN into 0, and h becomes 2.
				if(h == 0) h = 2;

				vystup += String.format("šířka intervalů:%6d%n%n", h);

				// The first interval starts half a width below the floor of the minimum. Example:
				// min 3.4 and h 6 give l = 3 - 3 = 0.
				l = (int)Math.floor(data.get(0));  //l
				l -= h / 2;

				tabulka = new double[k][7];

				// Each interval starts where the previous one ends, so they join without gaps: li,
				// ui = li + h and the midpoint ci go into columns 0 to 2, and the count in column
				// 3 starts at 0.
				for(int i = 0; i < k; i++){

					if(i == 0)tabulka[i][0] = l;
					else tabulka[i][0] = tabulka[i-1][1];

					tabulka[i][1] = tabulka[i][0] + h;
					tabulka[i][2] = (tabulka[i][0] + tabulka[i][1]) / 2;
					tabulka[i][3] = 0;

				}//konec for ----------------------------------------------

				// Each value is counted in the first interval whose upper bound is strictly
				// greater, then removed from dataD so it is counted once. A value equal to a bound
				// goes to the next interval.
				for(int i = 0; i < k; i++){
					// Going down the list lets dataD.remove(j) run without skipping the element
					// after it.
					for(int j= dataD.size() -1; j >= 0; j--){

						if(Double.compare(dataD.get(j).doubleValue(), tabulka[i][1]) == -1){

							tabulka[i][3] += 1;
							dataD.remove(j);

						}//konec if --------------------------------------

					}//konec for ------------------------------------------

				}//konec for ----------------------------------------------

				for(int i = 0; i < k; i++){

					// Column 4 gets fi = ni / n, column 5 the running sum Ni, column 6 Fi = Ni /
					// n.
					tabulka[i][4] = tabulka[i][3] / n;
					tabulka[i][5] = 0;

					for(int j = 0; j <= i; j++) tabulka[i][5] += tabulka[j][3];

					tabulka[i][6] = tabulka[i][5] / n;

				}//konec for ----------------------------------------------

				// For intervals the chart gets each midpoint with its count.
				tabGraf = new double[k][2];

				for(int i = 0; i < k; i++){

					tabGraf[i][0] = tabulka[i][2];
					tabGraf[i][1] = tabulka[i][3];

				}//konec for ----------------------------------------------

				vystup += "  i        li        ui        ci        ni          fi           Ni          Fi\n";

				vystup += "-----------------------------------------------------------------------------------\n";

				for(int i = 0; i < k; i++){

					vystup += String.format("%3d", i + 1);
					vystup += String.format("%10.0f", tabulka[i][0]);
					vystup += String.format("%10.0f", tabulka[i][1]);
					vystup += String.format("%10.0f", tabulka[i][2]);
					vystup += String.format("%10.0f", tabulka[i][3]);
					vystup += tiskDouble(tabulka[i][4],15,3,5);
					vystup += String.format("%10.0f", tabulka[i][5]);
					vystup += tiskDouble(tabulka[i][6],15,3,5);

					vystup += "\n";

				}//konec for -----------------------------------------

				vystup += "\n";
				vystup += "li ... dolní hranice intervalu\n";
				vystup += "ui ... horní hranice intervalu\n";
				vystup += "ci ... střed intervalu\n";
				vystup += "ni ... četnost\n";
				vystup += "fi ... relativní četnost\n";
				vystup += "Ni ... kumulativní absolutní četnost\n";
				vystup += "Fi ... kumulativní relativní četnost\n\n";

			}//konec else ----------------------------------------------

			// Once the switch is gone the data token is alone at the start of the list; zadani.set
			// below puts the report in its place.
			zadani.remove(1);   //odstranění přepínače na pozici 1
			rz--;

			// The arithmetic mean uses the raw values, while the weighted mean below uses the
			// table, so for intervals it is built from midpoints and can differ. Example: values 3
			// and 20 give k 2, h 18 and midpoints 3 and 21, so the means are 11.5 and 12.
			for(int i = 0; i < n; i++)prum += data.get(i);
			prum /= n;  //aritmetický průměr

			vystup += "aritmetický průměr: "+ tiskDouble(prum,13,5,5) + "\n";

			pomD = 0;

			for(int i = 0; i < k; i++)
				pomD += tabulka[i][tab] * tabulka[i][tab + 1];

			vystup += "vážený průměr:      " + tiskDouble(pomD / n,13,5,5) + "\n"; //vážený průměr

			pomD = 1;

			for(int i = 0; i < n; i++)pomD *= data.get(i);
			pomD = Math.pow(pomD, 1.0 / n); //geometrický průměr

			vystup += "geometrický průměr: "+ tiskDouble(pomD,13,5,5) + "\n\n";

			ii = 0;
			pomD = 0;

			// The mode is the row with the largest count, and > keeps the first such row on ties;
			// for intervals it reports that interval's midpoint.
			for(int i = 0; i < k; i++)
				if(tabulka[i][tab + 1] > pomD){

				pomD = tabulka[i][tab + 1];
				ii = i;

				}//konec if -----------------------------------------

			vystup += "modus:            " + tiskDouble(tabulka[ii][tab],13,3,5) + "\n"; //modus

			// n / 2 is integer division, so round changes nothing: n 5 gives index 2, the middle
			// value, and n 4 gives 2, so the median averages indices 1 and 2.
			ii = (int)Math.round(n / 2);    //median

			if(n % 2 == 1){

				vystup += "median:           " + tiskDouble(data.get(ii),13,3,5) + "\n\n"; //median

			}else{

				vystup += "median:           " + tiskDouble((data.get(ii - 1) + data.get(ii)) / 2,13,3,5) + "\n\n"; //median

			}//konec else ---------------------------------------

			for(int i = 0; i < n; i++)sc += Math.pow(data.get(i) - prum, 2);

			vystup += "suma čtverců:       " + tiskDouble(sc,13,5,5)+ "\n"; //suma čtverců

			// Sample variance divides by n - 1, population variance by n. With a single value sc
			// is 0 and n - 1 is 0, so the double division gives NaN.
			vystup += "rozptyl:            " + tiskDouble(sc / (n - 1),13,5,5) + "\n";

			vystup += "populační rozptyl:  " + tiskDouble(sc / (n),13,5,5) + "\n";
			vystup += "směrodatná odchylka:" + tiskDouble(Math.sqrt(sc / (n - 1)),13,5,5)+ "\n\n";

			// Raw moments of orders 1 to 5 are the means of x^j; the first equals the arithmetic
			// mean.
			for(int j = 1; j < 6; j++){

				pomD = 0;

				for(int i = 0; i < n; i++)
					pomD += Math.pow(data.get(i),j);

				pomD /= n;

				vystup += j +". empirický moment: " + tiskDouble(pomD,12,5,5) + "\n";

			}//konec for ----------------------------------------------

			vystup += "\n";

			// mk[j] is the central moment of order j+1 about the mean, so mk[1] is the population
			// variance.
			for(int j = 0; j < 5; j++){

				mk[j] = 0;

				for(int i = 0; i < n; i++)
					mk[j] +=
						Math.pow(data.get(i) - prum, j + 1);

				mk[j] /= n;
				vystup += (j + 1) + ". centrální moment:" + tiskDouble(mk[j],13,5,5) + "\n";

			}//konec for ----------------------------------------------

			vystup += "\n";

			// Skewness is m3 / m2^1.5 and kurtosis m4 / m2^2, taken from mk[2], mk[1] and mk[3];
			// the kurtosis is not reduced by 3.
			pomD = mk[2] / (mk[1] * Math.sqrt(mk[1]));
			vystup += "šikmost:            " + tiskDouble(pomD,13,5,5) + "\n";

			pomD = mk[3] / (mk[1] * mk[1]);
			vystup += "špičatost:          " + tiskDouble(pomD,13,5,5) + "\n";

			zadani.set(pomI, vystup);

		}//konec while ----------------------------------------------------

		// ! applies to the token before it and runs before every loop but data, so -3! is -(3!) =
		// -6 and 2^3! is 2^6 = 64. The operand is truncated to a whole number, so 3.7! gives 6.
		while((pomI = hledej("!", lz, rz)) >= 0){	//faktorial

			// A ! at the start of the window has no operand.
			if(pomI == lz){

				chyba = er;	//!x
				return false;

			}//konec if --------------------------------------------------

			try{

				pomD = ((Double)zadani.get(pomI - 1)).doubleValue();
				pomD = faktorial((long)pomD);

			}catch(ClassCastException ce){chyba = er;return false;}

			if(pomD >= 0){

				// The result takes the place of the ! and the operand is removed, so the value
				// ends up where the operand was.
				zadani.set(pomI, pomD);
				zadani.remove(pomI - 1);
				rz--;

			}else{  //chyba při faktorialu záporného čísla

				// chyba gets the position in zadaniTXT of this operand's text followed by !, or
				// the factorial error code when that text is not found there.
				chyba = zadaniTXT.indexOf((zadani.get(pomI-1)).toString() + "!");
				if(chyba < 0)chyba = er_faktor_zap_cis;
				return false;

			}//konec else---------------------------------------------

		}//konec while ----------------------------------------------------

		// Prefix functions take the token after them. A matrix operand is transformed element by
		// element in place and moved to the keyword's position; anything else must be a Double.
		// mat is resolved further down, so a matrix argument needs its own brackets:
		// ln(mat(1;2;1;2)) works, while lnmat(1;2;1;2) fails the cast on the mat keyword.
		while((pomI = hledej("ln", lz, rz)) >= 0){	//přir. logaritmus

			if(pomI == rz){chyba = er;return false;}

			try{

				if((zadani.get(pomI + 1)).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							m[i][j] = Math.log(m[i][j]);

					zadani.set(pomI, m);

				}else{

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();
					pomD = Math.log(pomD);
					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// Common logarithm, with the same operand handling as ln.
		while((pomI = hledej("log", lz, rz)) >= 0){	//dekad. logaritmus

			if(pomI == rz){chyba = er;return false;}

			try{

				if((zadani.get(pomI + 1)).getClass().isArray()){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							m[i][j] = Math.log10(m[i][j]);

					zadani.set(pomI, m);

				}else{

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();
					pomD = Math.log10(pomD);
					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// xlog a b is the logarithm of a to base b, computed as log10 a / log10 b, so xlog(8;2)
		// gives 3 up to rounding. Both operands follow the keyword, and a missing one throws
		// IndexOutOfBoundsException, which becomes er.
		while((pomI = hledej("xlog", lz, rz)) >= 0){    //logaritmus o-základu

			if(pomI == rz){chyba = er;return false;}

			try{

				if((zadani.get(pomI + 1)).getClass().isArray()){

					double m[][] = (double[][])zadani.get(pomI + 1);

					// For a matrix the base is read once and applies to every element.
					pomD = Math.log10(((Double)zadani.get(pomI + 2)).doubleValue());

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							m[i][j] = Math.log10(m[i][j]) / pomD;

					zadani.set(pomI, m);

				}else{

					pomD = Math.log10(((Double)zadani.get(pomI + 1)).doubleValue())
					/ Math.log10(((Double)zadani.get(pomI + 2)).doubleValue());

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

			// The higher index goes first, so pomI + 1 still points at the first operand.
			zadani.remove(pomI + 2);
			zadani.remove(pomI + 1);
			rz -= 2;

		}//konec while ----------------------------------------------------

		// The operand is in the unit of DegRadGrad and is turned into radians first, times pi/180
		// for degrees and pi/200 for grads, so sin 90 in degrees and sin 100 in grads both give 1
		// up to rounding.
		while((pomI = hledej("sin", lz, rz)) >= 0){	//sinus

			if(pomI == rz){chyba = er;return false;}

			try{

				if((zadani.get(pomI + 1)).getClass().isArray()){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							switch(DegRadGrad){

							case u_deg: m[i][j] = Math.sin(m[i][j] * (Math.PI / 180));
								break;
							case u_rad: m[i][j] = Math.sin(m[i][j]);
								break;
							case u_grad: m[i][j] = Math.sin(m[i][j] * (Math.PI / 200));

							}//konec switch -----------------------------

					zadani.set(pomI, m);

				}else{

					switch(DegRadGrad){

					case u_deg: pomD = Math.sin(((Double)zadani.get(pomI + 1)).doubleValue()
							* (Math.PI / 180.0));
						break;
					case u_rad: pomD = Math.sin(((Double)zadani.get(pomI + 1)).doubleValue());
						break;
					case u_grad: pomD = Math.sin(((Double)zadani.get(pomI + 1)).doubleValue()
							* (Math.PI / 200.0));

					}//konec switch -----------------------------------

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// Same unit handling as sin.
		while((pomI = hledej("cos", lz, rz)) >= 0){	//cosinus

			if(pomI == rz){chyba = er;return false;}

			try{

				if((zadani.get(pomI + 1)).getClass().isArray()){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							switch(DegRadGrad){

							case u_deg: m[i][j] = Math.cos(m[i][j] * (Math.PI / 180));
								break;
							case u_rad: m[i][j] = Math.cos(m[i][j]);
								break;
							case u_grad: m[i][j] = Math.cos(m[i][j] * (Math.PI / 200));

							}//konec switch -----------------------------

					zadani.set(pomI, m);

				}else{

					switch(DegRadGrad){

					case u_deg: pomD = Math.cos(((Double)zadani.get(pomI + 1)).doubleValue()
							* (Math.PI / 180.0));
						break;
					case u_rad: pomD = Math.cos(((Double)zadani.get(pomI + 1)).doubleValue());
						break;
					case u_grad: pomD = Math.cos(((Double)zadani.get(pomI + 1)).doubleValue()
							* (Math.PI / 200.0));

					}//konec switch -----------------------------------

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// Same unit handling as sin; tan 90 in degrees gives a very large finite number, because
		// pi/2 is not exact in a double.
		while((pomI = hledej("tan", lz, rz)) >= 0){	//tangens

			if(pomI == rz){chyba = er;return false;}

			try{

				if((zadani.get(pomI + 1)).getClass().isArray()){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							switch(DegRadGrad){

							case u_deg: m[i][j] = Math.tan(m[i][j] * (Math.PI / 180));
								break;
							case u_rad: m[i][j] = Math.tan(m[i][j]);
								break;
							case u_grad: m[i][j] = Math.tan(m[i][j] * (Math.PI / 200));

							}//konec switch -----------------------------

					zadani.set(pomI, m);

				}else{

					switch(DegRadGrad){

					case u_deg: pomD = Math.tan((((Double)zadani.get(pomI + 1)).doubleValue()
							* (Math.PI / 180.0)));
						break;
					case u_rad: pomD = Math.tan(((Double)zadani.get(pomI + 1)).doubleValue());
						break;
					case u_grad: pomD = Math.tan((((Double)zadani.get(pomI + 1)).doubleValue()
							* (Math.PI / 200.0)));

					}//konec switch -----------------------------------

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// Inverse functions return radians, which are divided by the same factor to give the
		// current unit, so asin 1 is about 90 in degrees and 100 in grads. Math.asin gives NaN for
		// arguments outside -1..1.
		while((pomI = hledej("asin", lz, rz)) >= 0){	//arcus sinus

			if(pomI == rz){chyba = er;return false;}

			try{

				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							switch(DegRadGrad){

							case u_deg: m[i][j] = Math.asin(m[i][j]) / (Math.PI / 180);
								break;
							case u_rad: m[i][j] = Math.asin(m[i][j]);
								break;
							case u_grad: m[i][j] = Math.asin(m[i][j]) / (Math.PI / 200);

							}//konec switch -----------------------------

					zadani.set(pomI, m);

				}else{

					switch(DegRadGrad){

					case u_deg: pomD = Math.asin(((Double)zadani.get(pomI + 1)).doubleValue())
							/ (Math.PI / 180.0);
						break;
					case u_rad: pomD = Math.asin(((Double)zadani.get(pomI + 1)).doubleValue());
						break;
					case u_grad: pomD = Math.asin(((Double)zadani.get(pomI + 1)).doubleValue())
							/ (Math.PI / 200.0);

					}//konec switch -----------------------------------

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// As asin: acos 0 is about 90 in degrees, and Math.acos gives NaN outside -1..1.
		while((pomI = hledej("acos", lz, rz)) >= 0){	//arcus cosinus

			if(pomI == rz){chyba = er;return false;}

			try{

				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							switch(DegRadGrad){

							case u_deg: m[i][j] = Math.acos(m[i][j]) / (Math.PI / 180);
								break;
							case u_rad: m[i][j] = Math.acos(m[i][j]);
								break;
							case u_grad: m[i][j] = Math.acos(m[i][j]) / (Math.PI / 200);

							}//konec switch -----------------------------

					zadani.set(pomI, m);

				}else{

					switch(DegRadGrad){

					case u_deg: pomD = Math.acos(((Double)zadani.get(pomI + 1)).doubleValue())
							/ (Math.PI / 180.0);
						break;
					case u_rad: pomD = Math.acos(((Double)zadani.get(pomI + 1)).doubleValue());
						break;
					case u_grad: pomD = Math.acos(((Double)zadani.get(pomI + 1)).doubleValue())
							/ (Math.PI / 200.0);

					}//konec switch -----------------------------------

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// atan accepts any argument; atan 1 is about 45 in degrees or 50 in grads.
		while((pomI = hledej("atan", lz, rz)) >= 0){	//arcus tangens

		if(pomI == rz){chyba = er;return false;}

			try{
				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)
							switch(DegRadGrad){

							case u_deg: m[i][j] = Math.atan(m[i][j]) / (Math.PI / 180);
								break;
							case u_rad: m[i][j] = Math.atan(m[i][j]);
								break;
							case u_grad: m[i][j] = Math.atan(m[i][j]) / (Math.PI / 200);

							}//konec switch -----------------------------

					zadani.set(pomI, m);

				}else{

					switch(DegRadGrad){

					case u_deg: pomD = Math.atan(((Double)zadani.get(pomI + 1)).doubleValue())
							/ (Math.PI / 180.0);
						break;
					case u_rad: pomD = Math.atan(((Double)zadani.get(pomI + 1)).doubleValue());
						break;
					case u_grad: pomD = Math.atan(((Double)zadani.get(pomI + 1)).doubleValue())
							/ (Math.PI / 200.0);

					}//konec switch -----------------------------------

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// A negative operand, or any negative element of a matrix, ends the evaluation with
		// er_odmoc_zap_cis.
		while((pomI = hledej("sqrt", lz, rz)) >= 0){	//druhá odmocnina

			if(pomI == rz){chyba = er;return false;}

			try{

				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++){

							if(m[i][j] < 0){chyba = er_odmoc_zap_cis;return false;}

							m[i][j] = Math.sqrt(m[i][j]);

						}//konec for -----------------------------------

					zadani.set(pomI, m);

				}else{

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

					if(pomD < 0){chyba = er_odmoc_zap_cis;return false;}

					pomD = Math.sqrt(pomD);
					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// xsqrt a n is the n-th root a^(1/n), so xsqrt(27;3) gives 3 up to rounding. A negative a
		// is rejected even for an odd n.
		while((pomI = hledej("xsqrt", lz, rz)) >= 0){   //n. odmoc. o-základu

			if(pomI == rz){chyba = er;return false;}

			try{

				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);
					pomD = 1 / ((Double)zadani.get(pomI + 2)).doubleValue();

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++){

							if(m[i][j] < 0){chyba = er_odmoc_zap_cis;return false;}

							m[i][j] = Math.pow(m[i][j],pomD);

						}//konec for -----------------------------------

					zadani.set(pomI, m);

				}else{

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

					if(pomD < 0){chyba = er_odmoc_zap_cis;return false;}

					pomD = Math.pow(pomD,1 / ((Double)zadani.get(pomI + 2)).doubleValue());

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

			zadani.remove(pomI + 2);
			zadani.remove(pomI + 1);
			rz -= 2;

		}//konec while ----------------------------------------------------

		while((pomI = hledej("abs", lz, rz)) >= 0){	//absolutní hodnota

		   if(pomI == rz){chyba = er;return false;}

			try{

				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)

							m[i][j] = Math.abs(m[i][j]);

					zadani.set(pomI, m);

				}else{

					pomD = Math.abs(((Double)zadani.get(pomI + 1)).doubleValue());
					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		while((pomI = hledej("exp", lz, rz)) >= 0){	//exponenciální fce

			if(pomI == rz){chyba = er;return false;}

			try{

				if(zadani.get(pomI + 1).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)

							m[i][j] = Math.exp(m[i][j]);

					zadani.set(pomI, m);

				}else{

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();
					pomD = Math.exp(pomD);
					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			rz--;

		}//konec while ----------------------------------------------------

		// rnd takes no operand and becomes a new Math.random value in [0, 1) each time it is
		// evaluated, including each vypocitej(double) run.
		while((pomI = hledej("rnd", lz, rz)) >= 0){	//generátor náhodných č.

			try{

				pomD = Math.random();
				zadani.set(pomI, pomD);

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Variations without repetition n!/(n-k)! with n and k truncated, e.g. v(5;2) = 120/6 =
		// 20. n and k must be non-negative and k at most n, else er_zap_cis.
		while((pomI = hledej("v", lz, rz)) >= 0){	//variace bez opakování

			if(pomI == rz){chyba = er;return false;}

			try{

				long pomN = (long)((Double)zadani.get(pomI + 1)).doubleValue();
				pomD = ((Double)zadani.get(pomI + 2)).doubleValue();
				long pomK = (long)pomD;

				if(pomN < 0 || pomD < 0 || pomK > pomN){chyba = er_zap_cis;return false;}

				pomD = faktorial(pomN) / faktorial(pomN - pomK);

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Permutations n!, e.g. p(4) = 24. A negative n makes faktorial return -1, which becomes
		// er_zap_cis.
		while((pomI = hledej("p", lz, rz)) >= 0){	//permutace

			if(pomI == rz){chyba = er;return false;}

			try{

				pomD = faktorial((long)(((Double)zadani.get(pomI + 1)).doubleValue()));

				if(pomD < 0){chyba = er_zap_cis;return false;}

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 1);
				rz--;

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Combinations n!/(k!(n-k)!), e.g. c(5;2) = 120/(2*6) = 10, with the same checks as v.
		while((pomI = hledej("c", lz, rz)) >= 0){	//kombinace

			if(pomI == rz){chyba = er;return false;}

			try{

				long pomN = (long)((Double)zadani.get(pomI + 1)).doubleValue();
				pomD = ((Double)zadani.get(pomI + 2)).doubleValue();
				long pomK = (long)pomD;

				if(pomN < 0 || pomD < 0 || pomK > pomN){chyba = er_zap_cis;return false;}

				pomD = faktorial(pomN) / (faktorial(pomK) * faktorial(pomN - pomK));

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Variations with repetition n^k, e.g. vr(2;3) = 8; here k may exceed n.
		while((pomI = hledej("vr", lz, rz)) >= 0){	//variace s opakováním

			if(pomI == rz){chyba = er;return false;}

			try{

				long pomN = (long)((Double)zadani.get(pomI + 1)).doubleValue();
				pomD = ((Double)zadani.get(pomI + 2)).doubleValue();
				long pomK = (long)pomD;

				if(pomN < 0 || pomD < 0){chyba = er_zap_cis;return false;}

				pomD = Math.pow(pomN, pomK);

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Permutations with repetition: every Double directly after pr is a group size, and the
		// result is (sum of sizes)! divided by the product of each size!. Example: pr(2;1;1) =
		// 4!/(2!*1!*1!) = 12. With no numbers after it the result is 0!/1 = 1.
		while((pomI = hledej("pr", lz, rz)) >= 0){	//permutace s opkováním

			if(pomI == rz){chyba = er;return false;}

			try{

				int j = 0;
				double pom = 0, pom2 = 1;

				while((pomI + 1 < zadani.size())&&
					(zadani.get(pomI + 1)).getClass().toString().
					compareTo("class java.lang.Double") == 0){

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

					if(pomD < 0){chyba = er_zap_cis;return false;}

					pom += pomD;
					pom2 *= faktorial((long)pomD);
					j++;

					zadani.remove(pomI + 1);
					rz--;

				}//konec while ------------------------------------

				pomD = faktorial((long)pom) / pom2;

				zadani.set(pomI, pomD);

			}catch(ClassCastException ce){chyba=er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Combinations with repetition (n+k-1)!/(k!(n-1)!), e.g. cr(3;2) = 4!/(2!*2!) = 6. n 0
		// with k 0 passes the check and gives 1, because faktorial(-1) returns -1 in both the
		// numerator and the denominator.
		while((pomI = hledej("cr", lz, rz)) >= 0){	//kombinace s opakováním

			if(pomI == rz){chyba = er;return false;}

			try{

				long pomN = (long)((Double)zadani.get(pomI + 1)).doubleValue();
				pomD = ((Double)zadani.get(pomI + 2)).doubleValue();
				long pomK = (long)pomD;

				if(pomN < 0 || pomD < 0 || (pomN == 0 && pomK > 0)){chyba = er_zap_cis;return false;}

				pomD = faktorial(pomN + pomK - 1) /
					(faktorial(pomK) * faktorial(pomN - 1));

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba=er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Degrees, minutes and seconds to decimal degrees, whatever DegRadGrad is: udes(10;30;36)
		// = 10 + (30 + 36/60)/60 = 10.51.
		while((pomI = hledej("udes", lz, rz)) >= 0){	//udes ... stupně, minuty, vteřiny -> desetinné stupně

			if(pomI == rz){chyba = er;return false;}

			try {

				double pomS = ((Double)zadani.get(pomI + 1)).doubleValue();
				double pomM = ((Double)zadani.get(pomI + 2)).doubleValue();
				double pomV = ((Double)zadani.get(pomI + 3)).doubleValue();

				pomD = pomS + (pomM + pomV / 60.0) / 60.0;

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 3);
				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 3;

			}catch(ClassCastException ce){chyba=er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while -------------------------------------------------

		// Converts an angle given in the current unit to degrees: radians are multiplied by 180/pi
		// and grads by 0.9, so udeg 100 in grad mode gives 90.
		while((pomI = hledej("udeg", lz, rz)) >= 0){   //udeg ... uhel (stupně)

			if(pomI == rz){chyba = er;return false;}

			try {

				switch(DegRadGrad){

				case u_deg: pomD = ((Double)zadani.get(pomI + 1)).doubleValue(); break;
				case u_rad: pomD = ((Double)zadani.get(pomI + 1)).doubleValue() * 180 / Math.PI; break;
				case u_grad: pomD = ((Double)zadani.get(pomI + 1)).doubleValue() * 0.9; break;

				}//konec switch -------------------------------------------

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 1);
				rz--;

			}catch(ClassCastException ce){chyba=er;return false;}

		}//konec while -------------------------------------------------

		// Converts from the current unit to radians, so urad 180 in degree mode gives pi.
		while((pomI = hledej("urad", lz, rz)) >= 0){	//urad ...uhel (radiány)

			if(pomI == rz){chyba = er;return false;}

			try {

				switch(DegRadGrad){

				case u_deg: pomD = ((Double)zadani.get(pomI + 1)).doubleValue() * (Math.PI / 180); break;
				case u_rad: pomD = ((Double)zadani.get(pomI + 1)).doubleValue(); break;
				case u_grad: pomD = ((Double)zadani.get(pomI + 1)).doubleValue() * (Math.PI / 200); break;

				}//konec switch -------------------------------------------

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 1);
				rz--;

			}catch(ClassCastException ce){chyba=er;return false;}

		}//konec while -------------------------------------------------

		// Converts from the current unit to grads, so ugrad 90 in degree mode gives 100.
		while((pomI = hledej("ugrad", lz, rz)) >= 0){   //ugrad..uhel (gon)

			if(pomI == rz){chyba = er;return false;}

			try {

				switch(DegRadGrad){

				case u_deg: pomD = ((Double)zadani.get(pomI + 1)).doubleValue() / 0.9; break;
				case u_rad: pomD = ((Double)zadani.get(pomI + 1)).doubleValue() / (Math.PI / 200); break;
				case u_grad: pomD = ((Double)zadani.get(pomI + 1)).doubleValue(); break;

				}//konec switch -------------------------------------------

				zadani.set(pomI, pomD);
				zadani.remove(pomI + 1);
				rz--;

			}catch(ClassCastException ce){chyba=er;return false;}

		}//konec while -------------------------------------------------

		// Mean of a matrix's elements, or of every Double directly after prum up to the first
		// other token or the end of the list; inside a bracket group the following ; or ) stops
		// the run. With no numbers n stays 0 and the result is 0/0, which is NaN.
		while((pomI = hledej("prum", lz, rz)) >= 0){	//aritmetický prům.

			if(pomI == rz){chyba = er;return false;}

			try{

				int n = 0;
				pomD = 0;

				if((zadani.get(pomI + 1)).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);
					n = m.length * m[0].length;

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)

							pomD += m[i][j];

					zadani.remove(pomI + 1);
					rz--;

				}else{

					double pom = 0;

					while((pomI + 1 < zadani.size()) &&
						(zadani.get(pomI + 1)).getClass().toString().
						compareTo("class java.lang.Double") == 0){

						pom = ((Double)zadani.get(pomI + 1)).doubleValue();

						pomD += pom;
						n++;

						zadani.remove(pomI + 1);
						rz--;

					}//konec while --------------------------------

				}//konec else ----------------------------------------

				pomD /= n;
				zadani.set(pomI, pomD);

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Same operand rules as prum. The start is -Double.MAX_VALUE, so with no numbers after max
		// that value is the result.
		while((pomI = hledej("max", lz, rz)) >= 0){	//max. číslo

			if(pomI == rz){chyba = er;return false;}

			try{

				pomD = -Double.MAX_VALUE;

				if((zadani.get(pomI + 1)).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)

							if(m[i][j] > pomD)pomD = m[i][j];

					zadani.remove(pomI + 1);
					rz--;

				}else{

					double pom = 0;

					while((pomI + 1 < zadani.size()) &&
					(zadani.get(pomI + 1)).getClass().toString().
					compareTo("class java.lang.Double") == 0){

					pom = ((Double)zadani.get(pomI + 1)).doubleValue();

					if(pom > pomD){

					pomD = pom;

				}//konec if -------------------------------------------------

				zadani.remove(pomI + 1);
				rz--;

					}//konec while --------------------------------

				}//konec else ----------------------------------------

				zadani.set(pomI, pomD);

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Same operand rules as prum. The start is Double.MAX_VALUE, so with no numbers after min
		// that value is the result.
		while((pomI = hledej("min", lz, rz)) >= 0){	//min. číslo

			if(pomI == rz){chyba = er;return false;}

			try{

				pomD = Double.MAX_VALUE;

				if((zadani.get(pomI + 1)).getClass().isArray() == true){

					double m[][] = (double[][])zadani.get(pomI + 1);

					for(int i = 0; i < m.length; i++)
						for(int j = 0; j < m[0].length; j++)

							if(m[i][j] < pomD)pomD = m[i][j];

					zadani.remove(pomI + 1);
					rz--;

				}else{

					double pom = 0;

					while((pomI + 1 < zadani.size()) &&
					(zadani.get(pomI + 1)).getClass().toString().
					compareTo("class java.lang.Double") == 0){

					pom = ((Double)zadani.get(pomI + 1)).doubleValue();

					if(pom < pomD){

					pomD = pom;

				}//konec if -------------------------------------------------

				zadani.remove(pomI + 1);
				rz--;

					}//konec while --------------------------------

				}//konec else ----------------------------------------

				zadani.set(pomI, pomD);

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Greatest common divisor of the Doubles after nsd, each in (0, 1000000]. It tries every d
		// from the smallest value down to 1 and keeps the first that divides all of them after
		// truncation to long, so nsd(12;18) tries 12 to 7 and stops at 6. A smallest value below 1
		// truncates to 0, the loop does not run, and the result is 0.
		while((pomI = hledej("nsd", lz, rz)) >= 0){	//nejvetsi spol. delitel

			if(pomI == rz){chyba = er;return false;}

			try{

				int pomJ = pomI + 1;
				double pom = 0;
				long pomMin = 0, pomL = 0;

				pomD =  Double.MAX_VALUE;

				while((pomJ < zadani.size()) &&
					(zadani.get(pomJ)).getClass().toString().
					compareTo("class java.lang.Double") == 0){

					pom = ((Double)zadani.get(pomJ)).doubleValue();

					if((pom <= 0) || (pom > 1000000)){

						chyba = er;
						return false;

					}//konec if --------------------------------------
	
					if(pom < pomD) pomD = pom;

					pomJ++;

				}//konec while ---------------------------------------

				// No number after nsd is an error.
				if(pomJ == pomI + 1){chyba = er;return false;}	//bez čísel

				// pomJ now indexes the last argument.
				pomJ--;

				pomMin = (long)pomD;
				pomD = 0;

				for(long d = pomMin; d > 0; d--){

					for(int i = pomI + 1; i <= pomJ; i++){

						pom = ((Double)zadani.get(i)).doubleValue();
						pomL = (long)pom;

						if(!(pomL % d == 0)) break; //pokud není nsd
						if(i == pomJ)pomD = d;

					}//konec for ---------------------------------

					if(pomD > 0) break; //pokud je nsd

				}//konec for -------------------------------

				zadani.set(pomI, pomD);

				// Arguments are removed from the last one back, and the result stays at pomI.
				for(int i = pomJ; i > pomI; i--){

					zadani.remove(i);
					rz--;

				}//konec for -------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Least common multiple: the multiples of the largest argument are tested in turn until
		// one is divisible by every argument, so nsn(4;6) tests 6, then 12, and gives 12. The loop
		// ends after the first multiple of 1000000 or more, and when none of the tested multiples
		// fits the result stays 0.
		while((pomI = hledej("nsn", lz, rz)) >= 0){	//nejmensi spol. nasobek

			if(pomI == rz){chyba = er;return false;}

			try{

				int pomJ = pomI + 1;
				double pom = 0;
				long pomMax = 0, pomMaxZ = 0, pomL = 0;

				// Double.MIN_VALUE is the smallest positive double, not the most negative one; it
				// works as a start because every accepted argument is positive.
				pomD =  Double.MIN_VALUE;

				while((pomJ < zadani.size()) &&
					(zadani.get(pomJ)).getClass().toString().
					compareTo("class java.lang.Double") == 0){

					pom = ((Double)zadani.get(pomJ)).doubleValue();

					if((pom <= 0) || (pom > 1000000)){

						chyba = er;
						return false;

					}//konec if --------------------------------------

					if(pom > pomD) pomD = pom;
					pomJ++;

				}//konec while --------------------------------------

				if(pomJ == pomI + 1){chyba = er;return false;}	//bez čísel

				pomJ--;

				pomMaxZ = (long)pomD;
				pomD = 0;

				while(!(pomMax >= 1000000)){

					pomMax += pomMaxZ;

					for(int i = pomI + 1; i <= pomJ; i++){

						pom = ((Double)zadani.get(i)).doubleValue();
						pomL = (long)pom;

						// An argument below 1 truncates to 0 here, and % by zero throws
						// ArithmeticException, which becomes er.
						if(!(pomMax % pomL == 0)) break; //pokud není nsn
						if(i == pomJ) pomD = pomMax;

					}//konec for -------------------------------

					if(pomD > 0) break;

				}

				zadani.set(pomI, pomD);

				for(int i = pomJ; i > pomI; i--){

					zadani.remove(i);
					rz--;

				}//konec for -----------------------------

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}
				catch(ArithmeticException ae){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// round(x;n) rounds to n decimals by scaling with 10^n, applying Math.round and scaling
		// back: round(3.14159;2) goes 314.159, 314, 3.14. n must be 0 to 10, and halves go toward
		// positive infinity as Math.round does.
		while((pomI = hledej("round", lz, rz)) >= 0){   //zaokrouhlení

			if(pomI == rz){chyba = er;return false;}

			try{

				double d = ((Double)zadani.get(pomI + 1)).doubleValue();

				long pomN = (long)((Double)zadani.get(pomI + 2)).doubleValue();

				if((pomN < 0) || (pomN > 10)){chyba = er_zap_cis;return false;}

				d *= Math.pow(10, pomN);
				d = Math.round(d);
				d /= Math.pow(10, pomN);

				zadani.set(pomI, d);
				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while --------------------------------------------------------

		// mat r c followed by r*c values fills a matrix row by row, so mat(2;2;1;2;3;4) gives rows
		// 1 2 and 3 4. Each value is read at pomI + 1 and removed, which moves the next one into
		// that place. trans, det, inv, hodn and the operators come after this loop, so det
		// mat(2;2;1;2;3;4) works as written and gives -2.
		while((pomI = hledej("mat", lz, rz)) >= 0){	//definice matice

			if(pomI == rz){chyba = er;return false;}

			try{

				double x = (((Double)zadani.get(pomI + 1)).doubleValue());
				int ix = (int)x; //počet řádků
				double y = (((Double)zadani.get(pomI + 2)).doubleValue());
				int iy = (int)y; //počet sloupců

				double pomMat[][] = new double[ix][iy];

				zadani.remove(pomI + 2);
				zadani.remove(pomI + 1);
				rz -= 2;

				for(int i = 0; i < ix; i++) //načtení prvků matice
					for(int j = 0; j < iy; j++){

					pomMat[i][j] = ((Double)zadani.get(pomI + 1)).doubleValue();

					zadani.remove(pomI + 1);
					rz--;

				}//konec for ------------------------------

			zadani.set(pomI, pomMat);
			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while -----------------------------------------------------------

		// Builds a new array with rows and columns swapped, so a 2x3 matrix becomes 3x2.
		while((pomI = hledej("trans", lz, rz)) >= 0){   //transponování matice

			if(pomI == rz){chyba = er;return false;}

			try{

				double pomMat[][] = (double[][])zadani.get(pomI + 1);

				int x = pomMat.length;
				int y = pomMat[0].length;

				double m[][] = new double[y][x];    //nová, transp. místo staré

				for(int i = 0; i < x; i++)
					for(int j = 0; j < y; j++)

						m[j][i] = pomMat[i][j];

				zadani.set(pomI, m);
				zadani.remove(pomI + 1);
				rz--;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// A non-square operand ends with er_mat_neni_ctverec. determinant works on a copy, so the
		// matrix itself is not changed.
		while((pomI = hledej("det", lz, rz)) >= 0){	//determinant matice

			if(pomI == rz){chyba = er;return false;}

			try{

				double pomMat[][] = (double[][])zadani.get(pomI + 1);

				int x = pomMat.length;  //1. rozměr..počet řádků

				if(x != pomMat[0].length){

					chyba = er_mat_neni_ctverec;
					return false;

				}//konec if ---------------------------------------

				zadani.set(pomI, determinant(pomMat));
				zadani.remove(pomI + 1);
				rz--;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Gauss-Jordan inversion: the operand is reduced to the identity in place, and the same
		// row steps turn pom, started as the identity, into the inverse. A determinant of exactly
		// 0 stops with er_nulovy_deter. Example: rows 2 0 and 0 4 give rows 0.5 0 and 0 0.25.
		while((pomI = hledej("inv", lz, rz)) >= 0){	//inverzní matice

			if(pomI == rz){chyba = er;return false;}

			try{

				double pomMat[][] = (double[][])zadani.get(pomI + 1);

				int x = pomMat.length;  //1. rozměr..počet řádků

				if(x!=pomMat[0].length){

					chyba = er_mat_neni_ctverec;
					return false;

				}//konec if --------------------------------------------

				double pom[][] = new double[x][x];

				double pomDet = determinant(pomMat);
				double pomDel = 0;

				if(pomDet != 0){

					for(int i = 0; i < x; i++){ //1. jednotková matice

						for(int j = 0; j < x; j++)

							pom[i][j] = 0;

						pom[i][i] = 1;

					}//konec for ---------------------------------------

					// A zero in the top-left corner is swapped with the last row whose first element
					// is nonzero; in the elimination below, a zero on the diagonal is swapped with a
					// lower row that is nonzero in that column. pom gets the same swaps.
					if(pomMat[0][0] == 0){     //je prvek 0 -> výměna řádku

						double d = 0;
						int j = 0;

						for(int i = 0; i < x; i++)  //hledání nenulového prvku
							if(pomMat[i][0] != 0)j = i;

						for(int i = 0; i < x; i++){

							d = pomMat[0][i];
							pomMat[0][i] = pomMat[j][i];
							pomMat[j][i] = d;

							d = pom[0][i];
							pom[0][i] = pom[j][i];
							pom[j][i] = d;

						}//konec for -------------------------------------

					}//konec if -------------------------------------------

					// Forward elimination: each row below i gets row i times -a[j][i]/a[i][i]
					// added, which zeroes column i under the diagonal, and pom gets the same
					// additions.
					for(int i = 0; i < x - 1; i++){      //úprava pomMat na trojúhelníkovou matici

						if(pomMat[i][i] == 0)
							for(int j = i + 1; j < x; j++)
								if(pomMat[j][i] != 0){

									double d[] = pomMat[i];
									pomMat[i] = pomMat[j];
									pomMat[j] = d;
									d = pom[i];
									pom[i] = pom[j];
									pom[j] = d;
									break;

								}//konec if --------------------------------

						for(int j = i + 1; j < x; j++){

							pomDel = -1.0 * (pomMat[j][i] / pomMat[i][i]);

							for(int k = 0; k < x; k++){

								pomMat[j][k] += pomMat[i][k] * pomDel;
								pom[j][k] += pom[i][k] * pomDel;

							}//konec for --------------------

						}//konec for -------------------------------------

					}//konec for -------------------------------------

					// Each row is divided by its diagonal element so the diagonal becomes 1, and
					// the pom row gets the same factor.
					for(int i = 0; i < x; i++){

						pomDel = 1 / pomMat[i][i];

						for(int j = 0; j < x; j++){

							pomMat[i][j] *= pomDel;
							pom[i][j] *= pomDel;

						}//konec for --------------------

					}//konec for -------------------------------------

					// Back elimination from the last row up clears the entries above the diagonal,
					// leaving the identity in pomMat and the inverse in pom. pomMat[i][i] is 1 at
					// this point, so the factor is just -pomMat[j][i].
					for(int i = x - 1; i > 0; i--)
						for(int j = i - 1; j > -1; j--){    //odečtení nahoře nad diagonálou

							pomDel = -1.0 * (pomMat[j][i] / pomMat[i][i]);

							for(int k = 0; k < x; k++){

								pomMat[j][k] += pomMat[i][k] * pomDel;
								pom[j][k] += pom[i][k] * pomDel;

							}//konec for --------------------

						}//konec for -------------------------------------

						zadani.set(pomI, pom);
						zadani.remove(pomI + 1);
						rz--;

				}else{

					chyba = er_nulovy_deter;
					return false;

				}//konec else --------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Rank is counted as the row count minus each row whose elements are all 0 after
		// elimination. matTroj changes the operand in place.
		while((pomI = hledej("hodn", lz, rz)) >= 0){	//hodnost matice

			if(pomI == rz){chyba = er;return false;}

			try{

				double pomMat[][] = (double[][])zadani.get(pomI + 1);

				int x = pomMat.length;
				int y = pomMat[0].length;

				matTroj(pomMat);    //výroba trojúhelníkové matice

				// Example: rows 1 2 and 2 4 leave the second row as 0 0 after elimination, so the
				// rank is 2 - 1 = 1.
				pomD = x;

				for(int i = 0; i < x; i++)
					for(int j = 0; j < y; j++){

						if(pomMat[i][j] != 0) break;
						if(j == y - 1) pomD -= 1.0;

					}//konec for -------------------------------------

					zadani.set(pomI, pomD);
					zadani.remove(pomI + 1);
					rz--;

			}catch(ClassCastException ce){chyba = er;return false;}
				catch(IndexOutOfBoundsException io){chyba = er;return false;}

		}//konec while --------------------------------------------------------

		// Element-wise power with the matrix on the left and the exponent on the right truncated
		// to a whole number, so m^^2.5 squares each element. The matrix is changed in place and
		// moved to the operator position before both operands are removed.
		while((pomI = hledej("^^", lz, rz)) >= 0){  //mocnina prvků matice

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				double m[][] = (double[][])zadani.get(pomI-1);  //matice je na pozici pomI-1

				pomD = ((Double)zadani.get(pomI + 1)).doubleValue();
				long pomL = (long)pomD;

				for(int i = 0; i < m.length; i++)
					for(int j = 0; j < m[0].length; j++)
						m[i][j] = Math.pow(m[i][j], pomL);

				zadani.set(pomI, m);
				zadani.remove(pomI + 1);
				zadani.remove(pomI - 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// The leftmost ^ is found first, so 2^3^2 is (2^3)^2 = 64. A signed right operand needs
		// brackets, as in 2^(-1): unary minus is handled later, so in 2^-1 the token after ^ is
		// still the - String and the cast fails with er.
		while((pomI = hledej("^", lz, rz)) >= 0){   //mocnina (u matice maticová mocnina)

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				// A square matrix to a whole power of at least 1, by repeated multiplication: m1
				// starts as a copy of the base and is multiplied by it pomL - 1 times, so A^3
				// takes two products. Each product goes into m and is copied back, because writing
				// into m1 while it is read would mix old and new elements.
				if((zadani.get(pomI - 1)).getClass().isArray() == true){

					double m2[][] = (double[][])zadani.get(pomI - 1);

					if(m2.length != m2[0].length){

						chyba = er;	//matice není čtvercová
						return false;

					}//konec if ----------------------------------------

					pomD = ((Double)zadani.get(pomI + 1)).doubleValue();
					long pomL = (long)pomD;

					if(pomL < 1){chyba = er;return false;}

					double m[][] = new double[m2.length][m2.length];
					double m1[][] = new double[m2.length][m2.length];

					for(int i = 0; i < m1.length; i++)
						for(int j = 0; j < m1[0].length; j++)
							m1[i][j] = m2[i][j];

					for(long n = 0; n < pomL - 1; n++){

						for(int i = 0; i < m1.length; i++)
							for(int j = 0; j < m1[0].length; j++){

								m[i][j] = 0;

								for(int k = 0; k < m1[0].length; k++)
									m[i][j] +=
										m1[i][k] * m2[k][j];

							}//konec for ----------------------------------------

						for(int i = 0; i < m1.length; i++)
							for(int j = 0; j < m1[0].length; j++)
								m1[i][j] = m[i][j];

					}//konec for ----------------------------------------

					zadani.set(pomI, m1);

				}else{

					pomD = Math.pow(((Double)zadani.get(pomI - 1)).doubleValue(),
					((Double)zadani.get(pomI + 1)).doubleValue());

					zadani.set(pomI, pomD);

				}//konec else ----------------------------------------

				zadani.remove(pomI + 1);
				zadani.remove(pomI - 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Element-wise product of two matrices of equal size, written into the left one.
		while((pomI = hledej("**", lz, rz)) >= 0){  //násobení prvků matic

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				double m1[][] = (double[][])zadani.get(pomI - 1);
				double m2[][] = (double[][])zadani.get(pomI + 1);

				if((m1.length != m2.length) ||
					(m1[0].length != m2[0].length)){

					chyba = er_mat_nestejne;
					return false;

				}//konec if -----------------------------------

				for(int i = 0; i < m1.length; i++)
					for(int j = 0; j < m1[0].length; j++)
						m1[i][j] *= m2[i][j];

				zadani.set(pomI, m1);

			}catch(ClassCastException ce){chyba = er;return false;}

			zadani.remove(pomI + 1);
			zadani.remove(pomI - 1);
			rz -= 2;

		}//konec while ----------------------------------------------------

		// Scalars only: a matrix on either side fails the Double cast with er, and a zero divisor
		// stops with er_deleni_0.
		while((pomI = hledej("/", lz, rz)) >= 0){   //dělení

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

				if(pomD != 0){

					pomD = ((Double)zadani.get(pomI - 1)).doubleValue() / pomD;
					zadani.set(pomI, pomD);
					zadani.remove(pomI + 1);
					zadani.remove(pomI - 1);
					rz -= 2;

				}else{

					chyba = er_deleni_0;
					return false;

				}//konec else -----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Three cases: matrix times matrix, with the left column count equal to the right row
		// count, so 2x3 times 3x1 gives 2x1; a matrix and a number in either order, scaling the
		// matrix in place; or two numbers.
		while((pomI = hledej("*", lz, rz)) >= 0){   //maticové násobení

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				if(((zadani.get(pomI - 1)).getClass().isArray() == true) &&
					((zadani.get(pomI + 1)).getClass().isArray() == true)){

					double m1[][] = (double[][])zadani.get(pomI - 1);
					double m2[][] = (double[][])zadani.get(pomI + 1);

					if(m1[0].length != m2.length){

						chyba = er_mat_nelze_nasobit;
						return false;

					}//konec if -----------------------------------

					double m[][] = new double[m1.length][m2[0].length];

					for(int i = 0; i < m1.length; i++) //x1
						for(int j = 0; j < m2[0].length; j++){  //y2

							m[i][j] = 0;

							for(int k = 0; k < m1[0].length; k++) //y1, x2
								m[i][j] += m1[i][k] * m2[k][j];

						}//konec for ---------------------------------------

					zadani.set(pomI, m);

				}else if((zadani.get(pomI - 1)).getClass().isArray() == true
					|| (zadani.get(pomI + 1)).getClass().isArray() == true){

					double m1[][] = null;

					if((zadani.get(pomI - 1)).getClass().isArray() == true){

						m1 = (double[][])zadani.get(pomI - 1);
						pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

					}else{

						m1 = (double[][])zadani.get(pomI + 1);
						pomD = ((Double)zadani.get(pomI - 1)).doubleValue();

					}//konec else --------------------------------------

					for(int i = 0; i < m1.length; i++)
						for(int j = 0; j < m1[0].length; j++)
							m1[i][j] *= pomD;

					zadani.set(pomI, m1);

				}else{  //v obou případech jsou double (čísla)

					pomD = ((Double)zadani.get(pomI - 1)).doubleValue() *
						((Double)zadani.get(pomI + 1)).doubleValue();

					zadani.set(pomI, pomD);

				}//konec else ---------------------------------------

				zadani.remove(pomI + 1);
				zadani.remove(pomI - 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ------------------------------------------------------------

		// Integer division truncated toward zero by the long cast: 7\2 gives 3 and (-7)\2 gives
		// -3.
		while((pomI = hledej("\\", lz, rz)) >= 0){	//celoč. dělení

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

				if(pomD != 0){

					pomD = (long)(((Double)zadani.get(pomI - 1))
						.doubleValue() / pomD);

					zadani.set(pomI, pomD);
					zadani.remove(pomI + 1);
					zadani.remove(pomI - 1);
					rz -= 2;

				}else{

					chyba = er_deleni_0;
					return false;

				}//konec else -----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// % on doubles keeps the sign of the dividend, and the long cast then drops the fraction:
		// 7 mod 3 gives 1, (-7) mod 3 gives -1 and 7.5 mod 2 gives 1.
		while((pomI = hledej("mod", lz, rz)) >= 0){	//modulo

			if(pomI == lz){chyba = er;return false;}
			if(pomI == rz){chyba = er;return false;}

			try{

				pomD = ((Double)zadani.get(pomI + 1)).doubleValue();

				if(pomD != 0){

					pomD = (long)(((Double)zadani.get(pomI - 1))
						.doubleValue() % pomD);

					zadani.set(pomI, pomD);
					zadani.remove(pomI + 1);
					zadani.remove(pomI - 1);
					rz -= 2;

				}else{

					chyba = er_deleni_0;
					return false;

					}//konec else -----------------------------------------

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// A - at the start of the window is a sign: it negates the next Double and disappears, so
		// -3-2 becomes -3 - 2 and then -5. Anywhere else it subtracts two scalars or two matrices
		// of equal size; a matrix with a number fails the cast with er. setZadani has already
		// collapsed sign pairs, so 3--2 arrives here as 3+2.
		while((pomI = hledej("-", lz, rz)) >= 0){

			if(pomI == lz){

				try{

					pomD = 0 - ((Double)zadani.get(pomI + 1)).doubleValue();
					zadani.set(pomI + 1, pomD);
					zadani.remove(pomI);
					rz--;
					// continue goes straight to the next - without the binary checks below.
					continue;

				}catch(ClassCastException ce){chyba = er;return false;}

			}//konec if --------------------------------------------

			if(pomI == rz){chyba = er;return false;}

			try{
				if(((zadani.get(pomI - 1)).getClass().isArray() == true) &&
					((zadani.get(pomI + 1)).getClass().isArray() == true)){

					double m1[][] = (double[][])zadani.get(pomI - 1);
					double m2[][] = (double[][])zadani.get(pomI + 1);

					if((m1.length != m2.length) ||
						(m1[0].length != m2[0].length)){

						chyba = er_mat_nestejne;
						return false;

					}//konec if ---------------------------------

					for(int i = 0; i < m1.length; i++)
						for (int j = 0; j < m1[0].length; j++)

							m1[i][j] -= m2[i][j];

					zadani.set(pomI, m1);

				} else {

					pomD = ((Double)zadani.get(pomI - 1)).doubleValue() -
						((Double)zadani.get(pomI + 1)).doubleValue();
					zadani.set(pomI, pomD);

				}//konec else ---------------------------------------

				zadani.remove(pomI + 1);
				zadani.remove(pomI - 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// A leading + is just dropped; otherwise it adds two scalars or two equal-size matrices,
		// writing into the left matrix as - does.
		while((pomI = hledej("+", lz, rz)) >= 0){   //opava znamenka +

			if(pomI == lz){

				zadani.remove(pomI);
				rz--;
				continue;

			}//konec if --------------------------------------------

			if(pomI == rz){chyba = er;return false;}

			try{

				if(((zadani.get(pomI - 1)).getClass().isArray() == true) &&
					((zadani.get(pomI + 1)).getClass().isArray() == true)){

					double m1[][] = (double[][])zadani.get(pomI - 1);
					double m2[][] = (double[][])zadani.get(pomI + 1);

					if((m1.length != m2.length) ||
						(m1[0].length != m2[0].length)){

						chyba = er_mat_nestejne;
						return false;

					}//konec if ---------------------------------

					for(int i = 0; i < m1.length; i++)
						for(int j = 0; j < m1[0].length; j++)


							m1[i][j] += m2[i][j];

					zadani.set(pomI, m1);

				}else{

					pomD = ((Double)zadani.get(pomI - 1)).doubleValue() +
						((Double)zadani.get(pomI + 1)).doubleValue();
					zadani.set(pomI, pomD);

				}//konec else ---------------------------------------

				zadani.remove(pomI + 1);
				zadani.remove(pomI - 1);
				rz -= 2;

			}catch(ClassCastException ce){chyba = er;return false;}

		}//konec while ----------------------------------------------------

		// Every operator in the window is resolved; vypocetZav then checks that a single token is
		// left.
		return true;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private double faktorial(long cislo){

		// Product 1*2*...*n kept in a double, so 0! is 1 and arguments above 170 give Infinity. A
		// negative argument returns -1, which the ! and p loops test for.
		double pomD = 1;

		if(cislo < 0)return -1;

		for(long i = 1; i <= cislo; i++)
			pomD *=i;

		return pomD;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private double matTroj(double mat[][]){   //vyrobí z matice trojúhel.matici

		// Reduces mat in place to row echelon form and returns the sign of its row swaps. The
		// first row is handled on its own: a zero top-left element is swapped with the last row
		// whose first element is nonzero.
		double pomDel = 0;
		double znam = 1;	//znaménko, každá výměna řádků ho mění
		int x = mat.length;
		int y = mat[0].length;

		if(mat[0][0] == 0){     //pokud je prvek 0 -> výměna řádku

			double d = 0;
			int j = 0;

			for(int i = 0; i < x; i++)  //hledání nenulového prvku
				if(mat[i][0] != 0) j = i;

			for(int i = 0; i < y; i++){ //výměna řádků

				d = mat[0][i];
				mat[0][i] = mat[j][i];
				mat[j][i] = d;

			}//konec for -----------------------------------

			// When the whole first column is zero, j stays 0, row 0 is swapped with itself and the
			// sign does not change.
			if(j != 0) znam = -znam;

		}//konec if -----------------------------------

		// Elimination in place: a zero on the diagonal is first swapped with a lower row that is
		// nonzero in that column. The first nonzero element of row i is then the pivot used to
		// reduce every row below it. Returns -1 after an odd number of row swaps, else 1.
		for(int i = 0; i < x - 1; i++){  //úprava na trojúhelníkovou matici

			// i < y keeps the diagonal index inside a matrix that has fewer columns than rows.
			if(i < y && mat[i][i] == 0)
				for(int j = i + 1; j < x; j++)
					if(mat[j][i] != 0){

						double d[] = mat[i];
						mat[i] = mat[j];
						mat[j] = d;
						znam = -znam;
						break;

					}//konec if --------------------------------

			for(int j = i + 1; j < x; j++){

				// The pivot need not sit on the diagonal. Example: for rows 0 1 and 0 2 the pivot
				// is the 1 in column 1, pomDel is -2 and the second row becomes 0 0.
				for(int k = 0; k < y; k++)  //najde první nenulový prvek v řádku i
					if(mat[i][k] != 0){

					pomDel = -1.0 * (mat[j][k] / mat[i][k]);
					break;

				}//konec if --------------------------------

				for(int k = 0; k < y; k++)
					mat[j][k] += mat[i][k] * pomDel;

			}//konec for -----------------------------------

		}//konec for -----------------------------------

		return znam;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private double determinant(double mat[][]){ //vypočítá determinant

		int x = mat.length;
		double pomD = 1;
		// Works on a copy so the operand is not changed by the elimination. The result is the
		// product of the diagonal after matTroj, times the sign of its row swaps.
		double pom[][] = new double[x][x];

		for(int i = 0; i < x; i++) //převezme data do pomc. matice
			for(int j = 0; j < x; j++)
				pom[i][j] = mat[i][j];

		pomD = matTroj(pom);   //výroba trojúhelníkové matice, výměny řádků mění znaménko

		// Example: rows 0 1 and 1 0 are swapped into the identity, so the sign is -1, the diagonal
		// product 1, and the determinant -1.
		for(int i = 0; i < x; i++)  //součin prvků na diagonále
			pomD *= pom[i][i];

		return pomD;

	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private int hledej(String s, int start){

			// Forward search from start to the end of the list, used to find the ) that closes a
			// group. Tokens are compared through toString, so a Double or a matrix never equals a
			// keyword or bracket.
			if (start < 0 || start >= zadani.size())
					return -1;

		for (int i = start; i < zadani.size(); i++) {

			if (s.compareToIgnoreCase(zadani.get(i).toString()) == 0) //bez ohledu na velikost písmen
							return i;

		}//konec for -----------------------------------------------------
	return -1;
	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private int hledej(String s, int start, int konec){

			// Search from start to konec, both included. An out-of-range bound returns -1 instead
			// of throwing, which is how an empty list, with konec -1, skips every loop in vypocet
			// at once.
			if (start < 0 || start >= zadani.size())
					return -1;

			if (konec < 0 || konec >= zadani.size())
					return -1;

		for (int i = start; i <= konec; i++) { //konec je pocitan, proto <=

			if (s.compareToIgnoreCase(zadani.get(i).toString()) == 0) //bez ohledu na velikost písmen
							return i;

		}//konec for -----------------------------------------------------
	return -1;
	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private int hledejInv(String s, int start){

			// Searches backwards from start; vypocetZav starts at the last token, so this finds
			// the rightmost (.
			if (start < 0 || start >= zadani.size())
					return -1;

		for (int i = start; i >= 0; i--) { //inverzní hledání (hledá odzadu od konce)

			if (s.compareToIgnoreCase(zadani.get(i).toString()) == 0) //bez ohledu na velikost písmen
							return i;

		}//konec for -----------------------------------------------------
	return -1;
	}//konec metody ---------------------------------------------------------
//--------------------------------------------------------------------------
	private void rozkladZadani(){	//rozkládá zadání na jednotlivé prvky

		// Splits zadaniTXT into tokens appended to zadani. At each position the longest matching
		// keyword wins, otherwise a number is read; anything else sets er and stops, with the
		// tokens read so far left in zadani.
		String pomZad1 = zadaniTXT; //pomocné zadání
		String pomZad2 = null; //druhé pomocne zadání
		List [] klicSlova;

		// klicSlova[i] holds the keywords of length i, tried from 5 down to 1 so that longer ones
		// win: cos before c, prum before pr and p, vr before v. klicSlova[0] is not a keyword list
		// but the set of characters a number may contain.
		klicSlova = new ArrayList[6];

		/***********************************************************/
		/*POZOR na řetězce, které obsahuji jiné řetězce ze zadání ! */
		/*  sin,cos,cosh,sinh..atd...pokud prideláno do jednoho    */
		/*  z nalistovanych polí typu ArrayList<String> ...         */
		/*  --> nalistovat je tak, aby narůstala délka řetězců      */
		/***********************************************************/

		klicSlova[0] = new ArrayList();
		klicSlova[0].add("0");
		klicSlova[0].add("1");
		klicSlova[0].add("2");
		klicSlova[0].add("3");
		klicSlova[0].add("4");
		klicSlova[0].add("5");
		klicSlova[0].add("6");
		klicSlova[0].add("7");
		klicSlova[0].add("8");
		klicSlova[0].add("9");
		klicSlova[0].add(".");
		klicSlova[0].add("a");
		klicSlova[0].add("b");
		klicSlova[0].add("c");
		klicSlova[0].add("d");
		klicSlova[0].add("e");
		klicSlova[0].add("f");
		klicSlova[0].add("+");
		klicSlova[0].add("-");
		// Each list is sorted because the lookups below use Collections.binarySearch, which needs
		// sorted input.
		Collections.sort(klicSlova[0]);

		klicSlova[1] = new ArrayList();
		klicSlova[1].add("+");
		klicSlova[1].add("-");
		klicSlova[1].add("*");
		klicSlova[1].add("/");
		klicSlova[1].add("\\");
		klicSlova[1].add("^");
		klicSlova[1].add("(");
		klicSlova[1].add(")");
		klicSlova[1].add(";");
		klicSlova[1].add("!");
		klicSlova[1].add("c");
		klicSlova[1].add("p");
		klicSlova[1].add("v");
		Collections.sort(klicSlova[1]);

		klicSlova[2] = new ArrayList();
		klicSlova[2].add("**");
		klicSlova[2].add("^^");
		klicSlova[2].add("cr");
		klicSlova[2].add("ln");
		klicSlova[2].add("pr");
		klicSlova[2].add("vr");
		klicSlova[2].add("xx");
		Collections.sort(klicSlova[2]);

		klicSlova[3] = new ArrayList();
		klicSlova[3].add("abs");
		klicSlova[3].add("cos");
		klicSlova[3].add("det");
		klicSlova[3].add("exp");
		klicSlova[3].add("inv");
		klicSlova[3].add("log");
		klicSlova[3].add("mat");
		klicSlova[3].add("max");
		klicSlova[3].add("min");
		klicSlova[3].add("mod");
		klicSlova[3].add("nsd");
		klicSlova[3].add("nsn");
		klicSlova[3].add("rnd");
		klicSlova[3].add("sin");
		klicSlova[3].add("tan");
		Collections.sort(klicSlova[3]);

		klicSlova[4] = new ArrayList();
		klicSlova[4].add("acos");
		klicSlova[4].add("asin");
		klicSlova[4].add("atan");
		klicSlova[4].add("data"); //statistika
		klicSlova[4].add("hodn");
		klicSlova[4].add("prum");
		klicSlova[4].add("sqrt");
		klicSlova[4].add("udeg");
		klicSlova[4].add("udes");
		klicSlova[4].add("urad");
		klicSlova[4].add("xlog");
		Collections.sort(klicSlova[4]);

		klicSlova[5] = new ArrayList();
		klicSlova[5].add("round");
		klicSlova[5].add("trans");
		klicSlova[5].add("ugrad");
		klicSlova[5].add("xsqrt");
		Collections.sort(klicSlova[5]);

		while(pomZad1.length() != 0){

				boolean nalezeno = false;

				for (int i = klicSlova.length - 1; i > 0; i--) {

						// Lengths longer than the remaining text are skipped, so substring stays
						// in range.
						if (pomZad1.length() < i) continue;

						pomZad2 = pomZad1.substring(0, i);

								if (Collections.binarySearch(klicSlova[i], pomZad2) >= 0) {

									zadani.add(pomZad2);    //přidá klíčové slovo do "zadani"
									pomZad1 = pomZad1.substring(i);
									nalezeno = true;
									break; // najednou se nacita jedno klicove slovo

								}

		}//konec for ------------------------------------------------------------------

			if(nalezeno) continue;

			int i1; //rozložení double

				// A number is the longest run of characters from klicSlova[0]: digits, the point,
				// a to f for hex, and a sign only right after e. Example: 1.5e-3*2 stops at the *,
				// giving 1.5e-3, and 2-3 stops at the -, giving 2. c is also a keyword, so it can
				// continue a hex number such as 1c but never start one. A leading sign never
				// reaches this loop, because + and - match as one-character keywords first, so i1
				// - 1 is not negative when a sign is checked.
				for(i1 = 0; pomZad1.length() > i1; i1++)

					if(Collections.binarySearch(klicSlova[0],
					pomZad2 = pomZad1.substring(i1, i1 + 1)) >= 0){

							if( !(pomZad2.compareToIgnoreCase("-") == 0 &&
							pomZad1.substring(i1 -1,i1).compareToIgnoreCase("e") !=0)&&

							!(pomZad2.compareToIgnoreCase("+") == 0 &&
							pomZad1.substring(i1 -1,i1).compareToIgnoreCase("e") !=0) )

							continue;

							break; //znaménko, které nenásleduje za exponentem

				}else break;

			// i1 0 means the first character is neither a keyword nor a number character, e.g. g
			// or #.
			if(i1 <= 0){chyba = er;return;}   //nerozpoznaný prvek

			try{

				long pom = 0;

				// Binary, octal and hex literals go through Long.valueOf with the base constant as
				// radix, so they must be whole numbers; a point or a digit outside the base throws
				// NumberFormatException, which becomes er. Decimal literals are parsed as Double.
				switch(cisSoustava){	//podle číselné soustavy

					case s_bin: pom = Long.valueOf(pomZad1.substring(0, i1), s_bin).longValue();
						zadani.add(Double.valueOf(pom));
						break;
					case s_oct: pom = Long.valueOf(pomZad1.substring(0, i1), s_oct).longValue();
						zadani.add(Double.valueOf(pom));
						break;
					case s_dec:zadani.add(new Double(pomZad1.substring(0, i1)));
						break;
					case s_hex:pom = Long.valueOf(pomZad1.substring(0, i1), s_hex).longValue();
						zadani.add(Double.valueOf(pom));

					}//konec switch -----------------------------------

				}catch(NumberFormatException e){chyba = er;return;}

				// The characters read are dropped and the loop goes on with the rest of the text.
				pomZad1 = pomZad1.substring(i1);

			}//konec while -------------------------------------------------------------

	}//konec metody ------------------------------------------------------------------
//----------------------------------------------------------------------------------
	private String tiskDouble(double x, int s, int pn, int pv){

		// Formats x right-aligned in width s: fixed with pn decimals when 0.1 < x < 1000000,
		// scientific with pv decimals otherwise, so zero and every negative value come out in
		// scientific form. Example: tiskDouble(0.25,15,3,5) shows 0.250, and tiskDouble(0,13,5,5)
		// shows 0.00000e+00.
		String pom;

		if(	Double.compare(x, 1000000) == -1 &&
			Double.compare(x, 0.1) == 1	) //pevná řádová čárka pro 0.1 < x < 1e6

			pom = String.format("%"+s+"."+pn+"f",x);

		else pom = String.format("%"+s+"."+pv+"e",x);

		return pom;

	}//konec tiskDouble ----------------------------------------------------------------
//----------------------------------------------------------------------------------

}//konec tridy ZalnoTor ----------------------------------------------------------------
