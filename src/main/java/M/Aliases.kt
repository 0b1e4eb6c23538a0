@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package M

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CoroutineScope

// Compose runtime names of the compiled composables.
typealias m_2 = Composer
typealias q_2 = Composer
typealias e0_2 = MutableState<Any?>
typealias b1_2 = State<Any?>
typealias c1_2 = CompositionLocal<*>
typealias W_2 = Any
typealias h0_2 = MutableFloatState

/** Runs a composable on an explicit composer, as the Compose runtime calls compiled lambdas. */
fun <R> runOn(composer: Composer, content: @Composable () -> R): R = (content as (Composer, Int) -> R)(composer, 1)

// ComposerImpl members under their compiled names.
val Composer.O: Boolean get() = inserting
val Composer.P: Int get() = compoundKeyHash
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.Y() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.h0() = useNode()
fun Composer.K(): Any? = rememberedValue()
fun Composer.e0(value: Any?) = updateRememberedValue(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.k(local: CompositionLocal<*>): Any? = consume(local as CompositionLocal<Any?>)
fun Composer.U(key: Int) = startReplaceGroup(key)
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.r() = endNode()
fun Composer.s() = endReplaceGroup()
fun Composer.B(): Boolean = skipping
fun Composer.P() = skipToGroupEnd()
fun Composer.c(value: Float): Boolean = changed(value)
fun Composer.d(value: Int): Boolean = changed(value)

/** Composer.Empty. */
object l_2 {
    val a: Any = Composer.Empty
}

/** Updater.set and currentCompositeKeyHash. */
object d_2 {
    fun <T> W(setter: ComposeUiNode.(T) -> Unit, composer: Composer, value: T) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }

    fun H(composer: Composer): Int = composer.compoundKeyHash

    /** LaunchedEffect(key1, key2, block). */
    fun f(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) =
        runOn(composer) { LaunchedEffect(key1, key2, block) }
}

/** PathBuilder: j moveTo, g/m relative horizontal/vertical lines, h lineTo, f/k/l curves, d close. */
class a1_2(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    private val builder = PathBuilder()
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
    fun k(x1: Float, y1: Float, x2: Float, y2: Float) { builder.reflectiveCurveTo(x1, y1, x2, y2) }
    fun l(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun d() { builder.close() }
}

fun MutableLongState.f(): Long = longValue
fun MutableLongState.g(value: Long) { longValue = value }
fun MutableFloatState.f(): Float = floatValue
