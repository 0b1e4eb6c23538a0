package k3

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Merged static helpers of the compiled code; F is kotlin.ResultKt.throwOnFailure. */
object b_2 {
    @JvmStatic
    fun F(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    /** Modifier.border(width, colour, shape). */
    fun g(modifier: Modifier, width: Float, color: Color, shape: Shape): Modifier = modifier.border(width.dp, color, shape)
}
