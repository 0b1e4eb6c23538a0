/*
 * Adapters for the player's canvas icon composables. Each takes the icon size as a plain Int,
 * turns it into dp and draws the package-level composable of the same name with the tint, using
 * the supplied Composer; changed is not passed on.
 */
package app.player

import M.runOn
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** PlayerOverlay.kt's canvas icons as the compiled chip contents (IconLambdas 14-17) call them: size in dp. */
object PlayerOverlay {
    fun ProgressBar(size: Int, tint: Color, composer: Composer, changed: Int) = runOn(composer) { app.player.ProgressBar(size.dp, tint) }
    fun SeekBar(size: Int, tint: Color, composer: Composer, changed: Int) = runOn(composer) { app.player.SeekBar(size.dp, tint) }
    fun VolumeKnob(size: Int, tint: Color, composer: Composer, changed: Int) = runOn(composer) { app.player.VolumeKnob(size.dp, tint) }
    fun ScrubBar(size: Int, tint: Color, composer: Composer, changed: Int) = runOn(composer) { app.player.ScrubBar(size.dp, tint) }
}
