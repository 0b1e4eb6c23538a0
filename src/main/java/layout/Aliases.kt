/*
 * Gives Box's measure policy and a Spacer that takes an explicit composer, under the object names
 * BoxKt and SpacerKt.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNUSED_PARAMETER")

package layout

import M.runOn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

object BoxKt {
    /**
     * The library may hand back a cached policy for these arguments instead of building a new one.
     */
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

object SpacerKt {
    /**
     * The Spacer is emitted through runOn with the given composer.
     */
    fun Spacer(composer: Composer, modifier: Modifier) = runOn(composer) { Spacer(modifier) }
}
