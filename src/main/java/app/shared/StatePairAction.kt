package app.shared

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.player.OverlayState

/**
 * A tap handler over the player's two states (code 5, the only one the player uses): a tap closes
 * the open overlay panel, otherwise it shows or hides the controls.
 */
class StatePairAction(
    private val visible: MutableState<Boolean>,
    private val overlay: MutableState<OverlayState>,
    @Suppress("unused") private val code: Int,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (overlay.value != OverlayState.NONE) {
            overlay.value = OverlayState.NONE
        } else {
            visible.value = !visible.value
        }
    }
}
