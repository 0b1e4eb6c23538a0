package app.livetv

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasSetTextAction
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.player.nav.playerNavGraph
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w420dp-h900dp")
class LiveTvTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun channelsFromTheStandIn() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        AppRepository.restoreState(ApplicationProvider.getApplicationContext())
        runBlocking { AppRepository.refreshFromServer() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }

    @Test
    fun filtersSearchResetFavouriteAndOpenAChannel() {
        lateinit var nav: NavHostController
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent {
            nav = rememberNavController()
            val upcoming = remember { mutableStateOf<String?>(null) }
            NavHost(nav, startDestination = "channels") {
                playerNavGraph(nav, upcoming)
                composable("player/{ownerType}/{itemId}") {}
            }
        } }
        rule.onNodeWithText("Showing 4 active channels").assertExists()
        rule.onNodeWithText("Hindi").performClick()
        rule.onNodeWithText("Showing 2 active channels").assertExists()
        rule.onNodeWithText("News").performClick()
        rule.onNodeWithText("Showing 1 active channels").assertExists()
        rule.onNodeWithText("Metro News 24").assertExists()
        rule.onNodeWithText("Reset Filters").performClick()
        rule.onNodeWithText("Showing 4 active channels").assertExists()
        assertEquals(0, rule.onAllNodesWithText("Reset Filters").fetchSemanticsNodes().size)

        rule.onNode(hasSetTextAction()).performTextInput("zzz")
        rule.onNodeWithText("No channels match your active filters").assertExists()
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("cinema")
        rule.onNodeWithText("Showing 1 active channels").assertExists()

        val wasFavourite = AppRepository.channelsFlow.value.first { it.id == "ch-cinema-gold" }.isFavorite
        rule.onAllNodesWithContentDescription("Toggle Favorite")[0].performClick()
        rule.waitForIdle()
        assertEquals(!wasFavourite, AppRepository.channelsFlow.value.first { it.id == "ch-cinema-gold" }.isFavorite)

        rule.onNodeWithText("Cinema Gold").performClick()
        rule.waitForIdle()
        assertEquals("player/CHANNEL/ch-cinema-gold", nav.currentBackStackEntry!!.let {
            "player/${it.arguments!!.getString("ownerType")}/${it.arguments!!.getString("itemId")}"
        })
        assertTrue(nav.currentBackStackEntry!!.destination.route!!.startsWith("player/"))
    }
}
