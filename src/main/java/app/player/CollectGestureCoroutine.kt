/*
 * Feeds every tap detected in this pointer input scope to a StatePairAction built over the two
 * given states with kind 5.
 */
package app.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.shared.StatePairAction

internal suspend fun PointerInputScope.collectGesture(stateA: MutableState<Boolean>, stateB: MutableState<OverlayState>) {
    detectTapGestures(onTap = StatePairAction(stateA, stateB, 5))
}
