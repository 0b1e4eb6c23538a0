/*
 * Queries the backend for this user's security profile, then for unread in-app security messages,
 * and publishes the results into SecurityUtils.restrictionState and messageState. Both requests
 * send the same key as the apikey header and as the bearer token, use 6-second timeouts, and build
 * their row filter with filterValue. The profile step runs first. If it throws, the function
 * returns before the message step. A non-2xx reply leaves the state unchanged but still lets
 * messages be fetched. An empty profile result calls createSecurityProfile. All network I/O blocks
 * the calling thread.
 */
package app.security

import com.allato.tv.data.remote.BackendSetting
import android.content.Context
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import app.security.SecurityUtils.createSecurityProfile
import app.security.SecurityUtils.messageState
import app.security.SecurityUtils.restrictionState
import app.security.SecurityUtils.secondsUntil

/**
 * Quotes the value as a filter literal and URL-encodes it, writing spaces as %20 instead of +.
 * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled
 * again. Example: the input a"b becomes "a\"b" before encoding.
 */
private fun filterValue(value: String): String {
    val quoted = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
    return URLEncoder.encode(quoted, "UTF-8").replace("+", "%20")
}

internal fun fetchSecurityStatus(userId: String, skipGuard: Boolean, context: Context) {
    val baseUrl = BackendSetting.baseUrl.trimEnd('/')
    val publicKey = BackendSetting.apiKey.trim()

    // Without a configured URL and key, nothing is requested and no state changes.
    if (baseUrl.isBlank() || publicKey.isBlank()) return

    // 1. Restriction state
    try {
        val encodedId = filterValue(userId)
        // The same encoded id is matched against either user_id or installation_id, and only the
        // first row is read.
        val query = "or=(user_id.eq.$encodedId,installation_id.eq.$encodedId)&limit=1"
        val url = URL("$baseUrl/rest/v1/user_security_profiles?$query")
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "GET"
            connectTimeout = 6000
            readTimeout = 6000
            setRequestProperty("apikey", publicKey)
            setRequestProperty("Authorization", "Bearer $publicKey")
            setRequestProperty("Accept", "application/json")
        }

        val code = connection.responseCode
        if (code in 200..299) {
            val reader = connection.inputStream.bufferedReader()
            reader.use {
                val responseText = it.readText()
                val array = JSONArray(responseText)
                if (array.length() > 0) {
                    val obj = array.getJSONObject(0)
                    // A missing status defaults to ACTIVE, and uppercase makes the comparisons
                    // below case-insensitive.
                    val status = obj.optString("account_status", "ACTIVE").uppercase()
                    val blockedReason = obj.optString(
                        "blocked_reason",
                        "Your account has been suspended for violating the Streamwave security policy."
                    )
                    val restrictionReason = obj.optString(
                        "restriction_reason",
                        "Temporary restriction applied by administrator."
                    )
                    val expiresAt    = obj.optString("restriction_expires_at", "")
                    val secsLeft     = secondsUntil(expiresAt)
                    // An expired restriction reads as ACTIVE. Example: RESTRICTED with an expiry
                    // already past gives secsLeft 0, so the status becomes ACTIVE. An unparseable
                    // expiry also yields 0 and so becomes ACTIVE. A blank expiry never does,
                    // because secondsUntil returns 3600 for it.
                    val resolvedStatus = if (status == "RESTRICTED" && secsLeft <= 0L && expiresAt.isNotBlank()) "ACTIVE" else status
                    // The warning flag is set only when skipGuard is true and the resolved status
                    // is ACTIVE.
                    restrictionState.value = BackendAccessState(
                        accountStatus = resolvedStatus,
                        blockedReason = blockedReason,
                        restrictionReason = restrictionReason,
                        restrictionExpiresAtUtc = expiresAt,
                        remainingRestrictionSeconds = secsLeft,
                        showLowConfidenceWarning = skipGuard && resolvedStatus == "ACTIVE",
                        warningMessage = "Suspicious activity related to application integrity or protected streaming functionality has been detected.\nPlease stop any activity that violates the Streamwave security policy.\nRepeated violations may result in temporary restrictions or account suspension.",
                        allowContinueOnWarning = true,
                    )
                } else {
                    // Create the missing profile
                    createSecurityProfile(baseUrl, publicKey, userId)
                }
            }
        }
    } catch (e: Exception) {
        // fail-open: no state change and no message check
        return
    }

    // 2. Fetch in-app messages.
    //    Message IDs already read are kept in shared preferences and skipped.
    try {
        val prefs     = context.getSharedPreferences("allato_shield_prefs", Context.MODE_PRIVATE)
        // getStringSet may return null, hence the fallback; a missing set means no id counts as
        // seen.
        val seenIds   = prefs.getStringSet("read_sec_msg_ids", emptySet()) ?: emptySet()

        // Selects active messages addressed to everyone (ALL) or to this user, newest first, at
        // most five.
        val query = "or=(user_id.eq.ALL,user_id.eq.${filterValue(userId)})&is_active=eq.true&order=created_at.desc&limit=5"
        val url = URL("$baseUrl/rest/v1/user_security_messages?$query")
        val connection = url.openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "GET"
            connectTimeout = 6000
            readTimeout = 6000
            setRequestProperty("apikey", publicKey)
            setRequestProperty("Authorization", "Bearer $publicKey")
            setRequestProperty("Accept", "application/json")
        }

        if (connection.responseCode in 200..299) {
            val reader = connection.inputStream.bufferedReader()
            reader.use {
                val arr = JSONArray(it.readText())
                for (i in 0 until arr.length()) {
                    val obj       = arr.getJSONObject(i)
                    val id        = obj.optString("id", "")
                    val expiresAt = obj.optString("expires_at", "")
                    val readAt    = obj.optString("read_at", "")

                    // Skip if already shown/read or expired
                    if (id.isBlank() || id in seenIds) continue
                    // A blank expiry counts as 3600 seconds left and so stays eligible; a past or
                    // unparseable expiry is skipped.
                    if (readAt.isNotBlank() || secondsUntil(expiresAt) <= 0L) continue

                    // Only the first eligible message in newest-first order is published.
                    messageState.value = InAppSecurityMessage(
                        id            = id,
                        title         = obj.optString("title", "Streamwave Security Notice"),
                        message       = obj.optString("message", ""),
                        category      = obj.optString("category", "SECURITY_WARNING"),
                        severity      = obj.optString("severity", "WARNING"),
                        expiresAt     = expiresAt,
                    )
                    break // Show one message at a time
                }
            }
        }
    } catch (e: Exception) { /* fail-open */ }
}
