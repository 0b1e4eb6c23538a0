package Z1

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

// The app theme under the name PlaybackSource imports.
typealias ThemeColors = app.theme.AppColors

/** Theme colours under their compiled names: d border, g muted text, b() accent. */
object e_2 {
    val d: Color get() = AppColors.border
    val g: Color get() = AppColors.textSecondary
    fun b(): Color = AppColors.accent
}
