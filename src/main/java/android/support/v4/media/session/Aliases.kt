package android.support.v4.media.session

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight

/** A compiled outline returning FontWeight.Medium. */
object b_2 {
    fun v(): FontWeight = FontWeight.Medium

    /** Cached icons: Filled.Search (c), Filled.FastForward (a_3). */
    @JvmField
    var c: ImageVector? = null

    @JvmField
    var a_3: ImageVector? = null
}
