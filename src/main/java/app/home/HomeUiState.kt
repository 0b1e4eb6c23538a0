/*
 * Holds the immutable home screen state: categories and selected slug, featured and filtered
 * events, search query with matches, refresh flag and optional error.
 */
package app.home

import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportCategory
import com.allato.tv.domain.models.SportsEvent

data class HomeUiState(
    val appDisplayName: String,
    val categories: List<SportCategory>,
    val selectedSportSlug: String,
    val featuredEvent: SportsEvent?,
    val filteredEvents: List<SportsEvent>,
    val isSearchActive: Boolean,
    val searchQuery: String,
    val matchingEvents: List<SportsEvent>,
    val matchingChannels: List<LiveChannel>,
    val isRefreshing: Boolean,
    val errorMessage: String?,
)
