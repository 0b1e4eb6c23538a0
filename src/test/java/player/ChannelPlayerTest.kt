package player

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.test.core.app.ApplicationProvider
import app.player.LiveTvUi
import app.player.PlayerViewModel
import com.allato.tv.data.models.PlaybackConfigMemoryCache
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import host.HostDecoders
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelPlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: ComponentActivity

    @Before
    fun standIn() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        HostDecoders.register()
    }

    private fun open(channelId: String): PlayerViewModel {
        AppRepository.restoreState(ApplicationProvider.getApplicationContext())
        runBlocking { AppRepository.refreshFromServer() }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LiveTvUi.LiveTvScreen("CHANNEL", channelId, {}, null) }
        return ViewModelProvider(activity)[PlayerViewModel::class.java]
    }

    private fun advanceUntil(condition: () -> Boolean) {
        repeat(600) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue("condition not reached", condition())
    }

    @Test
    fun openingAChannelPlaysItsStreamFromTheStandIn() {
        val vm = open("ch-sports-arena")
        advanceUntil { vm.player?.playbackState == Player.STATE_READY }
        val uri = vm.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals("${BackendStandIn.baseUrl}/streams/sports-arena/index.m3u8", uri)
        compose.onNodeWithText("Sports Arena 1").assertExists()
        assertEquals("ch-sports-arena", AppRepository.watchHistory.value.first().itemId)
    }

    @Test
    fun aClearKeyConfigSendsTheLicenceRequestWithItsHeaders() {
        BackendStandIn.update(
            "stream_configs", "id", "sc-2",
            mapOf(
                "drmType" to "CLEARKEY", "licenseUrl" to "${BackendStandIn.baseUrl}/license/clearkey",
                "requestHeaders" to kotlinx.serialization.json.buildJsonObject { put("X-Channel-Token", kotlinx.serialization.json.JsonPrimitive("t-42")) },
                "drm" to kotlinx.serialization.json.buildJsonObject {
                    put("licenseRequestHeaders", kotlinx.serialization.json.buildJsonObject { put("X-Licence-Key", kotlinx.serialization.json.JsonPrimitive("lk-7")) })
                },
            ),
        )
        val vm = open("ch-metro-news")
        advanceUntil { vm.player?.playbackState == Player.STATE_READY }
        val headers = BackendStandIn.rows("license_requests").single()["headers"].toString().lowercase()
        assertTrue(headers, headers.contains("\"x-channel-token\":\"t-42\"") && headers.contains("\"x-licence-key\":\"lk-7\""))
    }

    @Test
    fun aFailingUrlShowsTheErrorAndRetryLoadsAgain() {
        BackendStandIn.update("stream_configs", "id", "sc-3", mapOf("streamUrl" to "${BackendStandIn.baseUrl}/streams/missing/index.m3u8"))
        val vm = open("ch-cartoon-planet")
        advanceUntil { vm.uiState.value.errorMessage != null }
        assertTrue(vm.uiState.value.errorMessage!!.startsWith("Stream Error (ERROR_CODE_IO_BAD_HTTP_STATUS)"))
        compose.onNodeWithText(vm.uiState.value.errorMessage!!).assertExists()
        compose.onNodeWithText("Retry Stream").performClick()
        assertEquals(null, vm.uiState.value.errorMessage)
        assertTrue(vm.uiState.value.isLoading)
        advanceUntil { vm.uiState.value.errorMessage != null }
    }

    @Test
    fun eachControlChangesThePlayerOrTheScreen() {
        var left = false
        AppRepository.restoreState(ApplicationProvider.getApplicationContext())
        runBlocking { AppRepository.refreshFromServer() }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { LiveTvUi.LiveTvScreen("CHANNEL", "ch-cinema-gold", { left = true }, null) }
        val vm = ViewModelProvider(activity)[PlayerViewModel::class.java]
        advanceUntil { vm.player?.playbackState == Player.STATE_READY && vm.player!!.isPlaying }
        val player = vm.player!!
        fun click(description: String) = compose.onNodeWithContentDescription(description).performClick().also { compose.waitForIdle() }

        click("Play / Pause")
        assertEquals(false, player.playWhenReady)
        click("Play / Pause")
        assertEquals(true, player.playWhenReady)
        click("Mute")
        assertEquals(0f, player.volume)
        click("Unmute")
        assertEquals(1f, player.volume)
        click("Forward 10s")
        advanceUntil { player.currentPosition >= 10_000 }
        click("Rewind 10s")
        advanceUntil { player.currentPosition < 10_000 }

        val view = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<androidx.media3.ui.PlayerView>().single()
        compose.onNodeWithText("Fit").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Fill").assertExists()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)

        click("Lock Controls")
        compose.onNodeWithContentDescription("Play / Pause").assertDoesNotExist()
        click("Unlock Controls")
        compose.onNodeWithContentDescription("Play / Pause").assertExists()

        click("Fullscreen")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        click("Back")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(false, left)

        click("PiP Mode")
        assertTrue(activity.isInPictureInPictureMode)

        click("Quality & Audio")
        compose.onNodeWithText("Auto (Recommended)", substring = true).assertExists()
        val track = vm.uiState.value.availableAudioTracks.first()
        compose.onNodeWithText(track.label, substring = true).performClick()
        compose.waitForIdle()
        assertTrue(player.trackSelectionParameters.overrides.isNotEmpty())
        assertEquals(track.label, vm.uiState.value.selectedAudioLabel)
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()

        compose.mainClock.advanceTimeBy(5_000)
        compose.onNodeWithContentDescription("Play / Pause").assertDoesNotExist()

        click("Back".also { compose.onRoot().performClick(); compose.waitForIdle() })
        assertTrue(left)
    }
}
