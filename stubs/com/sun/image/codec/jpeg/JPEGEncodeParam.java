/*
 * Stub: stands in for the removed Sun JPEG codec (com.sun.image.codec.jpeg), which is no longer
 * part of the JDK. It only carries the quality that JPEGImageEncoder.encode hands on to
 * javax.imageio.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
   /**
    * kvalita komprese 0 až 1
    */
   float kvalita = 0.75f;

   /**
    * Nastaví kvalitu komprese. javax.imageio zapisuje vždy základní (baseline) JPEG, proto se
    * forceBaseline jen přijímá.
    */
   public void setQuality(float quality, boolean forceBaseline)
   {
   kvalita = quality;
   }
}
