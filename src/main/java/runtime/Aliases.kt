/*
 * Wraps Compose runtime pieces. One call ends either a node or a replace group, one writes node
 * properties through Updater, and PathBuilder forwards each drawing command to the library
 * PathBuilder and exposes the PathNodes it collected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode

// Compose runtime names of the compiled card and button contents (app.home.WatchScreenLambda).
typealias ComposerImpl = androidx.compose.runtime.Composer

/**
 * isNode must match how the group was started: a node is closed with endNode and a replace group
 * with endReplaceGroup, otherwise the composer's groups go out of step.
 */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** Updater.set: writes a node property on insert or when it changed. */
internal object ComposeUtils {
    fun <T> update(setter: ComposeUiNode.(T) -> Unit, composer: Composer, value: T) {
        // An equal value written again does nothing; the setter runs only on insert or on a
        // change.
        Updater<ComposeUiNode>(composer).set(value, setter)
    }
}

/** A vector path under construction. */
class PathBuilder(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    private val builder = androidx.compose.ui.graphics.vector.PathBuilder()
    /**
     * Each command appends one node in call order, and nodes lists them in that order.
     */
    val nodes: List<PathNode> get() = builder.nodes
    fun moveTo(x: Float, y: Float) { builder.moveTo(x, y) }
    fun lineTo(x: Float, y: Float) { builder.lineTo(x, y) }
    /**
     * Relative commands offset from the current point, which is where the previous command ended.
     */
    fun lineToRelative(dx: Float, dy: Float) { builder.lineToRelative(dx, dy) }
    fun horizontalLineToRelative(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun verticalLineToRelative(dy: Float) { builder.verticalLineToRelative(dy) }
    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    /**
     * Adds a Close node that joins back to the start of the current subpath.
     */
    fun close() { builder.close() }
}
