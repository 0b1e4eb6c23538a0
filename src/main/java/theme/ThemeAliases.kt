package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors as C
import app.theme.Dimens as D

/**
 * The capitalised theme names, forwarding to app.theme: app.livetv.LiveTvScreen imports them as
 * TvColors/TvDimens, app.home2.ChannelAndHistoryItems as AppColors/AppDimens and app.home's
 * SportsEventComposables as app.ui.theme.AppColors/Dimens.
 */
object TvColors {
    val Background get() = C.background
    val Surface get() = C.surface
    val SurfaceVariant get() = C.surfaceVariant
    val CardBackground get() = C.cardBackground
    val LogoBackground get() = C.logoBackground
    val Border get() = C.border
    val Accent get() = C.accent
    val TextPrimary get() = C.textPrimary
    val TextSecondary get() = C.textSecondary
}

object TvDimens {
    val HeaderHeight get() = D.headerHeight
    val ScreenPadding get() = D.screenPadding
    val ContentPadding get() = D.contentPadding
    val CardPadding get() = D.cardPadding
    val ItemSpacing get() = D.itemSpacing
    val SpacingSmall get() = D.spacingSmall
    val SpacingMedium get() = D.spacingMedium
    val SpacingLarge get() = D.spacingLarge
    val CornerRadius get() = D.cornerRadius
    val CornerSmall get() = D.cornerSmall
    val CornerMedium get() = D.cornerMedium
    val CornerLarge get() = D.cornerLarge
    val BorderWidth get() = D.borderWidth
}

typealias AppColors = TvColors
typealias AppDimens = TvDimens

/** Sizes (in dp, as the compiled code passes them) used by app.home.WatchScreenLambda. */
object Dimens {
    val screenPadding get() = D.screenPadding.value
    val contentPadding get() = D.contentPadding.value
    val cardPadding get() = D.cardPadding.value
    val cornerRadius get() = D.cornerRadius.value
    val cornerRadiusSmall get() = D.cornerRadiusSmall.value
}

/** Colours and the panel look of the player's brightness/volume HUD (app.home.SportsListContent). */
object Palette {
    val accent get() = C.accent
    val secondaryText get() = C.textSecondary
}

object ThemeModifiers {
    fun panelBackground(modifier: Modifier, radius: Float): Modifier =
        modifier.background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(radius.dp))
}
