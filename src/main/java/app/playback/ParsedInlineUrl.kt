package app.playback

/**
 * Only headers and drmScheme may be null; every other field is a non-null string.
 */
internal data class ParsedInlineUrl(
    val cleanUrl: String,
    val headers: LinkedHashMap<String, String>?,
    val referer: String,
    val origin: String,
    val userAgent: String,
    val cookie: String,
    val drmScheme: String?,
    val clearKey: String,
    val licenseUrl: String
)
