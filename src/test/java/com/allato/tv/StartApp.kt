package com.allato.tv

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.security.SecurityUtils
import app.security.StreamServers
import com.allato.tv.data.remote.BackendSetting
import host.HostDownloads
import host.TestHost
import host.advanceUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn
import java.io.File

/**
 * The start command (README): starts the backend stand-in (stubs/backend) and points the app at
 * it, registers the host's decoder (host.HostDecoders), runs its downloads (host.HostDownloads),
 * starts MainActivity under Robolectric and waits until the start-up overlay is gone. Switches, as JVM properties:
 * -Dallato.publish=ID publishes the stand-in's release ID (the seed's rel-155 is a draft);
 * -Dallato.blocked=REASON marks this device blocked in the stand-in before the start;
 * -Dallato.tap="A,B,..." taps, in order, the clickable node showing each text or content description (the last
 * one, which is on top where several show it), waiting for it as a user does; "drag:left" and
 * "drag:right" swipe up on that half of the player, "tap:player" taps its middle (controls on or off).
 * Then it prints the text on screen, the player's state, any activity the app started and the rows of
 * the stand-in's tables named in -Dallato.rows="T1,T2,...", and writes a
 * PNG of the screen to target/start-screen.png (or -Dallato.screenshot=FILE).
 * Not a test: surefire runs it only by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestHost.forPlayer()
        System.getProperty("allato.publish")?.let { BackendStandIn.update("app_releases", "id", it, mapOf("status" to "PUBLISHED")) }
        System.getProperty("allato.blocked")?.let {
            val id = SecurityUtils.getInstallationId(app)
            BackendStandIn.insert("user_security_profiles", mapOf("user_id" to id, "installation_id" to id, "account_status" to "BLOCKED", "blocked_reason" to it))
        }
        println("---- backend stand-in at ${BackendSetting.baseUrl} ----")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            advanceUntil { rule.onAllNodesWithText("NOVAVIEW").fetchSemanticsNodes().isEmpty() }
            for (text in System.getProperty("allato.tap")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()) {
                settle()
                if (text == "drag:left" || text == "drag:right" || text == "tap:player") {
                    println("---- $text ----")
                    rule.onAllNodes(hasTestTag("player_view")).onLast().performTouchInput {
                        val x = if (text == "drag:left") width * 0.25f else width * 0.75f
                        if (text == "tap:player") click(center) else swipe(Offset(x, height * 0.7f), Offset(x, height * 0.3f), 400)
                    }
                    continue
                }
                val node = (hasText(text) or hasContentDescription(text)) and hasClickAction()
                advanceUntil { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
                if (rule.onAllNodes(node).fetchSemanticsNodes().isEmpty()) {
                    println("---- not on screen, taps stop: $text ----")
                    break
                }
                println("---- tap: $text ----")
                rule.onAllNodes(node).onLast().performClick()
            }
            settle()
            rule.waitForIdle()
            println("---- text on screen ----")
            rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { printTexts(it) }
            StreamServers.playerRef?.get()?.let { player ->
                val state = listOf("", "IDLE", "BUFFERING", "READY", "ENDED")[player.playbackState]
                println("---- player: $state, playing ${player.isPlaying}, volume ${player.volume}, ${player.currentMediaItem?.localConfiguration?.uri} ${player.playerError?.errorCodeName ?: ""} ----")
                val audio = app.getSystemService(AudioManager::class.java)!!
                scenario.onActivity { println("---- window brightness ${it.window.attributes.screenBrightness}, music volume ${audio.getStreamVolume(AudioManager.STREAM_MUSIC)} of ${audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)} ----") }
            }
            System.getProperty("allato.rows")?.split(',')?.forEach { table ->
                println("---- stand-in table $table ----")
                BackendStandIn.rows(table.trim()).forEach { println(it) }
            }
            shadowOf(app).nextStartedActivity?.let { println("---- started activity: ${it.action} ${it.type} ${it.data} ----") }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(System.getProperty("allato.screenshot") ?: "target/start-screen.png").absoluteFile
                file.parentFile?.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("---- screen written to $file (${bitmap.width}x${bitmap.height}) ----")
            }
        }
    }

    /** A user's pause: a second of the app's time, then until an open player is ready or failed. */
    private fun settle() {
        var ticks = 0
        advanceUntil { ++ticks > 50 && StreamServers.playerRef?.get()?.let { it.playbackState == 3 || it.playerError != null } ?: true }
    }

    /**
     * Lets the app's clock and main looper run (the player and downloads need time to pass) until [condition], at most 30 s,
     * with the host's download provider (host.HostDownloads) serving what the app enqueued.
     */
    private fun advanceUntil(condition: () -> Boolean) = rule.advanceUntil(steps = 1500, mustHold = false) {
        HostDownloads.run(ApplicationProvider.getApplicationContext())
        condition()
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println(it.text) }
        node.children.forEach { printTexts(it) }
    }
}
