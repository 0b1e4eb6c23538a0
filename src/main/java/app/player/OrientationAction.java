package app.player;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.functions.Function0;

import app.update.UpdateDownloadState;
import kotlin.Unit;

/**
 * One action class with three behaviours, selected by which constructor was used.
 */
public final class OrientationAction implements Function0 {
   public final int kind;
   public final Function0 onDone;
   public final Object target;
   public final boolean landscape;

   /**
    * Kind 0 takes (onDone, Activity, landscape). Kind 1 differs only in argument order: (onDone,
    * landscape, Activity).
    */
   public OrientationAction(Function0 onDone, Activity target, boolean landscape) {
      super();
      this.kind = 0;
      this.onDone = onDone;
      this.target = target;
      this.landscape = landscape;
   }

   public OrientationAction(Function0 onDone, boolean landscape, Activity target) {
      super();
      this.kind = 1;
      this.onDone = onDone;
      this.landscape = landscape;
      this.target = target;
   }

   public OrientationAction(boolean landscape, UpdateDownloadState target, Function0 onDone) {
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
            if (!this.landscape && !((UpdateDownloadState) this.target).isDownloading()) {
               this.onDone.invoke();
            }

            return Unit.INSTANCE;
         } else if (this.onDone != null) {
            this.onDone.invoke();
            return Unit.INSTANCE;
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
                  View keyboardController = decorView;
                  int sdk = Build.VERSION.SDK_INT;
                  WindowInsetsControllerCompat controller;
                  // The insets controller implementation is chosen by API level: 35 and up, 30 and
                  // up, or older.
                  if (sdk >= 35) {
                     controller = new WindowInsetsControllerCompat(window, keyboardController);
                  } else if (sdk >= 30) {
                     controller = new WindowInsetsControllerCompat(window, keyboardController);
                  } else {
                     controller = new WindowInsetsControllerCompat(window, keyboardController);
                  }

                  // Any failure while adjusting system bars is swallowed, so the orientation
                  // request still takes effect.
                  controller.show(WindowInsetsCompat.Type.systemBars());
               } catch (Throwable ignored) {
               }
            } else if (activity instanceof ComponentActivity) {
               ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            } else if (activity != null) {
               // Outside landscape, back is delegated to c.l_2 when possible; otherwise the
               // activity is finished.
               activity.finish();
            }

            return Unit.INSTANCE;
         }
      } else if (this.onDone != null) {
         this.onDone.invoke();
         return Unit.INSTANCE;
      } else {
         Activity activity = (Activity) this.target;
         if (activity == null) {
            return Unit.INSTANCE;
         } else {
            boolean landscape = this.landscape;
            // When landscape is true it requests portrait (1), otherwise sensor landscape (6), so
            // the flag describes the current state.
            activity.setRequestedOrientation(landscape ? 1 : 6);

            try {
               Window window = activity.getWindow();
               View decorView = activity.getWindow().getDecorView();
               View keyboardController = decorView;
               int sdk = Build.VERSION.SDK_INT;
               WindowInsetsControllerCompat controller;
               if (sdk >= 35) {
                  controller = new WindowInsetsControllerCompat(window, keyboardController);
               } else if (sdk >= 30) {
                  controller = new WindowInsetsControllerCompat(window, keyboardController);
               } else {
                  controller = new WindowInsetsControllerCompat(window, keyboardController);
               }

               if (landscape) {
                  controller.show(WindowInsetsCompat.Type.systemBars());
               } else {
                  // Leaving portrait calls Y and H on the controller; returning to portrait calls
                  // only Z.
                  controller.hide(WindowInsetsCompat.Type.systemBars());
                  controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
               }
            } catch (Throwable ignored) {
            }

            return Unit.INSTANCE;
         }
      }
   }
}
