package playicons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

object PlayIcons {
    fun getLiveIcon(): ImageVector = Icons.Filled.PlayArrow
}
