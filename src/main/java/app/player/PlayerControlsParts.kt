@file:Suppress("UNCHECKED_CAST")

package app.player

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope

// The names PlayerControls gives to the actions and contents of this package.
typealias ControlsAction = AspectRatioAction
typealias ToggleAction = PlaybackToggleAction
typealias SkipAction = SeekAction
typealias PlayerModel = PlayerViewModel
typealias PlayerHolder = PlayerViewModel
internal typealias Consumer = TrackSelectionAction

/** NavigationAction's back handler (kinds 0 and 1). */
internal fun BackAction(
    vm: PlayerViewModel, onBack: Function0<*>, isFullscreen: MutableState<*>, activity: Activity,
    closeRequested: MutableState<*>, kind: Int,
) = NavigationAction(
    vm, onBack as () -> Unit, isFullscreen as MutableState<Boolean>, activity, closeRequested as MutableState<Boolean>, kind,
)

/** PlaybackActionTask kind 1: retry the item held in the owner type and id states. */
internal fun ContextAction(vm: PlayerViewModel, context: Context, ownerType: MutableState<*>, itemId: MutableState<*>) =
    PlaybackActionTask(vm, context, ownerType as MutableState<String>, itemId as MutableState<String>)

/** PlaybackActionTask kind 0: toggle fullscreen. */
internal fun ContextAction(showControls: MutableState<*>, tick: MutableIntState, isFullscreen: MutableState<*>, activity: Activity) =
    PlaybackActionTask(showControls as MutableState<Boolean>, tick, isFullscreen as MutableState<Boolean>, activity)

/** Mode 0: fullscreen / exit-fullscreen icon; mode 1: muted / unmuted speaker. */
internal fun ToggleIconContent(mode: Int, state: MutableState<*>): @Composable () -> Unit = {
    val on = state.value as Boolean
    val icon = if (mode == 0) {
        if (on) Icons.Filled.FullscreenExit else Icons.Filled.Fullscreen
    } else {
        if (on) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp
    }
    val label = if (mode == 0) (if (on) "Exit Fullscreen" else "Fullscreen") else (if (on) "Unmute" else "Mute")
    Icon(icon, label, tint = Color.White)
}

/** The fixed button contents of PlayerControls. */
internal object PlayerControlsSlots {
    val unlockIcon: @Composable () -> Unit = { Icon(Icons.Filled.Lock, "Unlock Controls", tint = Color.White) }
    val backIcon: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, "Back", tint = Color.White) }
    val lockIcon: @Composable () -> Unit = { Icon(Icons.Filled.LockOpen, "Lock Controls", tint = Color.White) }
    val retryLabel: @Composable () -> Unit = { Text("Retry Stream", color = Color(0xFF00C853)) }
    val activityIcon: @Composable () -> Unit = { Icon(Icons.Filled.PictureInPictureAlt, "PiP Mode", tint = Color.White) }
    val previousIcon: @Composable () -> Unit = { Icon(Icons.Filled.FastRewind, "Rewind 10s", tint = Color.White) }
    val nextIcon: @Composable () -> Unit = { Icon(Icons.Filled.FastForward, "Forward 10s", tint = Color.White) }
    val bottomToggleIcon: @Composable () -> Unit = { Icon(Icons.Filled.Settings, "Quality & Audio", tint = Color.White) }
}

/** Tap-to-seek on the progress bar: the tap's x over the bar width times the duration. */
internal fun SeekGesture(
    vm: PlayerViewModel, showControls: MutableState<*>, tick: MutableIntState, durationMs: MutableLongState,
    completion: Any?,
): suspend PointerInputScope.() -> Unit = {
    detectTapGestures { offset ->
        LiveTvUi.incrementRefreshCount(showControls as MutableState<Boolean>, tick)
        val duration = durationMs.longValue
        if (duration > 0L && size.width > 0) {
            val fraction = (offset.x / size.width).coerceIn(0f, 1f)
            vm.player?.seekTo((fraction * duration).toLong())
        }
    }
}

/** The progress bar's content (a BoxWithConstraints content in compiled form). */
internal class ProgressBarContent(private val progress: Float) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        M.runOn(composer) { scope.SliderLayout(progress) }
    }
}
