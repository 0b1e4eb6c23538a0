@file:Suppress("UNUSED_PARAMETER")

package U

import androidx.compose.runtime.Composer

/** rememberComposableLambda(key, lambda): the lambda itself is the content. */
object b_2 {
    fun b(key: Int, lambda: Any, composer: Composer): Any = lambda
}

/**
 * composableLambdaInstance(key, tracked, block): a compiled composable lambda (list item content, the
 * ComposableSingletons caches), constructed by the compiled Java as a class.
 */
class a_2(key: Int, block: Any, tracked: Boolean) :
    androidx.compose.runtime.internal.ComposableLambda by androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)
