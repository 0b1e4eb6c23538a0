/*
 * Draws the two icons of the brightness and volume overlay. Each is a material3 Icon, sized at
 * size dp and given the tint, and emitted through runOn with the given composer. changed is
 * accepted and unused, as the suppression allows.
 */
@file:Suppress("UNUSED_PARAMETER")

package player

import M.runOn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The brightness/volume HUD's icons (app.home.SportsListContent's else branch). */
object PlayerIcons {
    /**
     * A size of 24f, for example, becomes Modifier.size(24.dp).
     */
    fun BrightnessIcon(size: Float, tint: Color, composer: Composer, changed: Int) =
        runOn(composer) { Icon(Icons.Filled.BrightnessMedium, "Brightness", Modifier.size(size.dp), tint) }

    /**
     * muted picks VolumeOff, otherwise VolumeUp; both carry the content description Volume.
     */
    fun VolumeIcon(muted: Boolean, size: Float, tint: Color, composer: Composer, changed: Int) =
        runOn(composer) { Icon(if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp, "Volume", Modifier.size(size.dp), tint) }
}
