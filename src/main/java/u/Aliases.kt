@file:Suppress("UNCHECKED_CAST")

package u

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** LazyListScope under its compiled name: I = item(content), J = items(count, key, contentType, itemContent). */
interface g_2 : LazyListScope {
    fun J(count: Int, key: Function1<*, *>?, contentType: Function1<*, *>, itemContent: Any) =
        items(count, key as ((Int) -> Any)?, contentType as (Int) -> Any?, asContent(itemContent))

    companion object {
        fun I(scope: g_2, content: Any) = scope.item(content = asContent(content))

        // A compiled lambda (ComposableLambdaImpl) is every FunctionN at once, so a checked cast to
        // one arity fails; the content is handed on as it is.
        private fun <T> asContent(block: Any): T = block as T
    }
}

/** A LazyColumn's or LazyRow's receiver as the compiled list builders take it. */
fun LazyListScope.asCompiled(): g_2 = this as? g_2 ?: object : g_2, LazyListScope by this {}
