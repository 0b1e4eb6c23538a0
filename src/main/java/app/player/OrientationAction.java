package app.player;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.update.UpdateDownloadState;

/**
 * One action class with three behaviours, selected by which constructor was used.
 */
public final class OrientationAction implements G2.a_2 {
   public final int kind;
   public final G2.a_2 onDone;
   public final Object target;
   public final boolean landscape;

   /**
    * Kind 0 takes (onDone, Activity, landscape). Kind 1 differs only in argument order: (onDone,
    * landscape, Activity).
    */
   public OrientationAction(G2.a_2 onDone, Activity target, boolean landscape) {
      super();
      this.kind = 0;
      this.onDone = onDone;
      this.target = target;
      this.landscape = landscape;
   }

   public OrientationAction(G2.a_2 onDone, boolean landscape, Activity target) {
      super();
      this.kind = 1;
      this.onDone = onDone;
      this.landscape = landscape;
      this.target = target;
   }

   public OrientationAction(boolean landscape, UpdateDownloadState target, G2.a_2 onDone) {
      super();
      this.kind = 2;
      this.landscape = landscape;
      this.target = target;
      this.onDone = onDone;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            // Kind 2 runs onDone only when not landscape and no update download is running.
            if (!this.landscape && !((UpdateDownloadState) this.target).isDownloading) {
               this.onDone.invoke();
            }

            return r2.A_2.a;
         } else if (this.onDone != null) {
            this.onDone.invoke();
            return r2.A_2.a;
         } else {
            boolean landscape = this.landscape;
            Activity activity = (Activity) this.target;

            if (landscape && activity != null) {
               // Orientation 1 is SCREEN_ORIENTATION_PORTRAIT: leaving landscape here requests
               // portrait.
               activity.setRequestedOrientation(1);

               try {
                  Window window = activity.getWindow();
                  View decorView = activity.getWindow().getDecorView();
                  h1.h_2 keyboardController = new h1.h_2(decorView);
                  int sdk = Build.VERSION.SDK_INT;
                  N4.d_2 controller;
                  // The insets controller implementation is chosen by API level: 35 and up, 30 and
                  // up, or older.
                  if (sdk >= 35) {
                     controller = new h1.X_2(window, keyboardController);
                  } else if (sdk >= 30) {
                     controller = new h1.W_2(window, keyboardController);
                  } else {
                     controller = new h1.U_2(window, keyboardController);
                  }

                  // Any failure while adjusting system bars is swallowed, so the orientation
                  // request still takes effect.
                  controller.Z();
               } catch (Throwable ignored) {
               }
            } else if (activity instanceof c.l_2) {
               ((c.l_2) activity).a().c();
            } else if (activity != null) {
               // Outside landscape, back is delegated to c.l_2 when possible; otherwise the
               // activity is finished.
               activity.finish();
            }

            return r2.A_2.a;
         }
      } else if (this.onDone != null) {
         this.onDone.invoke();
         return r2.A_2.a;
      } else {
         Activity activity = (Activity) this.target;
         if (activity == null) {
            return r2.A_2.a;
         } else {
            boolean landscape = this.landscape;
            // When landscape is true it requests portrait (1), otherwise sensor landscape (6), so
            // the flag describes the current state.
            activity.setRequestedOrientation(landscape ? 1 : 6);

            try {
               Window window = activity.getWindow();
               View decorView = activity.getWindow().getDecorView();
               h1.h_2 keyboardController = new h1.h_2(decorView);
               int sdk = Build.VERSION.SDK_INT;
               N4.d_2 controller;
               if (sdk >= 35) {
                  controller = new h1.X_2(window, keyboardController);
               } else if (sdk >= 30) {
                  controller = new h1.W_2(window, keyboardController);
               } else {
                  controller = new h1.U_2(window, keyboardController);
               }

               if (landscape) {
                  controller.Z();
               } else {
                  // Leaving portrait calls Y and H on the controller; returning to portrait calls
                  // only Z.
                  controller.Y();
                  controller.H();
               }
            } catch (Throwable ignored) {
            }

            return r2.A_2.a;
         }
      }
   }
}
