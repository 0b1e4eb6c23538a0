@file:Suppress("UNUSED_PARAMETER")

package U

import androidx.compose.runtime.Composer

/** rememberComposableLambda(key, lambda): the lambda itself is the content. */
object b_2 {
    fun b(key: Int, lambda: Any, composer: Composer): Any = lambda
}

/** composableLambdaInstance(key, tracked, block): a compiled composable lambda (list item content). */
fun a_2(key: Int, block: Any, tracked: Boolean): androidx.compose.runtime.internal.ComposableLambda =
    androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)
