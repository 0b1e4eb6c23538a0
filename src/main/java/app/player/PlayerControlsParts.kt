@file:Suppress("UNCHECKED_CAST")

package app.player

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.home.PlayerScreenContent

// The name app.home.PlayerScreenContent gives the player view model.
typealias PlayerHolder = PlayerViewModel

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

/** The fixed button contents of PlayerControls: the ComposableSingletons cache PlayerLambdaCache. */
internal object PlayerControlsSlots {
    val unlockIcon get() = PlayerLambdaCache.lambda1
    val backIcon get() = PlayerLambdaCache.lambda2
    val lockIcon get() = PlayerLambdaCache.lambda3
    val retryLabel get() = PlayerLambdaCache.lambda4
    val pipIcon get() = PlayerLambdaCache.lambda5
    val rewindIcon get() = PlayerLambdaCache.lambda6
    val forwardIcon get() = PlayerLambdaCache.lambda7
    val settingsIcon get() = PlayerLambdaCache.lambda8
}

/** Tap-to-seek on the progress bar: each tap runs app.home.PlayerScreenContent kind 1 on this scope. */
internal fun SeekGesture(
    vm: PlayerViewModel, showControls: MutableState<*>, tick: MutableIntState, durationMs: MutableLongState,
    completion: Any?,
): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(onTap = PlayerScreenContent(this, vm, showControls as MutableState<Any?>, tick, durationMs, 1))
}

/** The progress bar's content (a BoxWithConstraints content in compiled form). */
internal class ProgressBarContent(private val progress: Float) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        M.runOn(composer) { scope.SliderLayout(progress) }
    }
}
