package host

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import app.security.StreamServers
import com.allato.tv.data.remote.BackendSetting
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn
import java.time.Duration

/** The set-up the app's tests share. */
object TestHost {
    /** Points the backend setting at the stand-in; start() (re)loads its seed. */
    fun useStandIn() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
    }

    /** A player test's start: the stand-in, the host's AAC decoder and no player left by the previous test. */
    fun forPlayer() {
        useStandIn()
        HostDecoders.register()
        StreamServers.playerRef = null
    }
}

/** [TestHost.useStandIn] as a rule, for a class whose activity rule must start after it. */
class StandInRule : ExternalResource() {
    override fun before() = TestHost.useStandIn()
}

/**
 * Steps the compose clock and the main looper 20 ms at a time until [condition] holds ([steps] at most), then [settleMs] more;
 * fails if it never holds, unless [mustHold] is false (the start command goes on and says so).
 */
fun ComposeTestRule.advanceUntil(steps: Int = 600, settleMs: Long = 0, mustHold: Boolean = true, condition: () -> Boolean) {
    repeat(steps) {
        if (condition()) return if (settleMs > 0) mainClock.advanceTimeBy(settleMs) else Unit
        mainClock.advanceTimeBy(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
    if (mustHold) assertTrue("condition not reached", condition())
}
