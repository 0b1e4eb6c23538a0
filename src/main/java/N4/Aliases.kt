package N4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons.Filled.PlayArrow. */
object l_2 {
    fun M(): ImageVector = Icons.Filled.PlayArrow

    /** Cached Filled.Close. */
    @JvmField
    var f: ImageVector? = null
}

/** Cached Filled.Fullscreen (c) and Filled.PictureInPictureAlt (d); F the unmuted speaker. */
object d_2 {
    @JvmField
    var c: ImageVector? = null

    @JvmField
    var d: ImageVector? = null

    @JvmStatic
    fun F(): ImageVector = Icons.AutoMirrored.Filled.VolumeUp
}
