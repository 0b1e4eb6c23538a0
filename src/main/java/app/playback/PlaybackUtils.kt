package app.playback

import android.net.Uri
import android.util.Base64
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.allato.tv.data.models.StreamPlaybackConfigDto
import org.json.JSONArray
import org.json.JSONObject

/** Builds the media source for a playback config: container, request headers and ClearKey DRM. */
object PlaybackUtils {

    fun createMediaSource(clearKeyLicense: String?, config: StreamPlaybackConfigDto): MediaSource {
        val headers = LinkedHashMap<String, String>()
        if (config.referer.isNotBlank()) headers["Referer"] = config.referer
        if (config.origin.isNotBlank()) headers["Origin"] = config.origin
        if (config.cookieHeader.isNotBlank()) headers["Cookie"] = config.cookieHeader
        headers.putAll(config.requestHeaders.filterValues { it.isNotBlank() })
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setDefaultRequestProperties(headers)
        if (config.userAgent.isNotBlank()) dataSourceFactory.setUserAgent(config.userAgent)

        val kind = streamKind(config)
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.parse(config.streamUrl))
            .apply {
                when (kind) {
                    "HLS" -> setMimeType(MimeTypes.APPLICATION_M3U8)
                    "DASH" -> setMimeType(MimeTypes.APPLICATION_MPD)
                }
            }
            .build()

        val factory: MediaSource.Factory = when (kind) {
            "HLS" -> HlsMediaSource.Factory(dataSourceFactory)
            "DASH" -> DashMediaSource.Factory(dataSourceFactory)
            else -> ProgressiveMediaSource.Factory(dataSourceFactory)
        }
        val keySet = clearKeyLicense?.takeIf { it.isNotBlank() }
            ?: inlinePairsToKeySet(config.clearKeyInlinePairs.ifBlank { config.drm.clearKeyInlinePairs.orEmpty() })
        if (keySet != null) {
            val manager = DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .setMultiSession(false)
                .build(LocalMediaDrmCallback(keySet.toByteArray(Charsets.UTF_8)))
            factory.setDrmSessionManagerProvider(FixedDrmSessionProvider(manager, 0))
        }
        return factory.createMediaSource(mediaItem)
    }

    /** HLS for HLS/M3U8 sources or .m3u8 URLs, DASH for DASH/MPD or .mpd, else progressive. */
    private fun streamKind(config: StreamPlaybackConfigDto): String {
        val protocol = config.protocol.uppercase()
        val sourceType = config.sourceType.uppercase()
        val path = Uri.parse(config.streamUrl).path.orEmpty().lowercase()
        return when {
            protocol == "DASH" || sourceType == "MPD" || path.endsWith(".mpd") -> "DASH"
            protocol == "HLS" || sourceType == "M3U8" || path.endsWith(".m3u8") -> "HLS"
            else -> "PROGRESSIVE"
        }
    }

    /** "kidHex:keyHex,kidHex:keyHex" as a ClearKey JSON key set, or null when no pair is usable. */
    internal fun inlinePairsToKeySet(pairs: String): String? {
        val keys = JSONArray()
        pairs.split(',', ';', '\n').map { it.trim() }.filter { it.contains(':') }.forEach { pair ->
            val (kid, key) = pair.split(':', limit = 2).map { it.trim() }
            if (kid.isNotEmpty() && key.isNotEmpty()) {
                keys.put(JSONObject().put("kty", "oct").put("kid", hexToBase64Url(kid)).put("k", hexToBase64Url(key)))
            }
        }
        if (keys.length() == 0) return null
        return JSONObject().put("keys", keys).put("type", "temporary").toString()
    }

    private fun hexToBase64Url(hex: String): String {
        val clean = hex.replace("-", "")
        val bytes = ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
