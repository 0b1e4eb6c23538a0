package app.playback

/**
 * Only headers may be null; every other field is a non-null string.
 */
internal data class ParsedInlineUrl(
    val cleanUrl: String,
    val headers: Map<String, String>?,
    val referer: String,
    val origin: String,
    val userAgent: String,
    val cookie: String,
    val drmScheme: String,
    val key: String,
    val drmLicenseUrl: String
)
