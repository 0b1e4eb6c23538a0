package update

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.allato.tv.MainActivity
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import host.HostDownloads
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** The update offered on the real activity from a newer release in the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun publishNewerRelease() {
        // start() reloads the seed on every call, so release changes a previous test made through
        // launch() are gone before this test writes its own.
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        // launch() writes its per-test changes on top of this row, so every test begins from a
        // published rel-155.
        BackendStandIn.update("app_releases", "id", "rel-155", mapOf("status" to "PUBLISHED"))
        AppRepository.latestRelease.value = null // the previous test's release, left in the object
        // FileProvider keeps the roots it resolved in a static cache; each test has other files directories
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The changes are written before the activity starts, so the app's first fetch already sees
     * them, and the 30 s wait on the sheet's title means every caller starts with the sheet shown;
     * each caller closes the returned scenario with use {}.
     */
    private fun launch(changes: Map<String, Any?> = emptyMap()): ActivityScenario<MainActivity> {
        if (changes.isNotEmpty()) BackendStandIn.update("app_releases", "id", "rel-155", changes)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("New Version v1.5.5 (Code 155)")
        return scenario
    }

    /** A node of the update sheet; the shell's banner beside its title offers the same release. */
    private fun sheet(text: String) = rule.onNode(hasText(text) and !hasAnyAncestor(hasAnyDescendant(hasText("Update v1.5.5 Available"))))

    /** The sheet's Later: the sheet closes, the shell's banner stays. */
    private fun laterOnTheSheet() {
        sheet("Later").performClick()
        // Waits until no node shows the sheet's title. After that, plain onNodeWithText("Later")
        // and ("Update Now") find only the banner's buttons, which both the Later test and
        // bannerUpdateNow rely on.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("New Version v1.5.5 (Code 155)").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * waitUntil polls this block and fails the test with a timeout if no node with the text
     * appears within 30 s.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun updateNowDownloadsVerifiesAndInstalls() {
        launch().use {
            sheet("Faster channel switching.").assertExists()
            sheet("Update Now").performClick()
            waitFor("SHA-256 Verified \u2022 Install Now")
            rule.onNodeWithText("SHA-256 Verified \u2022 Install Now").performClick()
            // nextStartedActivity removes and returns the oldest intent Robolectric recorded as
            // started, or null if none was started.
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("application/vnd.android.package-archive", intent.type)
        }
    }

    @Test
    fun wrongChecksumShowsTheFailure() {
        // Sixty-four hex digits is the length of a SHA-256 digest, so the value has the shape the
        // app expects. The test expects the failure message and a Retry button.
        launch(mapOf("sha256_checksum" to "0".repeat(64))).use {
            sheet("Update Now").performClick()
            waitFor("SHA-256 checksum verification failed! Unverified APK deleted.")
            rule.onNodeWithText("Retry").assertExists()
        }
    }

    @Test
    fun laterHidesAnOptionalUpdateAndTheBannerRecordsIt() {
        launch().use {
            laterOnTheSheet()
            // The shell's banner offers the same release; its Later is kept across restarts.
            rule.onNodeWithText("Later").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Update v1.5.5 Available").fetchSemanticsNodes().isEmpty() }
            // The default of -1 stands for nothing recorded; reading 155 shows the banner's Later
            // stored the release's version code.
            val prefs = app.getSharedPreferences("allato_ota_prefs", Context.MODE_PRIVATE)
            assertEquals(155, prefs.getInt("dismissed_optional_code", -1))
        }
    }

    /** The banner's Update Now: DownloadManager fetches the APK (the host's part), and its completion starts the installer. */
    private fun bannerUpdateNow(changes: Map<String, Any?> = emptyMap()): Intent? {
        launch(changes).use {
            laterOnTheSheet()
            rule.onNodeWithText("Update Now").performClick()
            val manager = app.getSystemService(DownloadManager::class.java)!!
            rule.waitUntil(10_000) {
                // waitUntil re-runs this block on each poll, so HostDownloads.run is called
                // repeatedly until the first row DownloadManager reports has STATUS_SUCCESSFUL;
                // only that first row is checked, and use closes the cursor.
                HostDownloads.run(app)
                manager.query(DownloadManager.Query()).use { it.moveToFirst() && it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL }
            }
            // Lets the app handle the finished download before the started intent is read;
            // otherwise the intent could still be missing.
            rule.waitForIdle()
            // Null here means nothing was started, which the test for a download that is not a
            // build asserts.
            return shadowOf(app).nextStartedActivity
        }
    }

    @Test
    fun bannerUpdateNowInstallsTheDownloadedBuild() {
        val intent = bannerUpdateNow()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The file name carries the version name and code of the release, 1.5.5 and 155.
        assertEquals("content://com.allato.tv.provider/external/Download/StreamBoxTV-v1.5.5-155.apk", intent.data.toString())
    }

    @Test
    fun aDownloadThatIsNotABuildOfThisAppStartsNoInstaller() {
        assertNull(bannerUpdateNow(mapOf("download_url" to "${BackendSetting.baseUrl}/streams/sports-arena/index.m3u8")))
    }

    @Test
    fun mandatoryUpdateCannotBeDismissed() {
        launch(mapOf("is_mandatory" to true)).use {
            rule.onNodeWithText("MANDATORY").assertExists()
            // With the release mandatory, neither the sheet nor the banner shows a Later node
            // anywhere.
            rule.onNodeWithText("Later").assertDoesNotExist()
        }
    }
}
