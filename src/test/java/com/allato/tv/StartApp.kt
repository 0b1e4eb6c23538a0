package com.allato.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import com.allato.tv.data.remote.BackendSetting
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.BackendStandIn
import java.io.File

/**
 * The start command (README): starts the backend stand-in (stubs/backend) and points the app at
 * it, starts MainActivity under Robolectric, waits until the start-up overlay is gone and the app
 * is idle, prints the text on screen and writes a PNG of the screen to target/start-screen.png
 * (or -Dallato.screenshot=FILE). Not a test: surefire runs it only by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        println("---- backend stand-in at ${BackendSetting.baseUrl} ----")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitUntil(30_000) { rule.onAllNodesWithText("NOVAVIEW").fetchSemanticsNodes().isEmpty() }
            rule.waitForIdle()
            println("---- text on screen ----")
            printTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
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

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println(it.text) }
        node.children.forEach { printTexts(it) }
    }
}
