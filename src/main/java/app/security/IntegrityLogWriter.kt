/*
 * Appends one redacted integrity warning to the stored security audit log, which is a JSON array,
 * and keeps only the newest 40 entries. Any failure is swallowed, so callers never see an
 * exception.
 */
package app.security

import android.content.Context
import app.storage.readSecurityAuditLog
import app.storage.saveSecurityAuditLog
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun writeIntegrityLog(detail: String, context: Context) {
    try {
        val sanitised = LogRedactor.redactSecrets(detail).take(240)
        val raw       = readSecurityAuditLog(context)
        // If the stored log is unparseable or corrupt, the log restarts from an empty array
        // instead of aborting.
        val logArray  = try { JSONArray(raw) } catch (e: Exception) { JSONArray() }
        val entry     = JSONObject().apply {
            put("ts",           System.currentTimeMillis())
            put("category",     "INTEGRITY_WARNING")
            put("detail",       sanitised)
            put("app_version",  "1.5.4")
            put("device_model", android.os.Build.MODEL ?: "Android")
        }
        logArray.put(entry)

        // Keep only the last 40 entries
        val trimmed = JSONArray()
        // Example: 45 entries give keep = 5, so indices 5 to 44 survive.
        val keep    = logArray.length().let { if (it > 40) it - 40 else 0 }
        for (i in keep until logArray.length()) trimmed.put(logArray.get(i))
        saveSecurityAuditLog(context, trimmed.toString())
    } catch (e: Exception) {
        // fail-open: log writing must never crash the app
    }
}
