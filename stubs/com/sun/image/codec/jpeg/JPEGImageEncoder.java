/*
 * Stub: stands in for the removed Sun JPEG codec (com.sun.image.codec.jpeg), which is no longer
 * part of the JDK. encode writes a real JPEG through the JDK's javax.imageio JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
   private OutputStream out = null;

   JPEGImageEncoder(OutputStream out)
   {
   this.out = out;
   }

   public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage img)
   {
   return new JPEGEncodeParam();
   }

   /**
    * Zapíše obrázek do proudu jako JPEG v kvalitě z param.
    */
   public void encode(BufferedImage img, JPEGEncodeParam param) throws IOException
   {
   ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
   ImageWriteParam iwp = writer.getDefaultWriteParam();
   iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
   iwp.setCompressionQuality(param.kvalita);
   ImageOutputStream ios = ImageIO.createImageOutputStream(out);
   writer.setOutput(ios);
   writer.write(null, new IIOImage(img, null, null), iwp);
   ios.flush();
   writer.dispose();
   }
}
