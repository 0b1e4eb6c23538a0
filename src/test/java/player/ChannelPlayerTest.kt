package player

import android.content.pm.ActivityInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.security.StreamServers
import com.allato.tv.MainActivity
import com.allato.tv.data.repository.AppRepository
import host.TestHost
import host.advanceUntil
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ChannelPlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity

    @Before
    fun standIn() {
        // Clearing the player reference means open() waits for this test's player and not one left
        // by an earlier test.
        TestHost.forPlayer()
    }

    /** Starts the app, opens the Live TV tab and taps the channel, as a user does; returns its player. */
    private fun open(channelName: String): ExoPlayer {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        advanceUntil { compose.onAllNodesWithText("Live TV").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Live TV").onFirst().performClick()
        advanceUntil { compose.onAllNodesWithText(channelName).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(channelName).onFirst().performClick()
        advanceUntil { StreamServers.playerRef?.get() != null }
        return StreamServers.playerRef!!.get()!!
    }

    /**
     * Uses the defaults: at most 600 steps of 20 ms, which is 12 s of app time, and it fails if
     * the condition is never reached.
     */
    private fun advanceUntil(condition: () -> Boolean) = compose.advanceUntil(condition = condition)

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun openingAChannelPlaysItsStreamFromTheStandIn() {
        val player = open("Sports Arena 1")
        advanceUntil { player.playbackState == Player.STATE_READY }
        val uri = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals("${BackendStandIn.baseUrl}/streams/sports-arena/index.m3u8", uri)
        compose.onAllNodesWithText("Sports Arena 1").onFirst().assertExists()
        // Opening the channel puts it at the head of the watch history.
        assertEquals("ch-sports-arena", AppRepository.watchHistory.value.first().itemId)
    }

    @Test
    fun aClearKeyConfigSendsTheLicenceRequestWithItsHeaders() {
        BackendStandIn.update(
            "stream_configs", "id", "sc-1",
            mapOf(
                "drmType" to "CLEARKEY", "licenseUrl" to "${BackendStandIn.baseUrl}/license/clearkey",
                "requestHeaders" to buildJsonObject { put("X-Channel-Token", JsonPrimitive("t-42")) },
                "drm" to buildJsonObject { put("licenseRequestHeaders", buildJsonObject { put("X-Licence-Key", JsonPrimitive("lk-7")) }) },
            ),
        )
        val player = open("Sports Arena 1")
        advanceUntil { player.playbackState == Player.STATE_READY }
        val headers = BackendStandIn.rows("license_requests").single()["headers"].toString().lowercase()
        assertTrue(headers, headers.contains("\"x-channel-token\":\"t-42\"") && headers.contains("\"x-licence-key\":\"lk-7\""))
    }

    @Test
    fun aFailingUrlShowsTheErrorAndRetryLoadsAgain() {
        BackendStandIn.update("stream_configs", "id", "sc-1", mapOf("streamUrl" to "${BackendStandIn.baseUrl}/streams/missing/index.m3u8"))
        open("Sports Arena 1")
        advanceUntil { shown("Stream Error (ERROR_CODE_IO_BAD_HTTP_STATUS)") }
        compose.onNodeWithText("Retry Stream").performClick()
        // Right after Retry, the error is gone; the same bad URL then fails again, and the error
        // returns.
        compose.waitForIdle()
        assertTrue(!shown("Stream Error"))
        advanceUntil { shown("Stream Error (ERROR_CODE_IO_BAD_HTTP_STATUS)") }
    }

    @Test
    fun eachControlChangesThePlayerOrTheScreen() {
        val player = open("Sports Arena 1")
        advanceUntil { player.playbackState == Player.STATE_READY && player.isPlaying }
        // A local helper: it clicks by content description and waits for idle before the next
        // assertion.
        fun click(description: String) = compose.onNodeWithContentDescription(description).performClick().also { compose.waitForIdle() }

        click("Play / Pause")
        assertEquals(false, player.playWhenReady)
        click("Play / Pause")
        assertEquals(true, player.playWhenReady)
        click("Mute / Unmute")
        assertEquals(0f, player.volume)
        click("Mute / Unmute")
        assertEquals(1f, player.volume)
        click("Forward 10s")
        // Forward and Rewind move the position by 10 s, so the checks cross the 10 000 ms mark in
        // each direction.
        advanceUntil { player.currentPosition >= 10_000 }
        click("Rewind 10s")
        advanceUntil { player.currentPosition < 10_000 }
        // A tap on the middle of the progress bar (between the elapsed time and LIVE) seeks there.
        val live = compose.onAllNodesWithText("LIVE", substring = true).fetchSemanticsNodes().first().boundsInRoot
        // The tap is repeated on each step until the position reaches a quarter of the duration. x
        // is half of LIVE's left edge, on LIVE's row.
        advanceUntil {
            compose.onRoot().performTouchInput { this.click(Offset(live.left / 2, live.center.y)) }
            player.currentPosition >= player.duration / 4
        }

        // Walks the view tree level by level: each level is the children of the one before, and
        // the walk stops at an empty level. single() fails unless there is exactly one PlayerView.
        val view = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<PlayerView>().single()
        // After a tap, the button's label shows the new mode, so Fit turns into Fill.
        compose.onNodeWithText("Fit").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Fill").assertExists()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)

        click("Lock Controls")
        compose.onNodeWithContentDescription("Play / Pause").assertDoesNotExist()
        click("Unlock Controls")
        compose.onNodeWithContentDescription("Play / Pause").assertExists()

        click("Toggle Fullscreen")
        // Fullscreen requests sensor landscape, and Back from fullscreen returns to portrait
        // without closing the player.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        click("Back")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        click("Quality & Audio")
        compose.onNodeWithText("Auto (Recommended)", substring = true).assertExists()
        // Picking an audio track adds a track-selection override and marks the row with a check.
        // Done then closes the sheet.
        compose.onNodeWithText("Audio Track 1", substring = true).performClick()
        compose.waitForIdle()
        assertTrue(player.trackSelectionParameters.overrides.isNotEmpty())
        compose.onNodeWithText("\u2713 Audio Track 1").assertExists()
        compose.onNodeWithText("Done").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Video Quality").assertDoesNotExist()
        click("PiP Mode")
        assertTrue(activity.isInPictureInPictureMode)


        // After 5 s without input the controls hide; a tap on the root shows them again so that
        // Back can be clicked.
        compose.mainClock.advanceTimeBy(5_000)
        compose.onNodeWithContentDescription("Play / Pause").assertDoesNotExist()
        compose.onRoot().performClick()
        compose.waitForIdle()
        click("Back")
        // Back leaves the player: Live TV shows again, and there is neither an error nor a
        // control.
        advanceUntil { shown("Live TV") && !shown("Retry Stream") && compose.onAllNodesWithContentDescription("Play / Pause").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aVerticalDragChangesTheBrightnessOnTheLeftAndTheVolumeOnTheRightWithTheHud() {
        val player = open("Sports Arena 1")
        advanceUntil { player.playbackState == Player.STATE_READY }
        val audio = activity.getSystemService(android.media.AudioManager::class.java)!!
        // A local helper: swipes up from 70% to 30% of the view's height at the given fraction of
        // its width, over 400 ms, then waits for idle.
        fun swipeUp(at: Float) = compose.onAllNodes(hasTestTag("player_view")).onFirst().performTouchInput {
            swipe(Offset(width * at, height * 0.7f), Offset(width * at, height * 0.3f), 400)
        }.also { compose.waitForIdle() }

        swipeUp(0.25f)
        // A swipe on the left half raises window brightness above 0.5 and shows the Brightness
        // HUD.
        assertTrue(shown("Brightness") && activity.window.attributes.screenBrightness > 0.5f)
        val volumeBefore = audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC)
        swipeUp(0.75f)
        // A swipe on the right half raises the music stream volume and shows the Volume HUD.
        assertTrue(shown("Volume") && audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > volumeBefore)
    }
}
