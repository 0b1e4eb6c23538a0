package app.security

import com.allato.tv.data.remote.BackendSetting
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object SecurityUtils {

/**
 * SupervisorJob keeps one failed report from cancelling the others in this scope.
 */
val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Rate-limit map: throttle key → last-send-epoch-ms */
val lastReportTimes = ConcurrentHashMap<String, Long>()

/** Reactive restriction state. */
val restrictionState: MutableStateFlow<BackendAccessState> =
    MutableStateFlow(BackendAccessState("ACTIVE", "", "", "", 0L, false, "", true))

/** Pending in-app alert from backend. null = none or already read. */
val messageState: MutableStateFlow<InAppSecurityMessage?> = MutableStateFlow(null)

/**
 * Computes seconds from now until the given ISO-8601 timestamp.
 * Returns 0 if already past or unparseable, 3600 if blank.
 */
fun secondsUntil(s: String): Long {
    if (s.isBlank()) return 3600L
    return try {
        // Only the first 19 characters are parsed, as UTC, so fractional seconds and any offset
        // are dropped.
        val cleanS = s.replace("+00:00", "Z")
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val date = sdf.parse(cleanS.take(19))
        // The millisecond difference is truncated to whole seconds and floored at zero.
        if (date != null) ((date.time - System.currentTimeMillis()) / 1000L).coerceAtLeast(0L) else 0L
    } catch (e: Exception) {
        0L
    }
}

/**
 * Stores the same ID in both ID columns. The Prefer header asks the server to ignore duplicates
 * and return no body.
 */
fun createSecurityProfile(baseUrl: String, apiKey: String, userId: String) {
    try {
        val json = JSONObject().apply {
            put("user_id", userId)
            put("installation_id", userId)
            put("device_model", "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}")
            put("android_version", "Android ${android.os.Build.VERSION.RELEASE} (API ${android.os.Build.VERSION.SDK_INT})")
            put("app_version", "1.5.4 (154)")
            put("account_status", "ACTIVE")
            put("risk_status", "LOW")
        }

        val url = URL("$baseUrl/rest/v1/user_security_profiles")
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "POST"
            connectTimeout = 5000
            readTimeout = 5000
            doOutput = true
            setRequestProperty("apikey", apiKey)
            setRequestProperty("Authorization", "Bearer $apiKey")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Prefer", "resolution=ignore-duplicates,return=minimal")
        }

        connection.outputStream.use { it.write(json.toString().toByteArray()) }
        // Reading the response code sends the request and waits for it; the value is discarded.
        connection.responseCode
    } catch (e: Exception) {
        // Silently fail — self-healing is non-blocking and fail-open
    }
}

/** Returns (and lazily creates) the stable anonymous installation ID. */
fun getInstallationId(context: Context): String {
    val prefs = context.getSharedPreferences("allato_shield_prefs", Context.MODE_PRIVATE)
    var id = prefs.getString("installation_id", null)
    if (id == null || id.isBlank()) {
        // "inst-" plus the first 18 characters of a random UUID gives a 23-character ID.
        id = UUID.randomUUID().toString().let { "inst-${it.take(18)}" }
        // apply() persists in the background, and the new ID is returned at once.
        prefs.edit().putString("installation_id", id).apply()
    }
    return id
}

/**
 * Fire-and-forget security activity report. Throttled to one report per
 * category every 5 minutes to prevent spam.
 */
fun reportThrottled(
    context: Context,
    category: String,
    severity: String,
    detail: String,
) {
    // The key holds only the category, so severity and detail do not affect throttling.
    val throttleKey = "$category::"
    val now = System.currentTimeMillis()
    val last = lastReportTimes[throttleKey] ?: 0L
    // The cooldown is 5 * 60 * 1000 = 300000 ms. For example, a second report 299 s after the
    // first is dropped.
    if (now - last < 5 * 60 * 1000L) return // 5-minute cooldown per category
    lastReportTimes[throttleKey] = now

    // The application context is captured so the launched coroutine holds no Activity.
    val appCtx = context.applicationContext
    scope.launch {
        uploadSecurityActivityLog(appCtx, category, severity, detail, "", "")
    }
}

    /**
     * Writes the scanner's threat flag into this installation's security profile as its risk
     * status (HIGH or LOW), as an upsert on installation_id (HttpURLConnection has no PATCH).
     * Nothing is sent when the base URL or key is blank; failures are silent.
     */
    fun sendDeviceStatus(installationId: String, isThreat: Boolean, context: Context) {
        val baseUrl = BackendSetting.baseUrl.trimEnd('/')
        val apiKey = BackendSetting.apiKey.trim()
        if (baseUrl.isBlank() || apiKey.isBlank()) return
        try {
            val connection = URL("$baseUrl/rest/v1/user_security_profiles?on_conflict=installation_id").openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                connectTimeout = 5000
                readTimeout = 5000
                doOutput = true
                setRequestProperty("apikey", apiKey)
                setRequestProperty("Authorization", "Bearer $apiKey")
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Prefer", "resolution=merge-duplicates,return=minimal")
            }
            val json = JSONObject().put("user_id", installationId).put("installation_id", installationId)
                .put("risk_status", if (isThreat) "HIGH" else "LOW")
            connection.outputStream.use { it.write(json.toString().toByteArray()) }
            connection.responseCode
        } catch (e: Exception) {
            // fail-open, like the other reports
        }
    }
}
