package N4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons.Filled.PlayArrow. */
object l_2 {
    fun M(): ImageVector = Icons.Filled.PlayArrow
}
