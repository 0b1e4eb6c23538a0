/*
 * Holds the sports home screen state. It merges the repository's event, channel and category flows
 * and keeps the raw lists privately. From those lists it derives the sport-filtered events, the
 * featured event and the search matches, all in one HomeUiState flow. Every change to the source
 * data, the selected sport or the search query ends in applyFilters, which reads the current
 * state, so the state must be updated before it runs. Construction starts background sync and one
 * server refresh, and refresh() repeats that refresh. The selected slug is written to the
 * SavedStateHandle and read back at construction.
 */
package app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportCategory
import com.allato.tv.domain.models.SportsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SportsViewModel(
    private val savedStateHandle: SavedStateHandle = SavedStateHandle()
) : ViewModel() {

    /**
     * Starting state before any repository data arrives uses the default categories. The slug
     * comes from the saved state, or is the first default category's slug when none was saved.
     */
    private val _uiState = MutableStateFlow(
        HomeUiState(
            appDisplayName = "Example Sports",
            categories = SportCategory.DEFAULT_CATEGORIES,
            selectedSportSlug = savedStateHandle.get<String>("selected_sport_slug")
                ?: SportCategory.DEFAULT_CATEGORIES.first().slug
        )
    )
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * These hold the latest unfiltered repository values; applyFilters rebuilds every derived list
     * from them rather than from uiState.
     */
    private var allEvents: List<SportsEvent> = emptyList()
    private var allChannels: List<LiveChannel> = emptyList()

    init {
        viewModelScope.launch {
            // combine waits until all three flows have emitted once, then emits again on each new
            // value from any of them.
            combine(
                AppRepository.eventsFlow,
                AppRepository.channelsFlow,
                AppRepository.sportCategoriesFlow
            ) { events, channels, categories ->
                Triple(events, channels, categories)
            }.collect { (events, channels, categories) ->
                allEvents = events
                allChannels = channels
                _uiState.update {
                    it.copy(
                        categories = categories.ifEmpty { SportCategory.DEFAULT_CATEGORIES },
                        // The selected sport is kept only while it is still listed, else the first.
                        selectedSportSlug = categories.ifEmpty { SportCategory.DEFAULT_CATEGORIES }
                            .let { list -> list.find { c -> c.slug == it.selectedSportSlug } ?: list.first() }.slug,
                    )
                }
                // Runs after the update so that filtering sees the corrected slug, not a stale
                // one.
                applyFilters()
            }
        }

        AppRepository.startBackgroundSync()
        // The startup refresh works like refresh(): a failure is stored in errorMessage instead of
        // escaping the coroutine.
        if (!_uiState.value.isRefreshing) {
            viewModelScope.launch {
                _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
                try {
                    AppRepository.refreshFromServer()
                    _uiState.update { it.copy(isRefreshing = false) }
                } catch (e: Exception) {
                    // The fallback text is used when the exception carries no message.
                    _uiState.update { it.copy(isRefreshing = false, errorMessage = e.message ?: "Failed to refresh sports & events.") }
                }
            }
        }
    }

    /** Chooses a sport chip; the choice is saved in the SavedStateHandle. */
    fun selectSport(slug: String) {
        // The slug is not checked against the category list here; the event filter uses it exactly
        // as given.
        savedStateHandle["selected_sport_slug"] = slug
        _uiState.update { it.copy(selectedSportSlug = slug) }
        applyFilters()
    }

    /** The search box's text; a non-blank query shows the matching events and channels. */
    fun updateSearchQuery(query: String) {
        // A whitespace-only query leaves search inactive, and applyFilters trims it to empty, so
        // the match lists are empty too.
        _uiState.update { it.copy(searchQuery = query, isSearchActive = query.isNotBlank()) }
        applyFilters()
    }

    /** Pulls events, channels and categories from the server again (the refresh button). */
    fun refresh() {
        // Further calls are ignored while a refresh is already marked as running.
        if (_uiState.value.isRefreshing) return
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
            try {
                AppRepository.refreshFromServer()
                _uiState.update { it.copy(isRefreshing = false) }
            } catch (e: Exception) {
                _uiState.update { it.copy(isRefreshing = false, errorMessage = e.message ?: "Failed to refresh sports & events.") }
            }
        }
    }

    private fun applyFilters() {
        val state = _uiState.value
        val slug = state.selectedSportSlug
        
        // The slug "all_sports" turns off the sport filter. Otherwise the match ignores case, so
        // "football" keeps events whose sportSlug is "Football".
        val filteredList = if (slug == "all_sports") allEvents else allEvents.filter { it.sportSlug.equals(slug, ignoreCase = true) }
        
        // Picks the first event flagged featured, or else the first filtered event; an empty list
        // gives null.
        val featured = filteredList.find { it.isFeatured } ?: filteredList.firstOrNull()

        val query = state.searchQuery.trim()

        val filteredSearchEvents = if (query.isEmpty()) {
            emptyList<SportsEvent>()
        } else {
            // Search scans allEvents, not filteredList, so a query finds events from every sport
            // whatever chip is selected.
            allEvents.filter {
                it.title.contains(query, ignoreCase = true) || 
                it.sportName.contains(query, ignoreCase = true) ||
                it.teamA.contains(query, ignoreCase = true) ||
                it.teamB.contains(query, ignoreCase = true) ||
                it.competition.contains(query, ignoreCase = true)
            }
        }

        val filteredSearchChannels = if (query.isEmpty()) {
            emptyList<LiveChannel>()
        } else {
            // Channels match on name, category or language, ignoring case.
            allChannels.filter {
                it.name.contains(query, ignoreCase = true) || 
                it.categoryName.contains(query, ignoreCase = true) ||
                it.languageName.contains(query, ignoreCase = true)
            }
        }

        _uiState.update {
            it.copy(
                filteredEvents = filteredList,
                featuredEvent = featured,
                matchingEvents = filteredSearchEvents,
                matchingChannels = filteredSearchChannels
            )
        }
    }
}
