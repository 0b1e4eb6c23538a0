/*
 * Builds one JSON security event from the constructor arguments plus device details and posts it
 * to the backend's security_activity_logs REST table; the function below does construction and
 * upload in one call. BackendSetting supplies the base URL and key, and if either is blank nothing
 * is sent. Every failure inside upload is swallowed, so upload never throws.
 */
package app.security

import com.allato.tv.data.remote.BackendSetting
import android.content.Context
import android.os.Build
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends a single entry to Supabase `security_activity_logs`, aligned with account/device context:
 * [SecurityUtils.getInstallationId] for user_id and installation_id.
 */
class SecurityActivityLogUploader(
    private val context: Context,
    private val eventType: String,
    private val severity: String,
    private val eventDescription: String,
    private val relatedEventId: String? = null,
    private val relatedServerId: String? = null,
) {
    suspend fun upload() {
        var conn: HttpURLConnection? = null
        try {
            val supabaseUrl = BackendSetting.baseUrl.trimEnd('/')
            val supabaseKey = BackendSetting.apiKey.trim()
            if (supabaseUrl.isBlank() || supabaseKey.isBlank()) {
                return
            }
            val installationId = SecurityUtils.getInstallationId(context)
            val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
            val androidVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
            val appVersion = "1.5.4 (154)"
            val json = JSONObject().apply {
                put("user_id", installationId)
                put("installation_id", installationId)
                put("device_model", deviceModel)
                put("android_version", androidVersion)
                put("app_version", appVersion)
                put("event_type", eventType)
                put("severity", severity)
                put(
                    "event_description",
                    if (!eventDescription.isBlank()) {
                        // Each regex match is replaced by whatever maskUri returns for it; a blank
                        // description skips the regex and is sent as it is.
                        UriMasker.uriRegex.replace(eventDescription) { UriMasker.maskUri(it) }
                    } else {
                        eventDescription
                    },
                )
                // org.json removes a key when put is given null, so missing related ids are left
                // out of the body rather than sent as JSON null.
                put("related_event_id", relatedEventId)
                put("related_server_id", relatedServerId)
                put("detection_source", "ExamplePlayerShield")
            }
            val endpoint = "$supabaseUrl/rest/v1/security_activity_logs"
            val endpointUrl = URL(endpoint)
            conn = endpointUrl.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            conn.doOutput = true
            conn.setRequestProperty("apikey", supabaseKey)
            conn.setRequestProperty("Authorization", "Bearer $supabaseKey")
            conn.setRequestProperty("Content-Type", "application/json")
            // return=minimal asks the server for an empty response body, since nothing here reads
            // one.
            conn.setRequestProperty("Prefer", "return=minimal")

            conn.outputStream.use { os ->
                val input = json.toString().toByteArray(Charsets.UTF_8)
                os.write(input)
            }
            // Reading the status code makes HttpURLConnection finish the exchange; the code itself
            // is discarded, so a non-2xx response is ignored just like an exception.
            conn.responseCode
        } catch (_: Exception) {
        } finally {
            conn?.disconnect()
        }
    }
}

/** Sends one entry to security_activity_logs; reportThrottled launches it. */
internal suspend fun uploadSecurityActivityLog(
    context: Context,
    eventType: String,
    severity: String,
    eventDescription: String,
    relatedEventId: String?,
    relatedServerId: String?,
) = SecurityActivityLogUploader(context, eventType, severity, eventDescription, relatedEventId, relatedServerId).upload()
