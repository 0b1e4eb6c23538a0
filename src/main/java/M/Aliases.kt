/*
 * Adapts compiled call shapes to Compose runtime APIs. runOn calls a composable lambda directly
 * with an explicit composer and a changed value of 1, and d_2.f builds on it to start a
 * LaunchedEffect. d_2 also writes node properties through Updater and reads the composite key
 * hash. a1_2 wraps one PathBuilder, and each of its command methods appends to that builder in
 * call order.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package M

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CoroutineScope

/** Runs a composable on an explicit composer, as the Compose runtime calls compiled lambdas. */
fun <R> runOn(composer: Composer, content: @Composable () -> R): R = (content as (Composer, Int) -> R)(composer, 1)

// Composer.consume under its compiled name.
fun Composer.k(local: CompositionLocal<*>): Any? = consume(local as CompositionLocal<Any?>)

/** Updater.set and currentCompositeKeyHash. */
object d_2 {
    // Updater.set runs setter on the node only while it is being inserted or when value differs
    // from the remembered one.
    fun <T> W(setter: ComposeUiNode.(T) -> Unit, composer: Composer, value: T) {
        Updater<ComposeUiNode>(composer).set(value, setter)
    }

    // The hash identifies the current position in the composition, for keying saved state.
    fun H(composer: Composer): Int = composer.compoundKeyHash

    /** LaunchedEffect(key1, key2, block). */
    fun f(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) =
        runOn(composer) { LaunchedEffect(key1, key2, block) }
}

/** PathBuilder: j moveTo, g/m relative horizontal/vertical lines, h lineTo, f/k/l curves, d close. */
class a1_2(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    private val builder = PathBuilder()
    /**
     * The cast succeeds only if nodes is a mutable list at runtime; otherwise constructing a1_2
     * throws ClassCastException.
     */
    @JvmField
    val f: MutableList<PathNode> = builder.nodes as MutableList<PathNode>
    fun j(x: Float, y: Float) { builder.moveTo(x, y) }
    fun g(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun m(dy: Float) { builder.verticalLineToRelative(dy) }
    fun h(x: Float, y: Float) { builder.lineTo(x, y) }
    fun i(dx: Float, dy: Float) { builder.lineToRelative(dx, dy) }
    fun e(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { builder.curveTo(x1, y1, x2, y2, x3, y3) }
    fun f(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    /**
     * A reflective curve mirrors the previous curve's second control point to get its first one.
     */
    fun k(x1: Float, y1: Float, x2: Float, y2: Float) { builder.reflectiveCurveTo(x1, y1, x2, y2) }
    fun l(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun d() { builder.close() }
}

/**
 * Reading inside composition or a snapshot observer records this read for recomposition.
 */
fun MutableLongState.f(): Long = longValue
