package k2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors

// The start-up backdrop's colours, taken from the app theme.
val AccentPrimary = AppColors.accent
val AccentSecondary = AppColors.highlight
val LiveIndicator = AppColors.green
val TextPrimary = AppColors.textPrimary
val TextSecondary = AppColors.textSecondary

/** A translucent rounded panel with a thin light border. */
fun Modifier.glassPanel(radius: Dp): Modifier {
    val shape = RoundedCornerShape(radius)
    return clip(shape).background(Color(0xCC171A22)).border(1.dp, Color(0x33FFFFFF), shape)
}
