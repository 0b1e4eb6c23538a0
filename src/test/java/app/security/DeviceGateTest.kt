package app.security

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.allato.tv.MainActivity
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.repository.AppRepository
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

/** The device gate from the start: the security profile in the stand-in decides card or app. */
@RunWith(RobolectricTestRunner::class)
class DeviceGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun backend() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        // The restriction state lives on SecurityUtils, not on an activity, so it is reset before
        // each launch to avoid a previous test's value.
        SecurityUtils.restrictionState.value = BackendAccessState("ACTIVE", "", "", "", 0L, false, "", true)
    }

    private fun profile(vararg fields: Pair<String, Any?>): String {
        // The installation id fills both user_id and installation_id. In mapOf a later duplicate
        // key wins, so fields passed in can override them.
        val id = SecurityUtils.getInstallationId(context)
        BackendStandIn.insert("user_security_profiles", mapOf("user_id" to id, "installation_id" to id, *fields))
        return id
    }

    /**
     * An exact text match, unlike the substring matches used elsewhere.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun blockedDeviceStartShowsTheBlockedCardWithReasonAndDeviceId() {
        profile("account_status" to "BLOCKED", "blocked_reason" to "Stream capture tools detected")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { shows("ACCOUNT BLOCKED BY ADMIN") }
            compose.onNodeWithText("Stream capture tools detected").assertExists()
            // The blocked card must show the same device id the repository holds.
            compose.onNodeWithText("Device ID: " + AppRepository.deviceId).assertExists()
        }
    }

    @Test
    fun aPendingSecurityMessageShowsOnceAndIsMarkedRead() {
        // The message is stored with user_id "ALL" rather than this installation's id.
        BackendStandIn.insert("user_security_messages", mapOf("id" to "msg-1", "user_id" to "ALL", "title" to "Security Notice",
            "message" to "Screen recording was seen during playback.", "is_active" to true, "created_at" to "2026-12-01T00:00:00Z"))
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { shows("Screen recording was seen during playback.") }
            compose.onNodeWithText("OK").performClick()
            // After OK, the message must leave the screen within 5 s.
            compose.waitUntil(5_000) { !shows("Screen recording was seen during playback.") }
        }
        // Re-runs the status fetch after the activity has closed. A null messageState then shows
        // the backend no longer offers the message, because it was marked read.
        runBlocking { fetchSecurityStatus(SecurityUtils.getInstallationId(context), false, context) }
        assertNull(SecurityUtils.messageState.value)
    }

    @Test
    fun restrictionWhoseEndHasPassedShowsTheApp() {
        val id = profile("account_status" to "RESTRICTED", "restriction_reason" to "Cooling off", "restriction_expires_at" to "2020-01-01T00:00:00Z")
        ActivityScenario.launch(MainActivity::class.java).use {
            // the scan's risk status lands after the profile was read
            compose.waitUntil(20_000) {
                BackendStandIn.rows("user_security_profiles").any { it["installation_id"]?.jsonPrimitive?.content == id && "risk_status" in it }
            }
            // The expired restriction lets the normal shell appear, and its restriction card must
            // stay absent.
            compose.waitUntil(20_000) { shows("Live Events") }
            compose.onNodeWithText("TEMPORARY ACCESS RESTRICTION").assertDoesNotExist()
        }
    }
}
