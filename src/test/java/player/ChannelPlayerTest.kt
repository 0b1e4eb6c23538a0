package player

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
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
}
