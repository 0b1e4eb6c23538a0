/*
 * Branches cancel an update download, return the payload as is, restyle the system bars of the
 * view's activity, reset the live-TV filters and reload, step a pager index, or turn download
 * progress into a fraction. Kind 3 has no branch of its own and falls to the last one, as does any
 * unknown kind. Each branch casts payload to the type it needs, so a mismatched payload throws
 * ClassCastException.
 */
package app.main

import update.UpdateContext
import androidx.compose.runtime.MutableIntState
import android.app.Activity
import android.os.Build
import android.view.View
import coil.decode.BitmapFactoryDecoder
import app.livetv.FilterController
import app.livetv.FilterState
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat
import app.update.UpdateDownloadState
import io.ktor.http.content.OutgoingContent
import kotlinx.serialization.descriptors.SerialDescriptor

// Runs one of several small actions, chosen by kind, on the given payload.
class PlaybackSource(val kind: Int, val payload: Any?) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val updateContext = payload as UpdateContext
            // Replace the download state until the compare-and-set succeeds.
            while (true) {
                val state = updateContext.downloadState
                val value = state.value
                // The new state is built only from the cancel message; the loop retries when
                // another writer changed the value between the read and the set.
                if (state.compareAndSet(value, UpdateDownloadState(errorMessage = "Download cancelled by user."))) break
            }
            Unit
        }
        1 -> payload
        2 -> {
            val view = payload as View
            // Views whose context is not an Activity, and activities without a window, are left
            // untouched.
            val activity = view.context as? Activity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    window.statusBarColor = ThemeColors.statusBarColor.toArgb()
                    window.navigationBarColor = ThemeColors.navigationBarColor.toArgb()
                    val sdk = Build.VERSION.SDK_INT
                    val controller: WindowInsetsControllerCompat = if (sdk >= 35) {
                        WindowInsetsControllerCompat(window, view)
                    } else if (sdk >= 30) {
                        WindowInsetsControllerCompat(window, view)
                    } else {
                        WindowInsetsControllerCompat(window, view)
                    }
                    // Setting these false requests light-coloured bar icons in place of dark ones.
                    controller.isAppearanceLightStatusBars = false
                    controller.isAppearanceLightNavigationBars = false
                }
            }
            Unit
        }
        4 -> {
            val controller = payload as FilterController
            // Reset the filters until the compare-and-set succeeds, then reload.
            while (true) {
                val state = controller.state
                val value = state.value
                // copy keeps every other field of the filter state, and reload runs once, only
                // after the new value is in place.
                if (state.compareAndSet(value, value.copy(selectedLanguage = "all", selectedCategory = "all", searchQuery = ""))) break
            }
            controller.reload()
            Unit
        }
        5 -> {
            val pager = payload as MutableIntState
            // No upper bound is applied here; for example, 4 becomes 5.
            pager.intValue = pager.intValue + 1
            Unit
        }
        else -> (payload as UpdateDownloadState).progressPercent / 100.0f
    }
}
