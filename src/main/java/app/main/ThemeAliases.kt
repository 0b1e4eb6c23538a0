package app.main

// The app theme under the names the app.main and app.player.nav files import.
typealias ThemeColors = app.theme.AppColors
typealias Dimens = app.theme.Dimens
