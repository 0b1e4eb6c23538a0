/*
 * Bundles several unrelated callbacks into one function object: kind picks a branch, and each
 * branch casts the three fields differently. Kinds 0, 4 and 7 register list items on a u.g_2
 * scope, while kinds 3 and 5 build an interval for a v.i_2 scope; each starts from the list size,
 * a key, a content type and item content. Kinds 1 and 2 pass an image painter state on, and kind 6
 * builds and configures a PlayerView. Kind 8 and every value outside 0..8 forward a request
 * builder or a string to library helpers. A field holding the wrong type for its kind fails with
 * ClassCastException when invoked.
 */
package app.home

import M.e0_2
import android.content.Context
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import catalog.CatalogGridHandler
import catalog.CatalogKeyLambda
import catalog.CatalogState
import coil.compose.AsyncImagePainter
import coil.compose.UtilsKt
import contenttypes.ContentTypeLambda
import io.github.jan.supabase.auth.AuthenticatedSupabaseApi
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.OutgoingContent
import keys.ItemKeyLambda
import player.ResizeOption
import rows.RowContentLambda
import selectors.KeySelectorLambda

class UiLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?) -> Any? {

    /**
     * This constructor fixes kind 1 and stores the three functions in field order.
     */
    constructor(first: Function1<*, *>, second: Function1<*, *>, third: Function1<*, *>) :
        this(1, first, second, third)

    /**
     * Parameters arrive as second, first, third, kind and are rearranged into field order. When
     * the middle argument is a Function1, this more specific overload is chosen and the argument
     * lands in first.
     */
    constructor(second: Any?, first: Function1<*, *>, third: Any?, kind: Int) :
        this(kind, first, second, third)

    /**
     * When the middle argument is not a Function1, this overload is chosen: the middle argument
     * lands in third and the third argument goes to first.
     */
    constructor(second: Any?, third: Any?, first: Any?, kind: Int) :
        this(kind, first, second, third)

    /**
     * This constructor fixes kind 8: the string becomes third, the function first and the API
     * object second.
     */
    constructor(third: String, first: Function1<*, *>, second: AuthenticatedSupabaseApi) :
        this(8, first, second, third)

    /**
     * The required type of obj depends on kind: a list scope, an AsyncImagePainter.State, a
     * Context, an HttpRequestBuilder or a String.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = obj as u.g_2
                val keySelector = KeySelectorLambda(27)
                val list = second as List<*>
                val size = list.size
                val key = ItemKeyLambda(keySelector, list, 22)
                // IndexAccessor reads the element and returns null, so every item here has a null
                // content type and an out-of-range index throws.
                val contentType = IndexAccessor(1, list)
                val label = third as String
                val onClick = first as Function1<*, *>
                val content = ItemContentLambda(list, label, onClick, 0)
                scope.J(size, key, contentType, U.a_2(-632812321, content, true))
                Unit
            }
            1 -> {
                val state = obj as AsyncImagePainter.State
                UtilsKt.c(first as Function1<*, *>, second as Function1<*, *>, third as Function1<*, *>, state)
            }
            2 -> {
                val state = obj as AsyncImagePainter.State
                UtilsKt.b(second as k0.b_2, third as k0.b_2, first as k0.b_2, state)
            }
            3 -> {
                val scope = obj as v.i_2
                // second must be an e0_2 whose value is a CatalogState; its items are read when
                // this runs, not tracked afterwards.
                val list = ((second as e0_2).value as CatalogState).items
                val keySelector = CatalogKeyLambda(0)
                val size = list.size
                val key = ItemKeyLambda(keySelector, list, 23)
                val contentType = IndexAccessor(2, list)
                val gridHandler = first as CatalogGridHandler
                val onItem = third as Function2<*, *, *>
                val content = ItemContentLambda(list, onItem, gridHandler, 1)
                val itemContent = U.a_2(699646206, content, true)
                val span = v.h_2.g
                val interval = v.g_2(key, span, contentType, itemContent)
                scope.b.b(size, interval)
                Unit
            }
            4 -> {
                val scope = obj as u.g_2
                val keySelector = CatalogKeyLambda(1)
                // Unlike kind 0, second must be an ArrayList, and the content type comes from
                // ContentTypeLambda instead of IndexAccessor.
                val list = second as ArrayList<*>
                val size = list.size
                val key = ItemKeyLambda(keySelector, list, 24)
                val contentType = ContentTypeLambda(3, list)
                val label = third as String
                val onClick = first as Function1<*, *>
                val content = ItemContentLambda(list, label, onClick, 2)
                scope.J(size, key, contentType, U.a_2(-632812321, content, true))
                Unit
            }
            5 -> {
                val scope = obj as v.i_2
                val keySelector = CatalogKeyLambda(2)
                val list = second as List<*>
                val size = list.size
                val key = ItemKeyLambda(keySelector, list, 28)
                val contentType = IndexAccessor(4, list)
                val selectedState = third as e0_2
                val focusState = first as e0_2
                val content = ItemContentLambda(list, selectedState, focusState, 3)
                val itemContent = U.a_2(699646206, content, true)
                val span = v.h_2.g
                val interval = v.g_2(key, span, contentType, itemContent)
                scope.b.b(size, interval)
                Unit
            }
            6 -> {
                val context = obj as Context
                // The new view is published to third's state before the settings below are applied
                // to it.
                val view = PlayerView(context)
                (third as e0_2).value = view
                view.setUseController(false)
                view.setShowBuffering(0)
                view.setUseController(false)
                view.setShowBuffering(0)
                // The resize mode is read once from first's ResizeOption at creation. The -1, -1
                // layout params are MATCH_PARENT in both directions.
                view.setResizeMode(((first as e0_2).value as ResizeOption).resizeMode)
                view.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                view.setPlayer(second as ExoPlayer)
                view
            }
            7 -> {
                val scope = obj as u.g_2
                val list = second as List<*>
                val size = list.size
                val contentType = IndexAccessor(5, list)
                val selectedState = third as e0_2
                val onSelect = first as Function1<*, *>
                val content = RowContentLambda(list, onSelect, selectedState)
                // Kind 7 passes a null key and builds no key selector, unlike kinds 0 and 4.
                scope.J(size, null, contentType, U.a_2(-1091073711, content, true))
                Unit
            }
            8 -> {
                val builder = obj as HttpRequestBuilder
                // Arguments are passed in a different order from the fields: third, first, second,
                // then the builder.
                AuthenticatedSupabaseApi.b(
                    third as String,
                    first as Function1<*, *>,
                    second as AuthenticatedSupabaseApi,
                    builder
                )
            }
            else -> {
                // This branch is reached by kind 9 and any other value outside 0..8; obj must be a
                // String.
                val value = obj as String
                HttpCacheKt.a(second as OutgoingContent, first as Function1<*, *>, third as Function1<*, *>, value)
            }
        }
    }
}
