package app.ui.theme

// The capitalised theme names app.home's SportsEventComposables imports (held in theme/ThemeAliases.kt).
typealias AppColors = theme.TvColors
typealias Dimens = theme.TvDimens
