package app.home

// The app theme under the names UpdateScreenContent imports.
typealias ThemeColors = app.theme.AppColors
typealias ThemeDimens = app.theme.Dimens
