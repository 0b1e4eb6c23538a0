package style

/** Theme names used by app.home.SportsListContent (sizes in dp as the compiled code passes them). */
typealias Dimens = theme.Dimens

typealias StyleColors = app.theme.AppColors
