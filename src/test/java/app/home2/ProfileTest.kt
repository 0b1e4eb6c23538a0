package app.home2

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.player.nav.playerNavGraph
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w420dp-h900dp")
class ProfileTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var nav: NavHostController

    @Before
    fun shell() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        BackendStandIn.reset()
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppRepository.restoreState(app)
        runBlocking { AppRepository.refreshFromServer() }
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent {
            nav = rememberNavController()
            val upcoming = remember { mutableStateOf<String?>(null) }
            NavHost(nav, startDestination = "channels") {
                playerNavGraph(nav, upcoming)
                composable("player/{ownerType}/{itemId}") {}
            }
        } }
    }

    private fun route() = nav.currentBackStackEntry!!.arguments!!.let { "player/${it.getString("ownerType")}/${it.getString("itemId")}" }

    @Test
    fun favouritesAndHistoryResumeAndClear() {
        rule.onNode(hasSetTextAction()).performTextInput("cinema")
        rule.onAllNodesWithContentDescription("Toggle Favorite")[0].performClick()
        AppRepository.recordWatchHistory("CHANNEL", "ch-metro-news", "Metro News 24", "Hindi • News", "")
        rule.runOnUiThread { nav.navigate("settings") }
        rule.onNodeWithText("1 Favourites • 1 Watched", substring = true).assertExists()
        rule.onNodeWithText("Cinema Gold").performClick()
        rule.runOnIdle { assertEquals("player/CHANNEL/ch-cinema-gold", route()) }
        rule.runOnUiThread { nav.popBackStack() }

        rule.onNodeWithText("Metro News 24").performClick()
        rule.runOnIdle { assertEquals("player/CHANNEL/ch-metro-news", route()) }
        rule.runOnUiThread { nav.popBackStack() }

        rule.onNodeWithText("Clear").performClick()
        rule.onNodeWithText("Channels and Live Sports events you play", substring = true).assertExists()
        assertEquals(emptyList<Any>(), AppRepository.watchHistory.value)
    }

    @Test
    fun checkNowReportsTheLatestVersionThenANewerRelease() {
        rule.runOnUiThread { nav.navigate("settings") }
        rule.onNodeWithText("Installed: v1.5.4 (Code 154)").assertExists()
        rule.onNodeWithText("Check Now").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("You are on the latest version", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        BackendStandIn.insert("app_releases", mapOf("id" to "rel-160", "version_name" to "1.6.0", "version_code" to 160,
            "download_url" to "${BackendStandIn.baseUrl}/apk/app-1.6.0.apk", "sha256_checksum" to "", "package_id" to "com.allato.tv", "status" to "PUBLISHED"))
        rule.onNodeWithText("Check Now").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("New Update Available: v1.6.0", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Download v1.6.0").assertExists()
    }
}
