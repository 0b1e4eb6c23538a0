/*
 * Resets a brightness or volume indicator to NONE 1.1 seconds later; a value already at NONE
 * returns at once.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.resetStateAfterDelay(state: MutableState<GestureKind>) {
    if (state.value != GestureKind.NONE) { delay(1100); state.value = GestureKind.NONE }
}
