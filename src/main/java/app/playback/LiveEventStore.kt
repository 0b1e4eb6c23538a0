package app.playback

import app.player.TrackSelectionAction
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object LiveEventStore {

    private val eventItemsById = ConcurrentHashMap<String, List<PlaybackSource>>()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    private val currentEventId = MutableStateFlow("")
    val currentEventIdFlow = currentEventId.asStateFlow()

    private val currentItems = MutableStateFlow<List<PlaybackSource>>(emptyList())
    val currentItemsFlow = currentItems.asStateFlow()

    private val currentIndex = MutableStateFlow(0)
    val currentIndexFlow = currentIndex.asStateFlow()

    @Volatile var sessionManager: TrackSelectionAction? = null

    fun updateEvent(
        eventId: String,
        items: List<PlaybackSource>
    ) {
        // Blank ids and empty lists are ignored, so stored sources are never cleared by an update.
        if (eventId.isBlank()) return
        if (items.isEmpty()) return

        eventItemsById.put(
            eventId,
            items
        )

        // Only the selected event's list is refreshed; the index resets to 0 only when out of
        // range, e.g. index 3 with 2 items.
        if (currentEventId.value == eventId) {
            currentItems.value = items

            if (
                currentIndex.value !in items.indices
            ) {
                currentIndex.value = 0
            }
        }
    }

    fun selectEvent(eventId: String) {
        loadingState.value = true
        currentEventId.value = eventId
        currentIndex.value = 0
        // An id with no stored items gives an empty list until updateEvent stores items for it.
        currentItems.value = eventItemsById[eventId].orEmpty()
    }

    fun loadEvent(
        eventId: String,
        items: List<PlaybackSource>
    ) {
        if (eventId.isBlank()) return

        // Empty items still switch the event and clear the current list, but keep the stored
        // sources.
        if (items.isNotEmpty()) {
            eventItemsById.put(
                eventId,
                items
            )
        }

        loadingState.value = true
        currentEventId.value = eventId
        currentIndex.value = 0
        currentItems.value = items
    }
}
