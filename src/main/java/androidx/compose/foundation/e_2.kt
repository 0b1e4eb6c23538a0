/*
 * Builds a scroll modifier inside a replaceable group. A ScrollSemanticsElement is passed to
 * m4.b_2.A together with the ScrollState, an orientation chosen from isVertical, the reverse and
 * enabled flags, the fling behavior and the state's interaction source. The result is then
 * followed by a ScrollingLayoutElement.
 */
package androidx.compose.foundation

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class e_2
constructor(
    val state: ScrollState,
    val enabled: Boolean,
    val flingBehavior: FlingBehavior,
    val reverseScrolling: Boolean,
    val isVertical: Boolean
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(1478351300)
        // Each element gets the same state and flags, so all of them act on one ScrollState.
        val result = m4.b_2.A(
            ScrollSemanticsElement(state, enabled, flingBehavior, reverseScrolling, isVertical),
            state,
            if (isVertical) Orientation.Vertical else Orientation.Horizontal,
            reverseScrolling,
            enabled,
            flingBehavior,
            state.interactionSource,
            null,
            composer,
            64
        )
            .then(ScrollingLayoutElement(state, enabled, isVertical))
        composer.endReplaceableGroup()
        return result
    }
}
