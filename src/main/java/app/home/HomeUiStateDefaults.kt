package app.home

import com.allato.tv.domain.models.SportCategory

/** The first state of the home screen: nothing loaded, no search, no error. */
fun HomeUiState(appDisplayName: String, categories: List<SportCategory>, selectedSportSlug: String) = HomeUiState(
    appDisplayName, categories, selectedSportSlug, null, emptyList(), false, "", emptyList(), emptyList(), false, null,
)

/** The view model under the name the list builder uses. */
typealias HomeViewModel = SportsViewModel

/** The list builder's name for the chosen sport's events. */
val HomeUiState.items: List<com.allato.tv.domain.models.SportsEvent> get() = filteredEvents
