/*
 * Receives combined emissions of events, channels and categories for SportsViewModel. Each
 * emission stores the events and channels on the view model and substitutes the default categories
 * when the list is empty. It then updates uiState in a compare-and-set loop and calls applyFilters
 * only after that update succeeds.
 */
package app.home

import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportCategory
import com.allato.tv.domain.models.SportsEvent
import kotlinx.coroutines.flow.FlowCollector

private class HomeStateCollector(
    private val viewModel: SportsViewModel,
) : FlowCollector<Triple<List<SportsEvent>, List<LiveChannel>, List<SportCategory>>> {

    override suspend fun emit(
        value: Triple<List<SportsEvent>, List<LiveChannel>, List<SportCategory>>,
    ) {
        val (events, channels, rawCategories) = value
        viewModel.allEvents = events
        viewModel.allChannels = channels
        val categories = rawCategories.ifEmpty { SportCategory.DEFAULT_CATEGORIES }
        val uiState = viewModel.uiState
        // If another writer changes uiState between the read and compareAndSet, the call fails and
        // the selection is recomputed from the newer value.
        while (true) {
            val prev = uiState.value
            // Keep the selected sport if it is still listed, otherwise fall back to the first one.
            val selected = if (categories.any { it.slug == prev.selectedSportSlug }) {
                prev.selectedSportSlug
            } else {
                categories.first().slug
            }
            if (uiState.compareAndSet(
                    prev,
                    prev.copy(categories = categories, selectedSportSlug = selected),
                )
            ) {
                break
            }
        }
        viewModel.applyFilters()
    }
}
