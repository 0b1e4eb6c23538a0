package A

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** CircleShape: a / a(). */
object e_2 {
    val a: Shape = CircleShape
    fun a(): Shape = CircleShape
}
