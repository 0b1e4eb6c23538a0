package app.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.PlaybackSource
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.domain.models.ChannelCategory
import com.allato.tv.domain.models.ChannelLanguage
import com.allato.tv.domain.models.LiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The Live TV tab's state; "all" in a selection means no filter on that field. */
data class LiveTvUiState(
    val searchQuery: String = "",
    val languages: List<ChannelLanguage> = ChannelLanguage.DEFAULT_LANGUAGES,
    val selectedLanguage: String = ChannelLanguage.CODE_ALL,
    val categories: List<ChannelCategory> = ChannelCategory.DEFAULT_CATEGORIES,
    val selectedCategory: String = ChannelCategory.SLUG_ALL,
    val channels: List<LiveChannel> = emptyList(),
    val isRefreshing: Boolean = false,
)

/** The names app.main.PlaybackSource kind 4 (reset filters) uses for the same two classes. */
typealias FilterController = LiveTvViewModel
typealias FilterState = LiveTvUiState

/** Filters AppRepository's channels by language, category and search text. */
class LiveTvViewModel : ViewModel() {
    val state = MutableStateFlow(LiveTvUiState())
    val uiState: StateFlow<LiveTvUiState> = state.asStateFlow()

    private var allChannels: List<LiveChannel> = emptyList()

    init {
        viewModelScope.launch {
            AppRepository.channelsFlow.collect {
                allChannels = it
                reload()
            }
        }
    }

    fun refreshChannels() {
        if (state.value.isRefreshing) return
        viewModelScope.launch {
            state.update { it.copy(isRefreshing = true) }
            try {
                AppRepository.refreshFromServer()
            } catch (e: Exception) {
                // The grid keeps the channels it has; the next refresh tries again.
            } finally {
                state.update { it.copy(isRefreshing = false) }
            }
        }
    }

    fun updateSearchQuery(query: String) {
        state.update { it.copy(searchQuery = query) }
        reload()
    }

    fun selectLanguage(code: String) {
        state.update { it.copy(selectedLanguage = code) }
        reload()
    }

    fun selectCategory(slug: String) {
        state.update { it.copy(selectedCategory = slug) }
        reload()
    }

    fun resetFilters() {
        PlaybackSource(4, this).invoke()
    }

    /** Recomputes the shown channels from the cached list and the current filters. */
    fun reload() {
        val current = state.value
        val query = current.searchQuery.trim()
        val shown = allChannels.filter {
            (current.selectedLanguage == ChannelLanguage.CODE_ALL || it.languageCode == current.selectedLanguage) &&
                (current.selectedCategory == ChannelCategory.SLUG_ALL || it.categorySlug == current.selectedCategory) &&
                (query.isEmpty() ||
                    it.name.contains(query, ignoreCase = true) ||
                    it.categoryName.contains(query, ignoreCase = true) ||
                    it.languageName.contains(query, ignoreCase = true))
        }
        state.update { it.copy(channels = shown) }
    }
}
