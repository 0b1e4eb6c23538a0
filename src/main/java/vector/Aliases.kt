/*
 * Wraps Compose's ImageVector.Builder behind a constructor that takes plain Float sizes. Paths are
 * added through the companion's addPath, and the image is finished with build(), so every addPath
 * call must come before build.
 */
@file:Suppress("UNUSED_PARAMETER")

package vector

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** androidx.compose.ui.graphics.vector.ImageVector.Builder(name, width, height, viewport) with addPath(builder, nodes, fill). */
class VectorBuilder(
    name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int,
) {
    /**
     * Width and height become dp here; the viewport sizes stay unitless path coordinates.
     */
    private val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight)
    fun build(): ImageVector = builder.build()

    companion object {
        // A static entry point that reaches the wrapped builder through the private field, which
        // the companion of the same class may read.
        fun addPath(builder: VectorBuilder, nodes: List<PathNode>, fill: Brush) {
            builder.builder.addPath(nodes, fill = fill)
        }
    }
}
