package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the button contents draw; cachedFirstIcon holds the hand-built delete-sweep icon. */
object IconCache {
    var cachedFirstIcon: ImageVector? = null

    fun getRefreshIcon(): ImageVector = Icons.Filled.Refresh
}
