package data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.serializers.SportsStreamRepository
import app.main.StartupCoroutine
import app.player.ChannelFavoriteAction
import app.playback.LiveEventStore
import com.allato.tv.data.models.PlaybackConfigMemoryCache
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.data.repository.WatchHistoryEntry
import com.allato.tv.domain.models.EventBroadcastStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRepositoryTest {
    /**
     * A getter, so each use asks for the current test's application instead of keeping one from an
     * earlier test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun pointAtStandIn() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        // Loads whatever the repository saved for this application, as a fresh process would on
        // start.
        AppRepository.restoreState(app)
    }

    @Test
    fun startupSyncFillsTheFlowsFromTheBackend() = runBlocking {
        // The assertions read the flows right after this call returns, so the test expects the
        // sync to be complete by then.
        StartupCoroutine.start()

        assertEquals(listOf("evt-cricket-final", "evt-football-derby", "evt-tennis-semi"), AppRepository.eventsFlow.value.map { it.id })
        // The last event in that order, the tennis semi-final, is the seed's one upcoming event.
        assertEquals(EventBroadcastStatus.UPCOMING, AppRepository.eventsFlow.value.last().status)
        assertEquals(listOf("cricket", "football", "tennis"), AppRepository.sportCategoriesFlow.value.map { it.slug })
        val channels = AppRepository.channelsFlow.value.associateBy { it.id }
        assertEquals(setOf("ch-sports-arena", "ch-metro-news", "ch-cartoon-planet", "ch-cinema-gold"), channels.keys)
        // The classifier: a blank language is Hindi, "news" in the name makes the category News.
        assertEquals("hi" to "news", channels["ch-metro-news"]!!.let { it.languageCode to it.categorySlug })
        // The previous check compared codes and slugs; this one checks the display names the
        // classifier gives.
        assertEquals("Tamil" to "Kids", channels["ch-cartoon-planet"]!!.let { it.languageName to it.categoryName })
        assertEquals("Live Sports & TV", AppRepository.appSubtitle.value)
        // The sync also fills the playback-config memory cache, keyed by owner type and item id.
        assertNotNull(PlaybackConfigMemoryCache.getConfig("CHANNEL", "ch-cinema-gold"))
        // The device registered itself; once the backend blocks it, the next refresh says so.
        assertEquals("ACTIVE", AppRepository.deviceSession.value!!.status)
        BackendStandIn.update("device_sessions", "device_id", AppRepository.deviceId, mapOf("status" to "BLOCKED", "block_reason" to "Abuse"))
        AppRepository.refreshFromServer()
        assertEquals("Abuse", AppRepository.deviceSession.value!!.blockReason)
    }

    @Test
    fun anEventsServersReachTheStoreAndANewerReleaseIsFound() = runBlocking {
        LiveEventStore.selectEvent("evt-cricket-final")
        // The event is selected first; its fetched servers then appear as the store's current
        // items, in server order.
        SportsStreamRepository.fetchStreamConfigs("evt-cricket-final")
        assertEquals(listOf("Server 1 (HD)", "Server 2 (SD)"), LiveEventStore.currentItemsFlow.value.map { it.name })
        // Resolving by owner type EVENT and the event id gives server 1's stream URL.
        assertTrue(AppRepository.resolvePlaybackConfig("EVENT", "evt-cricket-final")!!.streamUrl.endsWith("/cricket-final/index.m3u8"))

        // A published release with version code 160 is added next to the seed's release, and the
        // fetch below is expected to return it.
        BackendStandIn.insert("app_releases", mapOf("id" to "rel-160", "version_name" to "1.6.0", "version_code" to 160,
            "download_url" to "${BackendStandIn.baseUrl}/apk/app-1.6.0.apk", "sha256_checksum" to "", "package_id" to "com.allato.tv", "status" to "PUBLISHED"))
        assertEquals(160, SportsStreamRepository.fetchLatestAppRelease()!!.versionCode)
    }

    @Test
    fun aFailedOrEmptyFetchKeepsThePreviousData() = runBlocking {
        AppRepository.refreshFromServer()
        val events = AppRepository.eventsFlow.value
        val channels = AppRepository.channelsFlow.value
        BackendStandIn.clear("sports_events")
        AppRepository.refreshFromServer()
        assertEquals(events, AppRepository.eventsFlow.value)

        // No server is expected on this address, so the refresh throws an IOException. runCatching
        // captures it, so the test goes on to assert that nothing was overwritten.
        BackendSetting.baseUrl = "http://127.0.0.1:1"
        val failure = runCatching { AppRepository.refreshFromServer() }.exceptionOrNull()
        assertTrue(failure is java.io.IOException)
        assertEquals(events, AppRepository.eventsFlow.value)
        assertEquals(channels, AppRepository.channelsFlow.value)
    }

    @Test
    fun favouritesAndWatchHistorySurviveRestoreState() = runBlocking {
        AppRepository.refreshFromServer()
        // History is cleared first, so only the three calls below shape the expected list.
        AppRepository.clearWatchHistory()
        ChannelFavoriteAction(AppRepository.channelsFlow.value.first { it.id == "ch-cinema-gold" }, 0).invoke()
        AppRepository.recordWatchHistory("CHANNEL", "ch-cinema-gold", "Cinema Gold", "Hindi • Movies", "")
        AppRepository.recordWatchHistory("EVENT", "evt-cricket-final", "Final", "Cricket", "logo")
        // Recording Cinema Gold a second time does not add another entry. The expected history is
        // channel then event: the repeat moves the channel back to the front.
        AppRepository.recordWatchHistory("CHANNEL", "ch-cinema-gold", "Cinema Gold", "Hindi • Movies", "")
        val deviceId = AppRepository.deviceId

        // A new process: the in-memory state is gone, only what was saved remains.
        forget("history", emptyList<WatchHistoryEntry>())
        forget("favoriteIds", emptySet<String>())
        AppRepository.restoreState(app)

        assertEquals(listOf("ch-cinema-gold", "evt-cricket-final"), AppRepository.watchHistory.value.map { it.itemId })
        assertEquals(listOf("ch-cinema-gold"), AppRepository.channelsFlow.value.filter { it.isFavorite }.map { it.id })
        // Recent channels hold only CHANNEL entries, so the event in the history does not appear.
        assertEquals(listOf("ch-cinema-gold"), AppRepository.recentChannels.value.map { it.id })
        // The device id is expected to survive the restore unchanged.
        assertEquals(deviceId, AppRepository.deviceId)
        // A second toggle on the restored favourite removes it.
        AppRepository.toggleFavorite("ch-cinema-gold")
        assertTrue(AppRepository.channelsFlow.value.none { it.isFavorite })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> forget(field: String, empty: T) {
        // Finds the private field on the AppRepository object by name; a renamed field makes this
        // throw. The unchecked cast assumes the field holds a MutableStateFlow whose value type
        // matches T.
        val f = AppRepository::class.java.getDeclaredField(field).apply { isAccessible = true }
        (f.get(AppRepository) as MutableStateFlow<T>).value = empty
    }
}
