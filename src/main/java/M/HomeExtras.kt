package M

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope

typealias W_2 = Any
typealias h0_2 = MutableFloatState

fun Composer.B(): Boolean = skipping
fun Composer.P() = skipToGroupEnd()
fun Composer.c(value: Float): Boolean = changed(value)
fun Composer.d(value: Int): Boolean = changed(value)
fun MutableFloatState.f(): Float = floatValue
fun MutableLongState.g(value: Long) { longValue = value }

/** LaunchedEffect(key1, key2, block). */
fun d_2.f(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) =
    runOn(composer) { LaunchedEffect(key1, key2, block) }
