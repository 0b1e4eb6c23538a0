package N4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.ui.graphics.vector.ImageVector

object l_2 {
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
