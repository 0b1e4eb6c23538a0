package f0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Color: invoke boxes, b Black, c White (and c(alpha, colour) = copy(alpha)). */
object v_2 {
    operator fun invoke(color: Color): Color = color
    val b: Color = Color.Black
    val c: Color = Color.White
    fun c(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

    /** Black and White as packed colours (Color.value), and a solid brush of one, for the compiled Java. */
    @JvmStatic
    fun b(): Long = Color.Black.value.toLong()

    @JvmStatic
    fun c(): Long = Color.White.value.toLong()

    @JvmStatic
    fun solid(color: Long): Brush = SolidColor(Color(color.toULong()))
}

/** Brush.horizontalGradient(colours). */
object p_2 {
    fun f(colors: List<Color>): Brush = Brush.horizontalGradient(colors)
}
