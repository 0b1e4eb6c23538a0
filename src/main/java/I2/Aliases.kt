package I2

import androidx.compose.ui.graphics.vector.ImageVector

/** Cached icon vectors (b AspectRatio, d Pause) and the coerce helpers. */
object a_2 {
    @JvmField
    var b: ImageVector? = null

    @JvmField
    var d: ImageVector? = null

    @JvmStatic
    fun p(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun l(value: Long, min: Long): Long = value.coerceAtLeast(min)
}
