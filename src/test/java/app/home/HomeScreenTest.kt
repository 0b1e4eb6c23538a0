package app.home

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.player.nav.playerNavGraph
import com.allato.tv.MainActivity
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

/**
 * The Config below runs with the plain android Application class, so the backend settings these
 * tests need are set in pointAtStandIn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeScreenTest {
    /**
     * The empty rule launches no activity. Each test starts its own, and the rule only finds nodes
     * and waits on them.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var nav: NavHostController
    /**
     * Handed to playerNavGraph. After an upcoming event is tapped, it holds that event's id, as
     * the second test checks.
     */
    private val upcoming = mutableStateOf<String?>(null)

    @Before
    fun pointAtStandIn() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        AppRepository.restoreState(org.robolectric.RuntimeEnvironment.getApplication())
    }

    private fun showHome() {
        // setup() drives the activity to resumed before the composition is attached, and the graph
        // opens on "home".
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "home") { playerNavGraph(nav, upcoming) }
        }
        // Waiting for the cricket event's title means the home data has arrived before a test
        // clicks anything.
        seen("Coastal Kings vs Hill Riders")
    }

    /**
     * Polls for up to 15 s for any node containing the text as a substring; waitUntil throws if it
     * never appears.
     */
    private fun seen(text: String) = rule.waitUntil(15000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Counts at once without waiting, so 0 only means absent right now. It is used after a seen()
     * of the other sport's event, when the list has already updated.
     */
    private fun count(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    @Test
    fun listsTheStandInsEventsBySportAndSearches() {
        // The home route as the app starts it: MainActivity's shell opens on "home".
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(15000) { rule.onAllNodes(hasTestTag("home_list")).fetchSemanticsNodes().isNotEmpty() }
        // The saved default sport (cricket) shows its event; the chips come from the stand-in.
        listOf("Cricket", "Football", "Tennis", "Watch Live Stream").forEach { seen(it) }
        // Cricket is selected, so Football's event is hidden. Clicking the Football chip swaps
        // which of the two events is shown.
        assertEquals(0, count("River City vs Harbour United"))
        rule.onNodeWithText("Football").performClick()
        seen("River City vs Harbour United")
        assertEquals(0, count("Coastal Kings vs Hill Riders"))
        // Search covers every sport's events (by team) and the channels (by language).
        rule.onNodeWithTag("home_search").performTextReplacement("Hill Riders")
        // A lazy list emits no nodes for rows past the visible area, so the test scrolls before
        // looking for the result.
        rule.onNodeWithTag("home_list").performScrollToIndex(2)
        seen("Coastal Kings vs Hill Riders")
        rule.onNodeWithTag("home_list").performScrollToIndex(0)
        // "tamil" names no team in these events, so "Cartoon Planet" can only show up as a channel
        // match.
        rule.onNodeWithTag("home_search").performTextReplacement("tamil")
        rule.onNodeWithTag("home_list").performScrollToIndex(2)
        seen("Cartoon Planet")
    }

    @Test
    fun aLiveEventOpensItsPlayerRouteAnUpcomingOneItsNotice() {
        showHome()
        rule.onNodeWithText("Tennis").performClick()
        seen("Open Semi-final")
        // The title can match more than one node, so the first is tapped.
        rule.onAllNodes(hasText("Open Semi-final"))[0].performClick()
        seen("Upcoming event")
        // An upcoming event shows a notice instead of navigating. The route stays "home", and the
        // event's id lands in upcoming.
        assertEquals("home", nav.currentDestination?.route)
        assertEquals("evt-tennis-semi", upcoming.value)
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Cricket").performClick()
        seen("Coastal Kings vs Hill Riders")
        rule.onNodeWithText("Watch Live Stream").performClick()
        // currentDestination is read without polling, so navigation must finish first.
        rule.waitForIdle()
        // The route is the pattern with placeholders. The filled-in values are read from the back
        // stack entry's arguments.
        assertEquals("player/{ownerType}/{itemId}", nav.currentDestination?.route)
        assertEquals("EVENT", nav.currentBackStackEntry?.arguments?.getString("ownerType"))
        assertEquals("evt-cricket-final", nav.currentBackStackEntry?.arguments?.getString("itemId"))
    }
}
