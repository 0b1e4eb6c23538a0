/*
 * Holds one server choice for an event: its priority, display order and status flags, a source URL
 * with referer, origin, user agent and cookie values, and DRM settings with a list of
 * ClearKeyEntry pairs.
 */
package app.security

data class AndroidEventServerOption(
    val id: String,
    val eventId: String,
    val serverName: String,
    val serverDescription: String,
    val priority: Int,
    val displayOrder: Int,
    val enabled: Boolean,
    val serverStatus: String,
    val isDefault: Boolean,
    val sourceType: String,
    val protocol: String,
    val sourceUrl: String,
    val referer: String,
    val origin: String,
    val userAgent: String,
    val cookieHeader: String,
    val drmScheme: String,
    val clearKeyMode: String,
    val drmLicenseUrl: String,
    val clearKeys: ArrayList<ClearKeyEntry>
)
