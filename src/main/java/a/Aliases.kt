/*
 * Returns the Material filled Refresh icon vector on every call to F.
 */
package a

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons.Filled.Refresh. */
object a_2 {
    @JvmStatic
    fun F(): ImageVector = Icons.Filled.Refresh
}
