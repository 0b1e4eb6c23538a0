package app.security

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.allato.tv.data.remote.BackendSetting
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class SecurityReportingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun backend() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
    }

    @Test
    fun auditUploadReachesTheBackendWithTheReportsFields() = runBlocking {
        SecurityAuditLogUploader(context).upload()
        // upload leaves its report in SecurityReportStore, so latest must be non-null once upload
        // returns.
        val report = SecurityReportStore.reports.latest.value!!
        // single() also asserts that exactly one audit row was sent.
        val row = BackendStandIn.rows("security_audit_logs").single()
        assertEquals(report.signingCertSha256, row["signing_cert_sha256"]!!.jsonPrimitive.content)
        assertEquals(report.integrityVerdict, row["play_integrity_verdict"]!!.jsonPrimitive.content)
        assertEquals(report.overallScore, row["risk_score"]!!.jsonPrimitive.int)
        assertEquals(report.isProductionReady, row["overall_safe"]!!.jsonPrimitive.boolean)
        val modified = report.moduleChecks.single { it.id == "APP_MODIFICATION" }
        // app_modified is the inverse of the APP_MODIFICATION check's isSecure.
        assertEquals(!modified.isSecure, row["app_modified"]!!.jsonPrimitive.boolean)
    }

    @Test
    fun aBuildWhoseCertificateAndApkCannotBeReadIsReportedModified() {
        // Points sourceDir at a path with no APK under Robolectric, so the file cannot be read.
        context.applicationInfo.sourceDir = "/data/app/com.allato.tv-1/base.apk"
        val report = IntegrityReportBuilder(context).build()
        assertEquals("MODIFIED", report.moduleChecks.single { it.id == "APP_MODIFICATION" }.statusText)
        // Both unreadable values must come out as empty strings, compared together as a pair.
        assertEquals("" to "", report.signingCertSha256 to report.dexCrc32)
    }

    @Test
    fun throttleDropsASecondReportOfOneCategoryWithinFiveMinutes() = runBlocking {
        // lastReportTimes is shared state. Clearing it stops earlier tests' timestamps from
        // throttling the first report.
        SecurityUtils.lastReportTimes.clear()
        SecurityUtils.reportThrottled(context, "DEBUGGER_DETECTED", "HIGH", "first")
        SecurityUtils.reportThrottled(context, "DEBUGGER_DETECTED", "HIGH", "second")
        SecurityUtils.reportThrottled(context, "ROOT_RISK_DETECTED", "MEDIUM", "other category")
        // The reports are sent from jobs launched on SecurityUtils.scope. Joining its child jobs
        // waits for every send before the rows are read.
        SecurityUtils.scope.coroutineContext[Job]!!.children.toList().joinAll()
        val sent = BackendStandIn.rows("security_activity_logs").map {
            it["event_type"]!!.jsonPrimitive.content + ":" + it["severity"]!!.jsonPrimitive.content + ":" + it["event_description"]!!.jsonPrimitive.content
        }
        // Worked case: three calls send two rows, because the second DEBUGGER_DETECTED falls in
        // the window. The list is sorted because the send order is not fixed.
        assertEquals(listOf("DEBUGGER_DETECTED:HIGH:first", "ROOT_RISK_DETECTED:MEDIUM:other category"), sent.sorted())
    }
}
