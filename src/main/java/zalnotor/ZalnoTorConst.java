/*
 * Constants shared by the ZalnoTor calculator: number bases, angle units, result and error codes,
 * and one label string.
 */
package zalnotor;

/**
 * ZalnoTorConst   Konstanty pocitacky ZalnoTor
 */

public interface ZalnoTorConst {

  /**
   * Each base constant's value is the radix itself, so 2, 8, 10 and 16 can be used as numbers, not
   * just as labels.
   */
  public static final int s_bin      =  2;   // soustava: binarni
  public static final int s_oct      =  8;   //           oktalova
  public static final int s_dec      = 10;   //           desitkova
  public static final int s_hex      = 16;   //           sestnactkova

  /**
   * Angle units are plain codes 0 to 2, not factors, so any conversion must choose its formula by
   * code.
   */
  public static final int u_deg      = 0;  // uhly ve stupnich
  public static final int u_rad      = 1;  //      v radianech
  public static final int u_grad     = 2;  //      v gradech
  
  /**
   * Success is -1 and the specific errors run from -1001 down to -1008, so a sign test cannot tell
   * success from error; compare for equality.
   */
  public static final int er_ok               = -1;     // ress ok
  public static final int er                  =  0;     // chyba
  public static final int er_faktor_zap_cis   = -1001;
  public static final int er_odmoc_zap_cis    = -1002;
  public static final int er_zap_cis          = -1003;
  public static final int er_mat_neni_ctverec = -1004;
  public static final int er_nulovy_deter     = -1005;
  public static final int er_mat_nestejne     = -1006;
  public static final int er_mat_nelze_nasobit= -1007;
  public static final int er_deleni_0         = -1008;

  /**
   * A label text, written with Unicode escapes for its accented letters.
   */
  public static final String p01     = "s\u010d\u00edt\u00e1n\u00ed (matic)";
}
