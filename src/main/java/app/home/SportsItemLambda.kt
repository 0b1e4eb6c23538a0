/*
 * Renders lazy list items by index, casting each element of items and the shared click callback to
 * the types the kind expects. Every click passes the item with null as its second argument, so the
 * callback must accept an item and a nullable String. Only channel items also get a favourite
 * toggle, built from the channel itself.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home2.ChannelAndHistoryItems.ChannelItem
import app.home2.ChannelAndHistoryItems.WatchHistoryItem
import app.player.ChannelFavoriteAction
import app.theme.Dimens
import com.allato.tv.data.repository.WatchHistoryEntry
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportsEvent

/**
 * Lazy list item content; `kind` picks the item:
 * 0 = event row, 1 = watch history item, else = channel item.
 */
@Suppress("UNCHECKED_CAST")
class SportsItemLambda(
    private val kind: Int,
    private val items: List<Any?>,
    private val onItemClick: Function2<*, *, *>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * itemScope is unused; index alone selects from items, and an index outside the list throws
     * IndexOutOfBoundsException.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val event = items[index] as SportsEvent
                EventRow(
                    event = event,
                    onClick = { (onItemClick as (SportsEvent, String?) -> Unit)(event, null) },
                    modifier = Modifier.padding(horizontal = Dimens.contentPaddingHorizontal),
                )
            }
            1 -> {
                val entry = items[index] as WatchHistoryEntry
                WatchHistoryItem(
                    entry = entry,
                    onClick = { (onItemClick as (WatchHistoryEntry, String?) -> Unit)(entry, null) },
                )
            }
            else -> {
                // Every kind other than 0 or 1 lands here, so for those kinds items must hold
                // LiveChannel values or the cast throws ClassCastException.
                val channel = items[index] as LiveChannel
                ChannelItem(
                    channel = channel,
                    onClick = { (onItemClick as (LiveChannel, String?) -> Unit)(channel, null) },
                    onFavoriteToggle = { ChannelFavoriteAction(channel, 0).invoke() },
                )
            }
        }
    }
}
