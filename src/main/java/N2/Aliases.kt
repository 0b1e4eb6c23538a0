package N2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.ui.graphics.vector.ImageVector

/** Cached Filled.FullscreenExit (f); R the muted speaker. */
object H {
    @JvmField
    var f: ImageVector? = null

    @JvmStatic
    fun R(): ImageVector = Icons.AutoMirrored.Filled.VolumeOff
}
