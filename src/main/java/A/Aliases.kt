package A

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes: a / c() CircleShape, b(dp) RoundedCornerShape. */
object e_2 {
    val a: Shape = CircleShape
    fun c(): Shape = CircleShape
    fun b(radius: Float): Shape = RoundedCornerShape(radius.dp)
    fun a(): Shape = CircleShape
}
