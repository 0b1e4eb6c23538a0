/*
 * Builds vector images. e_2 wraps an ImageVector.Builder sized in dp from the given floats, its
 * companion's a appends one filled path of PathNodes, and b finishes the image. G.a supplies a
 * fill-type number, and l_2 names the HorizontalTo node.
 */
@file:Suppress("UNUSED_PARAMETER")

package l0

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** ImageVector.Builder with the compiled constructor; a adds a filled path, b builds. */
class e_2(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
) {
    /**
     * Only the name, sizes and viewport reach the builder; tint, blend mode, autoMirror and mask
     * are dropped.
     */
    private val builder = ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight)

    /**
     * ImageVector.Builder is single use, so every path must be added through a before b is called,
     * and b runs once.
     */
    fun b(): ImageVector = builder.build()

    companion object {
        @JvmStatic
        fun a(builder: e_2, nodes: List<PathNode>, fill: Brush) {
            // The path gets only nodes and fill; stroke and the other path settings keep the
            // library defaults.
            builder.builder.addPath(nodes, fill = fill)
        }
    }
}

/** DefaultFillType (read as a statement). */
object G {
    @JvmField
    val a: Int = 0
}

typealias l_2 = PathNode.HorizontalTo
