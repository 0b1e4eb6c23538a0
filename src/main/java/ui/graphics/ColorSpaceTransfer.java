package ui.graphics;

import android.graphics.ColorSpace;
import g0.i_2;

/**
 * Adapts a platform ColorSpace transfer function to a double-to-double function.
 */
public final class ColorSpaceTransfer implements i_2 {
   public final int kind;
   public final ColorSpace colorSpace;

   public ColorSpaceTransfer(ColorSpace colorSpace, int kind) {
      super();
      this.kind = kind;
      this.colorSpace = colorSpace;
   }

   // kind 0 applies the opto-electronic transfer function, any other kind the electro-optical one
   @Override
   public final double c(double value) {
      switch (this.kind) {
         case 0:
            // Casts to ColorSpace.Rgb, so a non-RGB space throws ClassCastException.
            return ((ColorSpace.Rgb) this.colorSpace).getOetf().applyAsDouble(value);
         default:
            return ((ColorSpace.Rgb) this.colorSpace).getEotf().applyAsDouble(value);
      }
   }
}
