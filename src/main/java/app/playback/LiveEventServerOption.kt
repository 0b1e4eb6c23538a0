package app.playback

import com.allato.tv.data.models.StreamPlaybackConfigDto

/**
 * One server of a live event, as parsed from the event's server list (allato.playback
 * parseServerEntry / parseServerList). The picker shows name, format and drm; playback goes
 * through toPlaybackConfigDto.
 */
data class LiveEventServerOption(
    val id: String,
    val server_name: String,
    val stream_url: String,
    val protocol: String,
    val source_type: String,
    val drm_type: String,
    val drm_key_model: String,
    val license_url: String,
    val clearkey_inline_pairs: String,
    val referer: String,
    val origin: String,
    val cookie: String,
    val user_agent: String
) {
    val name: String get() = server_name

    // resolveStreamFormat gives (MPD|M3U8|MP4|MKV|AUTO, DASH|HLS|MP4|MKV|AUTO); the parser stores
    // the first under protocol and the second under source_type.
    val format: String get() = source_type

    val drm: String get() = drm_type

    fun toPlaybackConfigDto(): StreamPlaybackConfigDto = LiveEventJsonServerOption(
        id = id,
        name = server_name,
        streamUrl = stream_url,
        sourceType = protocol,
        protocol = source_type,
        drmType = drm_type,
        clearKeyMode = drm_key_model,
        licenseUrl = license_url,
        clearKeyInlinePairs = clearkey_inline_pairs,
        referer = referer,
        origin = origin,
        cookieHeader = cookie,
        userAgent = user_agent
    ).toPlaybackConfigDto()
}
