/*
 * Hides shown controls after 4.5 seconds when auto-hide is enabled, no overlay is open and the
 * screen is unlocked; these conditions are checked only once, before the wait.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.autoHideControls(visibleState: MutableState<Boolean>, enabledState: MutableState<Boolean>, gestureState: MutableState<OverlayState>, lockedState: MutableState<Boolean>) {
    if (visibleState.value && enabledState.value && gestureState.value == OverlayState.NONE && !lockedState.value) { delay(4500); visibleState.value = false }
}
