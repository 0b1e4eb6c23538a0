package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// Compiled names of foundation modifiers: background (a brush, b colour+shape, c colour), clickable (f).
object a_2 {
    fun a(modifier: Modifier, brush: Brush): Modifier = modifier.background(brush)
    fun b(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
    fun c(modifier: Modifier, color: Color): Modifier = modifier.background(color)
    fun f(modifier: Modifier, enabled: Boolean, label: String?, onClick: Function0<*>, mask: Int): Modifier =
        modifier.clickable { onClick() }
}
