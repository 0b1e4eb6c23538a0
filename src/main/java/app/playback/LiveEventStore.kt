/*
 * Holds app-wide live-event server state: server lists cached by event id, and state flows for
 * event mode, the current event id, its servers and the chosen index. loadEvent and selectEvent
 * open an event at index 0; updateEvent refreshes a cached list; selectServer moves the index and
 * calls onServerSelected.
 */
package app.playback

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object LiveEventStore {

    private val eventItemsById = ConcurrentHashMap<String, List<LiveEventServerOption>>()

    val eventMode = MutableStateFlow(false)
    val eventModeFlow = eventMode.asStateFlow()

    val currentEventId = MutableStateFlow("")
    val currentEventIdFlow = currentEventId.asStateFlow()

    val currentItems = MutableStateFlow<List<LiveEventServerOption>>(emptyList())
    val currentItemsFlow = currentItems.asStateFlow()

    val currentIndex = MutableStateFlow(0)
    val currentIndexFlow = currentIndex.asStateFlow()

    @Volatile var onServerSelected: ((LiveEventServerOption) -> Unit)? = null

    fun updateEvent(
        eventId: String,
        items: List<LiveEventServerOption>
    ) {
        // A blank id or an empty list changes nothing, leaving any cached list in place.
        if (eventId.isBlank()) return
        if (items.isEmpty()) return

        eventItemsById.put(
            eventId,
            items
        )

        if (currentEventId.value == eventId) {
            currentItems.value = items

            // Keeps the index valid for the new list: e.g. index 3 with a refreshed list of 2
            // servers resets to 0.
            if (
                currentIndex.value !in items.indices
            ) {
                currentIndex.value = 0
            }
        }
    }

    @JvmStatic
    fun selectEvent(eventId: String) {
        eventMode.value = true
        currentEventId.value = eventId
        currentIndex.value = 0
        // An id with no cached list shows an empty server list.
        currentItems.value = eventItemsById[eventId].orEmpty()
    }

    fun loadEvent(
        eventId: String,
        items: List<LiveEventServerOption>
    ) {
        if (eventId.isBlank()) return

        // An empty list is shown but not cached, so a later selectEvent for this id finds the
        // earlier cached list.
        if (items.isNotEmpty()) {
            eventItemsById.put(
                eventId,
                items
            )
        }

        eventMode.value = true
        currentEventId.value = eventId
        currentIndex.value = 0
        currentItems.value = items
    }

    /**
     * Picks the event's server at index: an index with no server changes nothing; otherwise the
     * index is stored, so the picker marks it, and the player (onServerSelected) switches to it.
     */
    fun selectServer(index: Int) {
        val server = currentItems.value.getOrNull(index) ?: return
        currentIndex.value = index
        onServerSelected?.invoke(server)
    }
}
