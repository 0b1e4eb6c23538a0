package Z1

// The app theme under the name PlaybackSource imports.
typealias ThemeColors = app.theme.AppColors
