package app.player

import app.data.serializers.SportsStreamRepository
import app.playback.LiveEventStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventPlaybackJob(
    private val eventId: String,
    private val viewModel: PlayerViewModel
) {
    /**
     * The fetch suspends, so the current event can change meanwhile. The check below skips
     * refreshing for an event that is no longer current.
     */
    suspend fun execute() {
        // 1. Fetch stream configurations for the event
        SportsStreamRepository.fetchStreamConfigs(eventId)

        // 2. If it is still the current event, pick a server and refresh playback on the main thread
        if (LiveEventStore.currentEventIdFlow.value == eventId) {
            val nextEvents = if (LiveEventStore.currentEventId.value == eventId) {
                val currentServer = LiveEventStore.currentItems.value.getOrNull(LiveEventStore.currentIndex.value)
                if (currentServer != null) {
                    // The chosen server stays chosen: a refresh keeps the index (updateEvent resets
                    // it to 0 only when it is out of range), so index and chosen server agree.
                    currentServer
                } else {
                    LiveEventStore.currentItemsFlow.value.firstOrNull()
                }
            } else {
                LiveEventStore.currentItemsFlow.value.firstOrNull()
            }
            // With no server available, nothing is refreshed.
            if (nextEvents != null) {
                withContext(Dispatchers.Main) {
                    RefreshIfCurrentJob(eventId, viewModel, nextEvents).execute()
                }
            }
        }
    }
}
