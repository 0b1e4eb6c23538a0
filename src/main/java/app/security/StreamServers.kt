package app.security

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.domain.models.EventBroadcastStatus
import app.playback.LiveEventStore
import java.lang.ref.WeakReference

/**
 * Process-wide playback handles: the application context, the player the stream loader built
 * (held weakly so a cleared view model's player can be collected) and the URL of the item that
 * is being opened.
 */
object StreamServers {
    @Volatile
    var appContext: Context? = null
        private set

    @Volatile
    var playerRef: WeakReference<ExoPlayer>? = null

    @Volatile
    var pendingUrl: String = ""

    fun setAppContext(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun attachPlayer(player: ExoPlayer) {
        playerRef = WeakReference(player)
    }

    /** Whether the event with this id is listed as upcoming: it is not played, its notice shows. */
    fun isEventUpcoming(id: String): Boolean =
        AppRepository.eventsFlow.value.any { it.id == id && it.status == EventBroadcastStatus.UPCOMING }

    /** The selected server of the event that is open in the player, or null for any other id. */
    fun getServer(id: String) =
        if (LiveEventStore.currentEventIdFlow.value == id) {
            LiveEventStore.currentItemsFlow.value.getOrNull(LiveEventStore.currentIndexFlow.value)
        } else {
            null
        }
}
