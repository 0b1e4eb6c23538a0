/*
 * Makes a RoundedCornerShape whose four corners share one radius, read as dp.
 */
package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object RoundedCornerShapes {
    fun rounded(radius: Float) = RoundedCornerShape(radius.dp)
}
