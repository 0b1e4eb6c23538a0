package app.home2

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.allato.tv.MainActivity
import com.allato.tv.data.repository.AppRepository
import host.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** The Profile tab of the running app, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h900dp")
class ProfileTest {
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun has(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = rule.waitUntil(20_000) { has(text) }
    /**
     * Back goes through the activity's OnBackPressedDispatcher on the UI thread, the same path a
     * system back takes.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun aFavouriteAndAPlayedChannelShowResumeAndClear() {
        waitFor("Live TV")
        rule.onNodeWithText("Live TV").performClick()
        waitFor("Showing 4 active channels")
        // The search field is the only text input on the tab. "cinema" narrows the list, so the
        // first favourite toggle belongs to Cinema Gold.
        rule.onNode(hasSetTextAction()).performTextInput("cinema")
        rule.onAllNodesWithContentDescription("Toggle Favorite")[0].performClick()
        rule.onNodeWithText("Cinema Gold").performClick()
        // Waits on the repository, not the screen. The newest history entry being this channel
        // shows the player opened it.
        rule.waitUntil(20_000) { AppRepository.watchHistory.value.firstOrNull()?.itemId == "ch-cinema-gold" }
        back()
        waitFor("Profile")
        rule.onNodeWithText("Profile").performClick()
        // The counts come from the favourite toggle and the single channel opened above.
        waitFor("1 Favourites • 1 Watched")

        // Resume opens the history entry in the player, where the tab bar is hidden.
        rule.onNodeWithContentDescription("Resume Stream").performClick()
        // Both labels gone means the player screen, with no tab bar, is showing.
        rule.waitUntil(20_000) { !has("Watch History") && !has("Profile") }
        back()
        waitFor("Watch History")

        rule.onNodeWithText("Clear").performClick()
        waitFor("Channels and Live Sports events you play")
        // Clear empties the repository's history as well as the screen.
        assertEquals(emptyList<Any>(), AppRepository.watchHistory.value)
    }

    @Test
    fun checkNowReportsTheLatestVersionThenANewerRelease() {
        waitFor("Profile")
        rule.onNodeWithText("Profile").performClick()
        waitFor("Installed: v1.5.4 (Code 154)")
        rule.onNodeWithText("Check Now").performClick()
        waitFor("You are on the latest version")

        BackendStandIn.insert("app_releases", mapOf("id" to "rel-160", "version_name" to "1.6.0", "version_code" to 160,
            "download_url" to "${BackendStandIn.baseUrl}/apk/app-1.6.0.apk", "sha256_checksum" to "", "package_id" to "com.allato.tv", "status" to "PUBLISHED"))
        rule.onNodeWithText("Check Now").performClick()
        waitFor("New Update Available: v1.6.0")
        waitFor("Download v1.6.0")
    }
}
