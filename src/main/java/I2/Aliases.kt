package I2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Cached icon vectors (a_3 ArrowBack, b AspectRatio, d Pause) and two icon getters. */
object a_2 {
    @JvmField
    var a_3: ImageVector? = null

    /** The favourites list's remove icon. */
    @JvmStatic
    fun E(): ImageVector = Icons.Filled.Favorite

    /** A large play icon. */
    @JvmStatic
    fun M(): ImageVector = Icons.Filled.PlayArrow

    @JvmField
    var b: ImageVector? = null

    @JvmField
    var d: ImageVector? = null
}
