/*
 * Fills a LazyList with rows, in one of two layouts chosen by which public constructor built the
 * instance. Each constructor fixes kind and stores its arguments. invoke then casts the Any-typed
 * player and callback fields back to the types that constructor took, so kind and field types
 * always match. Both layouts take their count from items. Each builds its row content from a
 * TrackListContent over the same arguments, wrapped by U.a_2.
 */
package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

/**
 * player and callback are typed Any so that one class can hold either constructor's argument set.
 */
internal class TrackListContent2 private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val selection: MutableState<Any?>,
    private val player: Any,
    private val callback: Any,
) : Function1<LazyListScope, Unit> {
    /**
     * Arguments pass straight through: selectedEvent becomes selection, and selectedQuality
     * becomes callback.
     */
    constructor(
        items: List<Any?>,
        selectedEvent: MutableState<Any?>,
        player: MutableState<Any?>,
        selectedQuality: MutableState<Any?>,
    ) : this(0, items, selectedEvent, player, selectedQuality)

    /**
     * The primary constructor takes selection before player and callback. invoke restores the
     * original order when it builds TrackListContent.
     */
    constructor(
        items: List<Any?>,
        player: ExoPlayer,
        callback: MutableIntState,
        selection: MutableState<Any?>,
    ) : this(1, items, selection, player, callback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                // An empty list shows a single placeholder row instead of nothing.
                if (items.isEmpty()) {
                    lazyListScope.item(content = PlayerLambdaCache.lambda9)
                    return
                }
                // Only this layout supplies item keys, built from items through ItemKeyFunction.
                // The other layout tracks rows by position.
                lazyListScope.items(
                    count = items.size,
                    key = ItemKeyFunction(ChannelKeySelector(3), items, 27),
                    contentType = IndexAccessor(3, items),
                    itemContent = U.a_2(
                        -632812321,
                        TrackListContent(
                            items = items,
                            selectedEvent = selection,
                            player = player as MutableState<Any?>,
                            selectedQuality = callback as MutableState<Any?>,
                        ),
                        true,
                    ),
                )
            }
            else -> {
                // This layout has no empty placeholder and no keys, so an empty list renders no
                // rows.
                lazyListScope.items(
                    count = items.size,
                    contentType = IndexAccessor(6, items),
                    itemContent = U.a_2(
                        -1091073711,
                        TrackListContent(
                            items,
                            player as ExoPlayer,
                            callback as MutableIntState,
                            selection,
                        ),
                        true,
                    ),
                )
            }
        }
    }
}
