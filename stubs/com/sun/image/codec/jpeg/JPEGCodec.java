/*
 * Stub: stands in for the removed Sun JPEG codec (com.sun.image.codec.jpeg), which is no longer
 * part of the JDK. It hands the encoding on to the JDK's javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec
{
   /**
    * Kodér, který zapisuje JPEG do daného proudu.
    */
   public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
   {
   return new JPEGImageEncoder(out);
   }
}
