package app.ui.theme

import app.theme.AppColors as C

// The capitalised theme names app.home's SportsEventComposables imports (held in theme/ThemeAliases.kt).
typealias AppColors = theme.TvColors
typealias Dimens = theme.TvDimens

/**
 * Theme names the compiled icon contents read (app.ui.controls.IconLambdas, app.player.PlayerIconsLambda);
 * primary and secondary are read by the Java as packed colours (Color.value).
 */
object ThemeColors {
    val accent get() = C.accent
    val muted get() = C.textMuted
    val text get() = C.textPrimary

    @JvmField
    val primary: Long = C.primary.value.toLong()

    @JvmField
    val secondary: Long = C.secondary.value.toLong()
}
