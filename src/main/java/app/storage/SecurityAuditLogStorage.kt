package app.storage

import android.content.Context

private const val PREFS = "allato_security_audit"
private const val KEY = "security_audit_log"

/** The stored local integrity log (a JSON array as text), "[]" when none. */
fun readSecurityAuditLog(context: Context): String =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: "[]"

fun saveSecurityAuditLog(context: Context, json: String) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).apply()
}
