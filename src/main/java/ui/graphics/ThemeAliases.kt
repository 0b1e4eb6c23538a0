package ui.graphics

/** Theme colours the compiled card and button contents (app.home.WatchScreenLambda) read. */
typealias Color2 = app.theme.AppColors
