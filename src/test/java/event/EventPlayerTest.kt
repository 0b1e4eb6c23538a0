package event

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.playback.LiveEventStore
import app.player.EventPlaybackJob
import app.player.PlayerViewModel
import app.player.nav.PlayerNavAction
import app.player.nav.UpcomingEventNotice
import app.player.nav.playerNavGraph
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import host.HostDecoders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.time.Duration

/** The event player: the player route (playerNavGraph) opened through PlayerNavAction, as the lists open it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventPlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: ComponentActivity
    private lateinit var nav: NavHostController
    private val upcoming = mutableStateOf<String?>(null)

    @Before
    fun shell() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        HostDecoders.register()
        AppRepository.restoreState(ApplicationProvider.getApplicationContext())
        runBlocking { AppRepository.refreshFromServer() }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The shell's part: the routes, and the notice for an upcoming event.
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "channels") { playerNavGraph(nav, upcoming) }
            upcoming.value?.let { UpcomingEventNotice(it) { upcoming.value = null } }
        }
        compose.mainClock.autoAdvance = false
        advanceUntil { ::nav.isInitialized }
    }

    private fun advanceUntil(condition: () -> Boolean) {
        repeat(1500) {
            compose.mainClock.advanceTimeBy(20)
            if (condition()) return compose.mainClock.advanceTimeBy(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue("condition not reached", condition())
    }

    private fun click(text: String) {
        // The button, not the toast that repeats a resize mode's name.
        compose.onNode(hasText(text) and hasClickAction()).performClick()
        compose.mainClock.advanceTimeBy(300)
    }

    private val vm get() = ViewModelProvider(nav.currentBackStackEntry!!)[PlayerViewModel::class.java]
    private fun streamUri() = vm.player?.currentMediaItem?.localConfiguration?.uri.toString()

    private fun openCricketFinal() {
        PlayerNavAction(nav, upcoming, 0)("EVENT", "evt-cricket-final")
        advanceUntil { nav.currentDestination?.route == "player/{ownerType}/{itemId}" }
        advanceUntil { vm.player?.playbackState == Player.STATE_READY && LiveEventStore.servers.value.size == 2 }
    }

    @Test
    fun aLiveEventPlaysServerOneAndSwitchesToServerTwoWhichARefreshKeeps() {
        openCricketFinal()
        assertEquals(listOf("Server 1 (HD)", "Server 2 (SD)"), LiveEventStore.servers.value.map { it.name })
        assertEquals("${BackendStandIn.baseUrl}/streams/cricket-final/index.m3u8", streamUri())

        click("Servers (2)")
        click("Server 2 (SD)")
        advanceUntil { streamUri().endsWith("/streams/cricket-final-sd/index.m3u8") && vm.player?.playbackState == Player.STATE_READY }

        // A refresh of the event's servers keeps the choice, and the picker shows it.
        val refresh = vm.viewModelScope.launch(Dispatchers.IO) { EventPlaybackJob("evt-cricket-final", vm).execute() }
        advanceUntil { refresh.isCompleted }
        assertEquals(1, LiveEventStore.selectedServerIndex.value)
        assertTrue(streamUri().endsWith("/streams/cricket-final-sd/index.m3u8"))
        click("Servers (2)")
        compose.onNode(hasText("Server 2 (SD)") and hasText("ACTIVE")).assertExists()
    }

    @Test
    fun anUpcomingEventShowsItsNoticeAndLoadsNoStream() {
        PlayerNavAction(nav, upcoming, 0)("EVENT", "evt-tennis-semi")
        val notice = "Open Semi-final has not started yet."
        advanceUntil { compose.onAllNodesWithText(notice, substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("channels", nav.currentDestination?.route)
        assertNotEquals("evt-tennis-semi", LiveEventStore.eventId.value)
    }

    @Test
    fun anotherLiveEventChosenInThePlayerLoadsInPlace() {
        openCricketFinal()
        click("Other Events")
        click("River City vs Harbour United")
        advanceUntil { streamUri().endsWith("/streams/football-derby/index.m3u8") }
        assertEquals("evt-football-derby", LiveEventStore.eventId.value)
        advanceUntil { vm.uiState.value.title == "River City vs Harbour United" }
    }

    @Test
    fun ccOffDisablesTheTextTrackAndResizeCyclesTheMode() {
        openCricketFinal()
        click("Audio")
        click("Off")
        assertTrue(C.TRACK_TYPE_TEXT in vm.player!!.trackSelectionParameters.disabledTrackTypes)

        val view = playerView(activity.window.decorView)!!
        click("FIT")
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        click("FILL")
        click("ZOOM")
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)
    }

    private fun playerView(v: android.view.View): PlayerView? = when (v) {
        is PlayerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { playerView(v.getChildAt(it)) }
        else -> null
    }
}
