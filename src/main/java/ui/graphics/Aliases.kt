package ui.graphics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.navigation.NavBackStackEntry

typealias X_2 = SolidColor

/** Colour helpers: d(argb) and c(argb) Color, a RectangleShape. */
object P_2 {
    fun d(argb: Long): Color = Color(argb)
    val a: Shape = RectangleShape
    fun c(argb: Int): Color = Color(argb)
}

/** A navigation destination's content written in compiled form, with its composer as a parameter. */
interface ContentFunction4 {
    @Composable
    fun invoke(animatedScope: Any, backStackEntry: NavBackStackEntry, composer: Composer, slotId: Int)
}
