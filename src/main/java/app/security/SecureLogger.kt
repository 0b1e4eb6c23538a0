package app.security

/** What must never reach a log: stream playlist/manifest URLs, credential parameters, ClearKey pairs. */
object SecureLogger {
    val sensitivePattern = Regex(
        "(?i)(https?://\\S+\\.(m3u8|mpd)\\S*|(token|apikey|authorization|cookie)=[^&\\s]+|[0-9a-f]{32}:[0-9a-f]{32})"
    )
}
