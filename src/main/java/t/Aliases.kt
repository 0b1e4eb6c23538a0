/*
 * Exposes foundation-layout building blocks under short object names for callers that hold an
 * explicit composer: Box and its measure policy, the Row and Column measure policies,
 * arrangements, the row weight modifier, Spacer and BoxWithConstraints. Composable calls go
 * through runOn with the given composer. The changed and default flags are accepted and ignored,
 * and content lambdas arrive as Any and are cast unchecked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package t

import M.runOn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

// foundation-layout names of the compiled composables.

/** Box: e = the box measure policy, a = an empty Box(modifier). */
object o_2 {
    /**
     * This is the same call as layout.BoxKt.measurePolicy.
     */
    fun e(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    /**
     * The Box has no content, so it only takes the size and drawing of its modifier.
     */
    fun a(modifier: Modifier, composer: Composer, changed: Int) = runOn(composer) { Box(modifier) }
}

/** Row's measure policy. */
object a0_2 {
    /**
     * rowMeasurePolicy is itself composable, so it must run inside composition through runOn.
     */
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        runOn(composer) { rowMeasurePolicy(arrangement, alignment) }
}

/** Column's measure policy. */
object w_2 {
    /**
     * columnMeasurePolicy is composable as well, which is why it also takes the composer.
     */
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        runOn(composer) { columnMeasurePolicy(arrangement, alignment) }
}

/** Arrangement: a Start, c Top, f SpaceEvenly, h(dp) spacedBy. */
object j_2 {
    val a: Arrangement.Horizontal = Arrangement.Start
    val c: Arrangement.Vertical = Arrangement.Top
    val f: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    /**
     * space is wrapped straight into Dp, so 8f gives spacedBy(8.dp).
     */
    fun h(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(androidx.compose.ui.unit.Dp(space))
}

/** RowScopeInstance (a) and Modifier.weight(1f) in a row (a(scope, modifier)). */
object c0_2 {
    val a: RowScope = RowScopeInstance
    /**
     * weight(1f) with fill on gives each weighted child an equal share of the space left after the
     * unweighted children. For example, two weighted children with 300dp remaining get 150dp each.
     */
    fun a(scope: RowScope, modifier: Modifier): Modifier = with(scope) { modifier.weight(1f) }
}

/** Spacer (b) and BoxWithConstraints (a). */
object c_2 {
    /**
     * The Spacer is emitted through runOn with the given composer.
     */
    fun b(composer: Composer, modifier: Modifier) = runOn(composer) { Spacer(modifier) }

    fun a(modifier: Modifier, alignment: Alignment, propagateMinConstraints: Boolean, content: Any, composer: Composer, changed: Int, default: Int) =
        runOn(composer) {
            // content must be a composable BoxWithConstraintsScope.() -> Unit; the cast is
            // unchecked, so a value of another type is not caught here.
            BoxWithConstraints(modifier, alignment, propagateMinConstraints, content as @Composable BoxWithConstraintsScope.() -> Unit)
        }
}
