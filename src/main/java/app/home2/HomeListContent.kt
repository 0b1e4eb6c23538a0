/*
 * Builds the home screen's lazy list by being itself a function on LazyListScope, so an instance
 * can be passed wherever list content is expected. It adds a fixed run of single items in order: a
 * profile header, an app-update item, two state sections, an empty-state item and a header. It
 * then adds either one placeholder item or one row per history entry, and always ends with a
 * footer. The constructor arguments are only read when the list content is invoked, and each is
 * forwarded to the item helpers.
 */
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
import com.allato.tv.domain.models.AppReleaseDto

/**
 * LazyList header + sections.
 */
class HomeListContent(
    val favourites: List<StatusItem>,
    val title: MutableState<String>,
    val subtitle: MutableState<String>,
    val history: MutableState<List<StatusItem>>,
    val updateAvailable: Boolean,
    val checkingUpdates: MutableState<Boolean>,
    val latestRelease: MutableState<AppReleaseDto?>,
    val updateStatus: MutableState<String>,
    val favouritesState: MutableState<*>,
    val onSelect: (StatusItem, List<StatusItem>) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazy: LazyListScope) {
        // HomeSectionLambda kind 0 is the profile header and receives favourites, title, subtitle
        // and history as arg0 to arg3. With title "Hello" and subtitle "there", it shows "Hello
        // there" and the sizes of favourites and history.
        lazy.item { HomeSectionLambda(favourites, title, subtitle, history, 0)(this) }
        lazy.item { AppUpdateItem(updateAvailable, checkingUpdates, latestRelease, updateStatus)(this) }
        lazy.item { StateSectionItem(3, favouritesState)(this) }
        lazy.item { EmptyStateItem(1, favourites)(this) }
        lazy.item { HeaderItem(favourites, onSelect, 4)(this) }
        lazy.item { StateSectionItem(4, history)(this) }
        // An empty history gets a single placeholder slot, so no item row is ever built
        // from an empty list.
        if (history.value.isEmpty()) {
            lazy.item(content = HomeListSlots.emptyState)
        } else {
            // History is read once here, so the count, key, contentType and row lambdas all
            // capture the same list even if the state is replaced later.
            val value = history.value
            lazy.items(
                count = value.size,
                key = KeyAtIndex(ChannelKeySelector(6), value, 29),
                contentType = IndexAccessor(7, value),
            ) { index -> SportsItemLambda(1, value, onSelect)(this, index) }
        }
        // The footer comes after either branch, so it is always the last item.
        lazy.item(content = HomeListSlots.footer)
    }
}
