@file:Suppress("UNUSED_PARAMETER")

package U

import androidx.compose.runtime.Composer

/** rememberComposableLambda(key, lambda): the lambda itself is the content. */
object b_2 {
    fun b(key: Int, lambda: Any, composer: Composer): Any = lambda
}
