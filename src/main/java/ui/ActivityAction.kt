/*
 * A no-argument click callback for the player. Each call passes the controls-visibility state and
 * the interaction counter to LiveTvUi.incrementRefreshCount. Only when kind is 1 does it then ask
 * the activity for picture-in-picture.
 */
package ui

import android.app.Activity
import android.app.PictureInPictureParams
import android.util.Rational
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.player.LiveTvUi

/** The player's PiP button (kind 1): records the interaction, then enters picture-in-picture at 16:9. */
class ActivityAction(
    private val activity: Activity,
    private val showControls: MutableState<*>,
    private val interactionTick: MutableIntState,
    private val kind: Int,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // The cast is unchecked because of erasure, so any MutableState passes here whatever value
        // type it holds.
        LiveTvUi.incrementRefreshCount(showControls as MutableState<Boolean>, interactionTick)
        // Any other kind only records the interaction.
        if (kind == 1) {
            activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build(),
            )
        }
    }
}
