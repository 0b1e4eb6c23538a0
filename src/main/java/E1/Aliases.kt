/*
 * Wraps Compose clipping and sp packing as plain functions, and holds one nullable icon vector
 * slot that starts empty until set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package E1

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp

/** Modifier.clip(shape). */
object b_2 {
    fun i(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    /**
     * Returns value in sp as its packed Long form.
     */
    fun C(value: Int): Long = value.sp.packedValue

    /** Cached Filled.LockOpen. */
    @JvmField
    var b: ImageVector? = null
}
