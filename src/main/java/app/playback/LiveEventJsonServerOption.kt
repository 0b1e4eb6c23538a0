/*
 * Describes one live-event server, with its stream, DRM and header fields, and converts it to a
 * StreamPlaybackConfigDto.
 */
package app.playback

import com.allato.tv.data.models.StreamPlaybackConfigDto

data class LiveEventJsonServerOption(
    val id: String?,
    val name: String,
    val streamUrl: String,
    val sourceType: String,
    val protocol: String,
    val drmType: String?,
    val clearKeyMode: String?,
    val licenseUrl: String,
    val clearKeyInlinePairs: String,
    val referer: String,
    val origin: String,
    val cookieHeader: String,
    val userAgent: String
) {
    /**
     * id and name are left out; a null drmType or clearKeyMode becomes "NONE", e.g. drmType null
     * with clearKeyMode "X" gives "NONE" and "X", while other strings, empty ones included, pass
     * through unchanged.
     */
    fun toPlaybackConfigDto(): StreamPlaybackConfigDto {
        return StreamPlaybackConfigDto(
            streamUrl = streamUrl,
            sourceType = sourceType,
            protocol = protocol,
            drmType = drmType ?: "NONE",
            clearKeyMode = clearKeyMode ?: "NONE",
            licenseUrl = licenseUrl,
            clearKeyInlinePairs = clearKeyInlinePairs,
            referer = referer,
            origin = origin,
            cookieHeader = cookieHeader,
            userAgent = userAgent
        )
    }
}
