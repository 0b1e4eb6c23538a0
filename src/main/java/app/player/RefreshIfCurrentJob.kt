package app.player

import app.playback.LiveEventServerOption
import app.playback.LiveEventStore

/**
 * The last step of EventPlaybackJob, run on the main thread: the chosen server is loaded into the
 * player, unless another event became current while its servers were being fetched.
 */
class RefreshIfCurrentJob(
    private val eventId: String,
    private val viewModel: PlayerViewModel,
    private val server: LiveEventServerOption
) {
    suspend fun execute() {
        if (LiveEventStore.currentEventIdFlow.value != eventId) return
        StreamReloader(server, viewModel).reload()
    }
}
