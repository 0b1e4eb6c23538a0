package app.widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** A bottom-bar tab's label, semi-bold while its tab is selected. */
class NavLabelContent(val kind: Int, val label: String, val selected: Boolean) {
    @Composable
    operator fun invoke() {
        Text(text = label, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
    }
}
