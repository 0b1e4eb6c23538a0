package app.security

import java.net.URI

/** Masks URIs in text that leaves the device: only scheme and host stay. */
object UriMasker {
    val uriRegex = Regex("(?i)\\b[a-z][a-z0-9+.-]*://[^\\s\"'<>]+")

    fun maskUri(match: MatchResult): String {
        val host = try { URI(match.value).host } catch (e: Exception) { null }
        val scheme = match.value.substringBefore("://")
        return "$scheme://${host ?: "[MASKED]"}/[MASKED]"
    }
}
