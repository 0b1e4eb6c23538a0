package app.ui.theme

import app.theme.AppColors as C
import app.theme.Dimens as D

/** Theme names used by app.home's SportsEventComposables, forwarding to app.theme. */
object AppColors {
    val Background get() = C.background
    val Surface get() = C.surface
    val SurfaceVariant get() = C.surfaceVariant
    val Accent get() = C.accent
    val TextPrimary get() = C.textPrimary
    val TextSecondary get() = C.textSecondary
}

object Dimens {
    val SpacingSmall get() = D.spacingSmall
    val SpacingMedium get() = D.spacingMedium
    val SpacingLarge get() = D.spacingLarge
    val CornerMedium get() = D.cornerMedium
    val CornerLarge get() = D.cornerLarge
}
