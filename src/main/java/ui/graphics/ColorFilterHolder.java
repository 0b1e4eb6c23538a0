package ui.graphics;

import android.graphics.ColorFilter;

/**
 * Base type that holds one platform ColorFilter, fixed at construction.
 */
public abstract class ColorFilterHolder {
   public final ColorFilter colorFilter;

   public ColorFilterHolder(ColorFilter colorFilter) {
      super();
      this.colorFilter = colorFilter;
   }
}
