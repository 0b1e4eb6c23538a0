package E1

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** Modifier.clip(shape). */
object b_2 {
    fun i(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
