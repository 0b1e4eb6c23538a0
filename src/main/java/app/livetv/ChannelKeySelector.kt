package app.livetv

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

import com.allato.tv.data.repository.WatchHistoryEntry
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportsEvent

import components.FilterOption


// One function object serving many single-argument callbacks, chosen by kind
class ChannelKeySelector(val kind: Int) : (Any?) -> Any? {
    /**
     * The kind chooses the branch, and the argument is cast to the type that branch expects. A
     * mismatched argument throws ClassCastException, and any kind other than 0–9 falls through to
     * the last branch.
     */
    override fun invoke(o: Any?): Any? =
        when (kind) {
            // Kinds 0, 2 and 5 all yield the channel id.
            0 -> (o as LiveChannel).id
            1 -> (o as FilterOption).key
            2 -> (o as LiveChannel).id
            3 -> (o as SportsEvent).id
            // Label normalisation example: " live-tv news " becomes "LIVE_TV_NEWS". Trimming
            // happens first, so edge spaces never turn into underscores.
            4 -> (o as String).trim().uppercase().replace('-', '_').replace(' ', '_')
            5 -> (o as LiveChannel).id
            // Joins owner type and item id with '_'. For example, "a" and 7 give "a_7".
            6 -> {
                val entry = o as WatchHistoryEntry
                "${entry.ownerType}_${entry.itemId}"
            }
            // Kinds 7–10 ignore the argument and return a new 140 ms fade transition on each call.
            7 -> fadeIn(tween(140))
            8 -> fadeOut(tween(140))
            9 -> fadeIn(tween(140))
            else -> fadeOut(tween(140))
        }
}
