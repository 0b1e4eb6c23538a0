package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Single-colour names that the update files import.
val AppBackground = AppColors.background
val AppAccent = AppColors.accent
val AppTextPrimary = AppColors.textPrimary
val AppTextSecondary = AppColors.textSecondary

// The player overlay's names (app.player.PlayerOverlay).
val AccentColor = AppColors.accent
val MutedTextColor = AppColors.textMuted
val SectionTitleColor = AppColors.textSecondary

/** A menu option's pill: accent-tinted with an accent border when selected. */
fun Modifier.optionSurface(selected: Boolean): Modifier {
    val shape = RoundedCornerShape(Dimens.cornerMedium)
    return clip(shape)
        .background(if (selected) AppColors.accent.copy(alpha = 0.18f) else AppColors.surfaceVariant)
        .border(Dimens.borderWidth, if (selected) AppColors.accent else AppColors.border, shape)
}

/** A floating panel: dialog background (or [fill]) with a thin border, corners of the given radius. */
fun Modifier.panelSurface(radius: Dp, fill: Color = AppColors.dialogBackground, edge: Color = AppColors.border): Modifier {
    val shape = RoundedCornerShape(radius)
    return clip(shape).background(fill).border(Dimens.borderWidth, edge, shape)
}

// Theme names the player files import.
object ThemeColors {
    val Green500 = AppColors.green
}
