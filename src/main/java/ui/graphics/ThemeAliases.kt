package ui.graphics

import app.theme.AppColors

/** Theme colours the compiled card and button contents (app.home.WatchScreenLambda) read. */
object Color2 {
    val surface get() = AppColors.surface
    val textSecondary get() = AppColors.textSecondary
    val accent get() = AppColors.accent
    val highlight get() = AppColors.highlight
    val onAccent get() = AppColors.onAccent
}

typealias SolidColor = androidx.compose.ui.graphics.SolidColor
