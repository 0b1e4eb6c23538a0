/*
 * Smoke test that Robolectric runs with the app's package name and its merged resources, checking
 * that the app_logo drawable resolves to a fixed resource id.
 */
package infra

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InfraTest {
    @Test
    fun runs() {
        val ctx = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("com.allato.tv", ctx.packageName)
        assertEquals(0x7f0500b7, ctx.resources.getIdentifier("app_logo", "drawable", "com.allato.tv"))
    }
}
