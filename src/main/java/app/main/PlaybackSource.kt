package app.main

import update.UpdateContext
import G2.k_2
import M.i0_2
import N2.w_2
import Z1.ThemeColors
import android.app.Activity
import android.os.Build
import android.view.View
import coil.decode.BitmapFactoryDecoder
import app.livetv.FilterController
import app.livetv.FilterState
import ui.graphics.P_2
import h1.U_2
import h1.W_2
import h1.X_2
import app.update.UpdateDownloadState
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.http.content.OutgoingContent
import io.ktor.http.parsing.ParserDslKt
import io.ktor.util.cio.FileChannelsKt
import kotlinx.serialization.descriptors.SerialDescriptor
import r2.p_2
import x4.j_2
import z4.Z_2
import z4.b0_2

// Runs one of several small actions, chosen by kind, on the given payload.
class PlaybackSource(val kind: Int, val payload: Any?) : G2.a_2 {
    /**
     * kind picks the branch; any value not listed, including negatives, falls to the last one.
     * Each branch casts payload and throws ClassCastException if it has another type.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val updateContext = payload as UpdateContext
            // Replace the download state until the compare-and-set succeeds.
            while (true) {
                val state = updateContext.downloadState
                val value = state.getValue()
                // Another writer may change the state between reading and setting, so a failed set
                // rereads and retries. The new state never depends on the value read.
                if (state.g(value, UpdateDownloadState(false, 0L, "Download cancelled by user.", 63))) break
            }
            r2.A_2.a
        }
        1 -> payload
        2 -> {
            val view = payload as View
            // A view whose context is not an Activity, or an Activity with no window, leaves the
            // bar colors unchanged.
            val activity = view.context as? Activity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    window.statusBarColor = P_2.D(ThemeColors.statusBarColor)
                    window.navigationBarColor = P_2.D(ThemeColors.navigationBarColor)
                    val keyboardController = h1.h_2(view)
                    val sdk = Build.VERSION.SDK_INT
                    // API 35 and up, API 30 to 34, and below 30 each get their own controller
                    // class.
                    val controller: N4.d_2 = if (sdk >= 35) {
                        X_2(window, keyboardController)
                    } else if (sdk >= 30) {
                        W_2(window, keyboardController)
                    } else {
                        U_2(window, keyboardController)
                    }
                    controller.X(false)
                    controller.W(false)
                }
            }
            r2.A_2.a
        }
        3 -> BitmapFactoryDecoder.a(payload as BitmapFactoryDecoder)
        4 -> {
            val controller = payload as FilterController
            // Reset the filters until the compare-and-set succeeds, then reload.
            while (true) {
                val state = controller.state
                val value = state.value
                // The reset keeps the other fields of the current value. reload runs only after
                // the reset is stored.
                if (state.compareAndSet(value, value.copy(selectedLanguage = "all", selectedCategory = "all", searchQuery = ""))) break
            }
            controller.reload()
            r2.A_2.a
        }
        5 -> {
            val pager = payload as i0_2
            pager.g((pager.f() + 1))
            r2.A_2.a
        }
        // Float division, so 50 gives 0.5f rather than truncating to 0.
        6 -> (payload as UpdateDownloadState).progress / 100.0f
        7 -> OkHttpEngineKt.c(payload as OutgoingContent)
        8 -> FileChannelsKt.b(payload as p_2)
        9 -> ParserDslKt.a(payload as k_2)
        10 -> kotlin.jvm.internal.l_2.i(payload as Array<Any?>)
        11 -> {
            val serializer = payload as v4.d_2
            val descriptor = k1.c_2.i(
                "kotlinx.serialization.Polymorphic", x4.c_2.b, arrayOf<SerialDescriptor>(),
                B4.c_2(20, serializer)
            )
            x4.b_2(descriptor, serializer.a)
        }
        12 -> k1.c_2.i(
            "io.github.jan.supabase.auth.providers.builtin.DefaultAuthProvider.Config", x4.c_2.c,
            arrayOf<SerialDescriptor>(), v4.e_2(payload as v4.f_2, 0)
        )
        // Only the first element is read, and an empty list throws IndexOutOfBoundsException.
        13 -> ((payload as ArrayList<*>).get(0) as w_2).f()
        14 -> {
            val descriptor = payload as x4.g_2
            b0_2.e(descriptor, descriptor.k)
        }
        else -> k1.c_2.i("kotlin.Unit", j_2.e, arrayOf<SerialDescriptor>(), B4.c_2(21, payload as Z_2))
    }
}
