/*
 * Builds a full security report, stores it locally, and then posts a summary row to the backend's
 * security_audit_logs REST table. The report is built on the IO dispatcher and saved through
 * SecurityReportStore.reports before the backend settings are checked, so a local copy is kept
 * even when nothing is uploaded. The row flattens the report's module checks into four booleans
 * and joins the risky app list into one string.
 */
package app.security

import com.allato.tv.data.remote.BackendSetting
import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class SecurityAuditLogUploader(private val context: Context) {
    suspend fun upload() {
        // Building and saving run outside the try block, so exceptions from them reach the caller;
        // only the network part below is silenced.
        val report = withContext(Dispatchers.IO) { SecurityReportStore.buildReport(context) }
        SecurityReportStore.reports.save(report)

        val supabaseUrl = BackendSetting.baseUrl.trimEnd('/')
        val supabaseKey = BackendSetting.apiKey.trim()
        if (supabaseUrl.isBlank() || supabaseKey.isBlank()) {
            return
        }

        var conn: HttpURLConnection? = null
        try {
            // getString may return null or throw, and both cases end up as "unknown-device".
            val deviceId = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (_: Throwable) {
                null
            } ?: "unknown-device"

            val json = JSONObject().apply {
                put("device_id", deviceId)
                put("device_model", report.deviceModel)
                put("android_version", report.androidVersion)
                put("app_version", report.appVersion)
                put("play_integrity_verdict", report.integrityVerdict)
                put("signing_cert_sha256", report.signingCertSha256)
                put("risk_score", report.overallScore)
                put("overall_safe", report.isProductionReady)
                
                // Extract specific module statuses for the boolean fields
                val modules = report.moduleChecks
                // Each flag is true only when a module with that id exists and is not secure, and
                // a missing module counts as false; for example, a report with no ROOT_TAMPERING
                // entry gives root_detected false.
                val rootModule = modules.firstOrNull { it.id == "ROOT_TAMPERING" }
                put("root_detected", rootModule != null && !rootModule.isSecure)
                
                val debugModule = modules.firstOrNull { it.id == "DEBUGGER_DETECTION" }
                put("debugger_detected", debugModule != null && !debugModule.isSecure)
                
                val hookModule = modules.firstOrNull { it.id == "HOOKING_DETECTION" }
                put("hooking_detected", hookModule != null && !hookModule.isSecure)
                
                val modModule = modules.firstOrNull { it.id == "APP_MODIFICATION" }
                put("app_modified", modModule != null && !modModule.isSecure)
                
                // Names are joined with commas and no spaces, and an empty list yields an empty
                // string.
                put("risky_apps", report.detectedRiskyApps.joinToString(","))
            }

            val endpoint = "$supabaseUrl/rest/v1/security_audit_logs"
            val endpointUrl = URL(endpoint)
            conn = endpointUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.doOutput = true
            conn.setRequestProperty("apikey", supabaseKey)
            conn.setRequestProperty("Authorization", "Bearer $supabaseKey")
            conn.setRequestProperty("Content-Type", "application/json")
            conn.setRequestProperty("Prefer", "return=minimal")

            conn.outputStream.use { os ->
                val input = json.toString().toByteArray(Charsets.UTF_8)
                os.write(input)
            }

            // Fetching the status code forces the request to complete; the value itself is not
            // used.
            conn.responseCode
        } catch (_: Exception) {
        } finally {
            conn?.disconnect()
        }
    }
}
