package app.home2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.common.KeyAtIndex
import app.home.HeaderItem
import app.home.IndexAccessor
import app.home.SportsItemLambda
import app.home.StateSectionItem
import app.livetv.ChannelKeySelector
import app.ui.controls.EmptyStateItem

/**
 * LazyList header + sections.
 */
class HomeListContent(
    val items: List<StatusItem>,
    val favourites: MutableState<String>,
    val watched: MutableState<String>,
    val favouriteIds: MutableState<List<StatusItem>>,
    val isLoggedIn: Boolean,
    val profileName: MutableState<String>,
    val watchedCount: MutableState<Int>,
    val lastWatched: MutableState<StatusItem?>,
    val onOpen: MutableState<*>,
    val onSelect: (StatusItem, List<StatusItem>) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Items are emitted in a fixed order, so the header, update, state and empty-state rows always
     * come before the favourites rows.
     */
    override fun invoke(lazy: LazyListScope) {
        lazy.item { HomeSectionLambda(items, favourites, watched, favouriteIds, 0)(this) }
        lazy.item { AppUpdateItem(isLoggedIn, profileName, watchedCount, lastWatched)(this) }
        lazy.item { StateSectionItem(3, onOpen)(this) }
        lazy.item { EmptyStateItem(1, items)(this) }
        lazy.item { HeaderItem(items, onSelect, 4)(this) }
        lazy.item { StateSectionItem(4, favouriteIds)(this) }
        // An empty favourites list gets a single placeholder slot, so no item row is ever built
        // from an empty list.
        if (favouriteIds.value.isEmpty()) {
            lazy.item(content = HomeListSlots.emptyState)
        } else {
            // Read once so that count, key and content type all use the same list.
            val value = favouriteIds.value
            lazy.items(
                count = value.size,
                key = KeyAtIndex(ChannelKeySelector(6), value, 29),
                contentType = IndexAccessor(7, value),
            ) { index -> SportsItemLambda(value, onSelect, 1)(this, index) }
        }
        // The footer is always the last row, whichever branch ran.
        lazy.item(content = HomeListSlots.footer)
    }
}
