package app.navigation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** A bottom-bar tab's icon; the label is its content description. */
class NavIconContent(val icon: ImageVector, val label: String, val kind: Int) {
    @Composable
    operator fun invoke() {
        Icon(imageVector = icon, contentDescription = label)
    }
}
