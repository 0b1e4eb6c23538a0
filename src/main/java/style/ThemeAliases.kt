package style

import app.theme.AppColors
import app.theme.Dimens as D

/** Theme names used by app.home.SportsListContent (sizes in dp as the compiled code passes them). */
object Dimens {
    val contentPadding get() = D.contentPadding.value
}

object StyleColors {
    val highlight get() = AppColors.highlight
}
