package k2

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.AppColors
import app.theme.panelSurface

// The start-up backdrop's colours, taken from the app theme.
val AccentPrimary = AppColors.accent
val AccentSecondary = AppColors.highlight
val LiveIndicator = AppColors.green
val TextPrimary = AppColors.textPrimary
val TextSecondary = AppColors.textSecondary

/** A translucent rounded panel with a thin light border. */
fun Modifier.glassPanel(radius: Dp): Modifier = panelSurface(radius, AppColors.glassBackground, AppColors.glassBorder)
