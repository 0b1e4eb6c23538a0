package android.support.v4.media.session

import androidx.compose.ui.graphics.vector.ImageVector

object b_2 {
    /** Cached icons: Filled.Search (c), Filled.FastForward (a_3). */
    @JvmField
    var c: ImageVector? = null

    @JvmField
    var a_3: ImageVector? = null
}
