package ui.graphics;

import ui.graphics.C_2;
import ui.graphics.P_2;

/**
 * Packs a color into one long: the low 6 bits hold a color-space id and the rest hold the
 * channels. Instances only wrap the packed value.
 */
public final class Color2 {
   public static final int Unset;
   public static final long Black;
   public static final long White;
   public static final long Red;
   public static final long Blue;
   public static final long Transparent;
   public static final long Unspecified;
   public final long value;

   static {
      Unset = 0;
      // The P_2.d calls without an assignment run for their side effects only; their results are
      // not kept.
      Black = P_2.d(4278190080L);
      P_2.d(4282664004L);
      P_2.d(4287137928L);
      P_2.d(4291611852L);
      White = P_2.d(4294967295L);
      Red = P_2.d(4294901760L);
      P_2.d(4278255360L);
      Blue = P_2.d(4278190335L);
      P_2.d(4294967040L);
      P_2.d(4278255615L);
      P_2.d(4294902015L);
      Transparent = P_2.c(0);
      // Built with all four channels at 0.0 in the g0.d_2.s color space, so it differs bit-for-bit
      // from Transparent.
      Unspecified = P_2.b(0.0F, 0.0F, 0.0F, 0.0F, g0.d_2.s);
   }

   public Color2(long value) {
      this.value = value;
   }

   public static final Color2 of(long v) {
      return new Color2(v);
   }

   public static final long convert(long color, g0.c_2 colorSpace) {
      g0.c_2 source = getColorSpace(color);
      int sourceId = source.c;
      int targetId = colorSpace.c;
      g0.g_2 connector;
      // A negative id on either side skips the cache and builds a new connector on every call.
      if ((sourceId | targetId) < 0) {
         connector = g0.j_2.e(source, colorSpace, 0);
      } else {
         // connectors are cached by the pair of color space ids
         k.s_2 cache = g0.h_2.a;
         // Key packs the source id into bits 0-5 and the target id above them; source 3, target 5
         // gives 3 | 320 = 323.
         int key = sourceId | targetId << 6;
         Object cached = cache.f(key);
         if (cached == null) {
            cached = g0.j_2.e(source, colorSpace, 0);
            cache.i(key, cached);
         }
         connector = (g0.g_2) cached;
      }
      return connector.a(color);
   }

   public static long withAlpha(float alpha, long color) {
      // Decodes each channel and re-encodes it with the new alpha in the same color space, so the
      // color-space bits are kept.
      return P_2.b(getRed(color), getGreen(color), getBlue(color), alpha, getColorSpace(color));
   }

   // the low 6 bits select the color space; id 0 stores 8-bit channels, the others 16-bit half floats
   public static final g0.c_2 getColorSpace(long color) {
      return g0.d_2.u[(int) (color & 0x3fL)];
   }

   public static final float getAlpha(long color) {
      float channel;
      float max;
      // Space id 0 keeps 8-bit alpha in bits 56-63, scaled by 255. Other spaces keep 10-bit alpha
      // in bits 6-15, so 0x3ff gives 1.0.
      if ((0x3fL & color) == 0L) {
         channel = (float) l1.a_2.x(color >>> 56 & 0xffL);
         max = 255.0F;
      } else {
         channel = (float) l1.a_2.x(color >>> 6 & 0x3ffL);
         max = 1023.0F;
      }
      return channel / max;
   }

   public static final float getRed(long color) {
      float result;
      if ((0x3fL & color) == 0L) {
         // Space id 0 stores red in bits 48-55. Other spaces store a half float in bits 48-63.
         result = (float) l1.a_2.x(color >>> 48 & 0xffL) / 255.0F;
      } else {
         // decode the 16-bit half float
         short half = (short) (int) (color >>> 48 & 0xffffL);
         int sign = 0x8000 & half;
         int exponent = (0xffff & half) >>> 10 & 0x1f;
         int mantissa = half & 0x3ff;
         int bits;
         // An exponent of 0 with a non-zero mantissa is subnormal. It is built from the mantissa
         // bits minus C_2.a, and the sign is applied afterwards.
         if (exponent == 0) {
            if (mantissa != 0) {
               result = Float.intBitsToFloat(mantissa + 1056964608) - C_2.a;
               if (sign == 0) {
                  return result;
               }
               return -result;
            }
            exponent = 0;
            bits = 0;
         } else {
            bits = mantissa << 13;
            // Half-float exponent 31 (infinity or NaN) maps to float exponent 255. Bit 0x400000
            // keeps a NaN quiet.
            if (exponent == 31) {
               exponent = 255;
               if (bits != 0) {
                  bits |= 0x400000;
               }
            } else {
               // Rebiases from half-float bias 15 to float bias 127.
               exponent += 112;
            }
         }
         // Shifting left by 16 moves half-float sign bit 15 to float sign bit 31.
         result = Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
      }
      return result;
   }

   public static final float getGreen(long color) {
      float result;
      if ((0x3fL & color) == 0L) {
         // Same layout as getRed, using bits 40-47 or a half float in bits 32-47.
         result = (float) l1.a_2.x(color >>> 40 & 0xffL) / 255.0F;
      } else {
         // decode the 16-bit half float
         short half = (short) (int) (color >>> 32 & 0xffffL);
         int sign = 0x8000 & half;
         int exponent = (0xffff & half) >>> 10 & 0x1f;
         int mantissa = half & 0x3ff;
         int bits;
         if (exponent == 0) {
            if (mantissa != 0) {
               result = Float.intBitsToFloat(mantissa + 1056964608) - C_2.a;
               if (sign == 0) {
                  return result;
               }
               return -result;
            }
            exponent = 0;
            bits = 0;
         } else {
            bits = mantissa << 13;
            if (exponent == 31) {
               exponent = 255;
               if (bits != 0) {
                  bits |= 0x400000;
               }
            } else {
               exponent += 112;
            }
         }
         result = Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
      }
      return result;
   }

   public static final float getBlue(long color) {
      float result;
      if ((0x3fL & color) == 0L) {
         // Same layout as getRed, using bits 32-39 or a half float in bits 16-31.
         result = (float) l1.a_2.x(color >>> 32 & 0xffL) / 255.0F;
      } else {
         // decode the 16-bit half float
         short half = (short) (int) (color >>> 16 & 0xffffL);
         int sign = 0x8000 & half;
         int exponent = (0xffff & half) >>> 10 & 0x1f;
         int mantissa = half & 0x3ff;
         int bits;
         if (exponent == 0) {
            if (mantissa != 0) {
               result = Float.intBitsToFloat(mantissa + 1056964608) - C_2.a;
               if (sign == 0) {
                  return result;
               }
               return -result;
            }
            exponent = 0;
            bits = 0;
         } else {
            bits = mantissa << 13;
            if (exponent == 31) {
               exponent = 255;
               if (bits != 0) {
                  bits |= 0x400000;
               }
            } else {
               exponent += 112;
            }
         }
         result = Float.intBitsToFloat(exponent << 23 | sign << 16 | bits);
      }
      return result;
   }

   public static final boolean isSame(long a, long b) {
      // Compares the raw bits, so one color packed in two different spaces is not the same.
      return a == b;
   }

   public static String describe(long color) {
      return B.Z_2.k(new StringBuilder("Color(").append(getRed(color)).append(", ").append(getGreen(color)).append(", ")
            .append(getBlue(color)).append(", ").append(getAlpha(color)).append(", "), getColorSpace(color).a, ')');
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof Color2)) {
         return false;
      } else {
         return this.value == ((Color2) other).value;
      }
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.value);
   }

   @Override
   public final String toString() {
      return describe(this.value);
   }
}
