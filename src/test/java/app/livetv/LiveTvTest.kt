package app.livetv

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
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

/** The Live TV tab of the running app, over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w420dp-h900dp")
class LiveTvTest {
    /**
     * Order 0 wraps the activity rule, so the backend is in place before MainActivity launches.
     */
    @get:Rule(order = 0)
    val standIn = StandInRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * A substring match, polled for up to 20 s.
     */
    private fun waitFor(text: String) = rule.waitUntil(20_000) {
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun filtersSearchResetFavouriteAndOpenAChannel() {
        waitFor("Live TV")
        rule.onNodeWithText("Live TV").performClick()
        waitFor("Showing 4 active channels")
        // Worked counts: all channels give 4, Hindi alone gives 2, and Hindi with News gives 1.
        rule.onNodeWithText("Hindi").performClick()
        rule.onNodeWithText("Showing 2 active channels").assertExists()
        rule.onNodeWithText("News").performClick()
        rule.onNodeWithText("Showing 1 active channels").assertExists()
        rule.onNodeWithText("Metro News 24").assertExists()
        // Reset returns the list to all 4 channels and removes its own button, which the zero
        // count checks.
        rule.onNodeWithText("Reset Filters").performClick()
        rule.onNodeWithText("Showing 4 active channels").assertExists()
        assertEquals(0, rule.onAllNodesWithText("Reset Filters").fetchSemanticsNodes().size)

        // "zzz" matches no channel, so the empty-state message appears.
        rule.onNode(hasSetTextAction()).performTextInput("zzz")
        rule.onNodeWithText("No channels match your active filters").assertExists()
        // Cleared first because performTextInput adds to the text already in the field.
        rule.onNode(hasSetTextAction()).performTextClearance()
        rule.onNode(hasSetTextAction()).performTextInput("cinema")
        rule.onNodeWithText("Showing 1 active channels").assertExists()

        rule.onAllNodesWithContentDescription("Toggle Favorite")[0].performClick()
        rule.waitForIdle()
        // Reads the repository's flow, so the toggle must reach shared state, not just the icon.
        assertEquals(true, AppRepository.channelsFlow.value.first { it.id == "ch-cinema-gold" }.isFavorite)

        // The click opens player/CHANNEL/ch-cinema-gold: the player loads that channel and
        // records it as watched.
        rule.onNodeWithText("Cinema Gold").performClick()
        // The player writes the history entry once it loads the channel, so the test waits on the
        // repository for up to 20 s.
        rule.waitUntil(20_000) { AppRepository.watchHistory.value.firstOrNull()?.itemId == "ch-cinema-gold" }
        assertEquals("CHANNEL", AppRepository.watchHistory.value.first().ownerType)
    }

    @Test
    fun aChannelIdWithAPercentEscapeReachesThePlayerAsGiven() {
        // Copies the first stored row and overrides id, name and sort_order, so every other column
        // keeps a valid value. The "%2B" stays literal in the id.
        BackendStandIn.insert("live_channels", BackendStandIn.rows("live_channels").first() + mapOf("id" to "ch-arena%2Bplus", "name" to "Arena Plus", "sort_order" to 0))
        // A stream config for the new id, built the same way from an existing row.
        BackendStandIn.insert("stream_configs", BackendStandIn.rows("stream_configs").first() + mapOf("id" to "sc-plus", "itemId" to "ch-arena%2Bplus"))
        waitFor("Live TV")
        rule.onNodeWithText("Live TV").performClick()
        // Picks the clickable, non-text-field node that shares a parent with the "Live TV
        // Channels" heading.
        rule.onNode(hasClickAction() and !hasSetTextAction() and hasAnySibling(hasText("Live TV Channels"))).performClick()
        waitFor("Arena Plus")
        rule.onNodeWithText("Arena Plus").performClick()
        // Passes only if history holds the raw id, "%2B" included, and not a decoded form.
        rule.waitUntil(20_000) { AppRepository.watchHistory.value.firstOrNull()?.itemId == "ch-arena%2Bplus" }
    }
}
