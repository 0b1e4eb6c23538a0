package event

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.playback.LiveEventStore
import app.player.EventPlaybackJob
import app.player.PlayerViewModel
import app.security.StreamServers
import com.allato.tv.MainActivity
import host.TestHost
import host.advanceUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

/** The event player of the running app: events are opened from the Home tab ("Live Events"), as a user opens them. */
@RunWith(RobolectricTestRunner::class)
class EventPlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        TestHost.forPlayer()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With auto-advance off, recomposition and animations run only when the clock is stepped
        // by hand.
        compose.mainClock.autoAdvance = false
        advanceUntil { shown("Coastal Kings vs Hill Riders") }
    }

    /**
     * Up to 1500 steps of 20 ms, which is 30 s of app time; once the condition holds, 200 ms more
     * are allowed to settle.
     */
    private fun advanceUntil(condition: () -> Boolean) = compose.advanceUntil(1500, 200, condition = condition)

    /**
     * A substring match, so the title is found inside a longer line, such as the not-started
     * notice.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String) {
        // The button, not the toast that repeats a resize mode's name.
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performClick()
        // 300 ms of compose time lets the tap's sheet or screen appear before the next lookup.
        compose.mainClock.advanceTimeBy(300)
    }

    /**
     * Read again on each use, because the reference is null until the app creates a player.
     */
    private val player get() = StreamServers.playerRef?.get()
    /**
     * A null URI gives the text "null", so endsWith checks simply fail until a stream is loaded.
     */
    private fun streamUri() = player?.currentMediaItem?.localConfiguration?.uri.toString()

    /** Taps the cricket final on the Home tab and waits until server 1 plays. */
    private fun openCricketFinal(): ExoPlayer {
        click("Coastal Kings vs Hill Riders")
        // Both conditions are needed: playback must be ready and the store must hold both servers.
        advanceUntil { player?.playbackState == Player.STATE_READY && LiveEventStore.currentItemsFlow.value.size == 2 }
        return player!!
    }

    @Test
    fun aLiveEventPlaysServerOneAndSwitchesToServerTwoWhichARefreshKeeps() {
        openCricketFinal()
        assertEquals(listOf("Server 1 (HD)", "Server 2 (SD)"), LiveEventStore.currentItemsFlow.value.map { it.name })
        assertEquals("${BackendStandIn.baseUrl}/streams/cricket-final/index.m3u8", streamUri())

        // The label counts the event's servers and opens the picker.
        click("Servers (2)")
        click("Server 2 (SD)")
        advanceUntil { streamUri().endsWith("/streams/cricket-final-sd/index.m3u8") && player?.playbackState == Player.STATE_READY }

        // A refresh of the event's servers keeps the choice, and the picker shows it.
        val vm = PlayerViewModel().also { it.player = player }
        // A second view model holding the same player runs the event's job on an IO coroutine, as
        // a refresh would. advanceUntil keeps the main looper moving until the job completes.
        val refresh = CoroutineScope(Dispatchers.IO).launch { EventPlaybackJob("evt-cricket-final", vm).execute() }
        advanceUntil { refresh.isCompleted }
        // Index 1 is Server 2 (SD), so the refresh did not reset the choice to server 1.
        assertEquals(1, LiveEventStore.currentIndexFlow.value)
        assertTrue(streamUri().endsWith("/streams/cricket-final-sd/index.m3u8"))
        click("Servers (2)")
        compose.onNode(hasText("Server 2 (SD)") and hasText("ACTIVE")).assertExists()
    }

    @Test
    fun anUpcomingEventShowsItsNoticeAndLoadsNoStream() {
        click("Tennis")
        advanceUntil { shown("Open Semi-final") }
        click("Open Semi-final")
        advanceUntil { shown("Open Semi-final has not started yet.") }
        // An upcoming event creates no player and does not become the store's current event.
        assertNull(player)
        assertNotEquals("evt-tennis-semi", LiveEventStore.currentEventIdFlow.value)
    }

    @Test
    fun anotherLiveEventLoadsInPlaceCcOffDisablesTextAndResizeCycles() {
        val player = openCricketFinal()
        click("Audio")
        // "Off" in the Audio sheet turns captions off, which shows up as the text track type being
        // disabled.
        click("Off")
        assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)

        val view = playerView(activity.window.decorView)!!
        // The button shows the current mode and each tap moves it on one step: FIT becomes FILL,
        // FILL becomes ZOOM, and ZOOM returns to FIT.
        click("FIT")
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        click("FILL")
        click("ZOOM")
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)

        click("Other Events")
        // Picking another event from the list loads its stream into the same ExoPlayer instance;
        // the same-instance check below confirms it.
        click("River City vs Harbour United")
        advanceUntil { streamUri().endsWith("/streams/football-derby/index.m3u8") }
        assertEquals("evt-football-derby", LiveEventStore.currentEventIdFlow.value)
        assertSame(player, this.player)
    }

    /**
     * A depth-first search of the view tree that returns the first PlayerView it finds, or null.
     */
    private fun playerView(v: android.view.View): PlayerView? = when (v) {
        is PlayerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { playerView(v.getChildAt(it)) }
        else -> null
    }
}
