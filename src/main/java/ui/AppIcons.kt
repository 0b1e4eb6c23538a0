package ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the list items ask for by purpose. */
object AppIcons {
    fun resumeIcon(): ImageVector = Icons.Filled.PlayArrow
}
