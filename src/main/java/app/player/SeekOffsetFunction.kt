/*
 * Turns an integer state into an x offset, (value - origin) × scale, rounded and floored at zero,
 * with y always 0. With origin 10 and scale 2.5, value 30 gives 50, while value 5 gives -12.5,
 * which rounds to -12 and then clamps to 0.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class SeekOffsetFunction(
    private val origin: Float,
    private val scale: Float,
    private val state: MutableIntState,
) : Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        val rawOffset = ((state.value - origin) * scale).roundToInt()
        return IntOffset(rawOffset.coerceAtLeast(0), 0)
    }
}
