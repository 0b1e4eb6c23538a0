/*
 * Fetches events, categories, channels, stream configs, app config, releases and device sessions
 * from the backend's tables and turns the rows into DTOs or domain channels. Every public read
 * goes through send: get adds decodeList, while the event-server read parses the raw text itself.
 * send builds the table URL, sets the key headers, runs on the IO dispatcher and returns JSON
 * text, which one lenient Json instance decodes. Channel reads also write their stream configs
 * into PlaybackConfigMemoryCache, and the event-server read writes to that cache and to
 * LiveEventStore.
 */
package app.data.serializers

import allato.playback.parseServerList
import app.playback.LiveEventStore
import com.allato.tv.data.models.PlaybackConfigMemoryCache
import com.allato.tv.data.models.SmartChannelClassifier
import com.allato.tv.data.models.SportsCategoryDto
import com.allato.tv.data.models.SportsEventDto
import com.allato.tv.data.models.StreamPlaybackConfigDto
import com.allato.tv.data.remote.AppConfigRowDto
import com.allato.tv.data.remote.BackendSetting
import com.allato.tv.data.remote.DeviceSessionDto
import com.allato.tv.domain.models.AppReleaseDto
import com.allato.tv.domain.models.LiveChannel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray
import org.json.JSONObject

/**
 * The backend's tables, read over PostgREST (baseUrl/rest/v1/<table>, apikey and Bearer headers).
 * With a blank [BackendSetting] every read gives an empty answer and nothing is sent. A non-2xx
 * answer or a network error throws IOException.
 */
object SportsStreamRepository {

    /**
     * ignoreUnknownKeys lets rows carry columns the DTOs lack. coerceInputValues turns a null for
     * a non-nullable property that has a default into that default instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    /** A row of live_channels; the stream itself is a stream_configs row with ownerType CHANNEL. */
    @Serializable
    private data class LiveChannelRowDto(
        val id: String,
        val name: String,
        @SerialName("logo_url") val logoUrl: String? = null,
        val category: String? = null,
        val language: String? = null,
        val protocol: String? = "HLS",
        @SerialName("drm_type") val drmType: String? = "NONE",
    ) {
        // The classifier settles language and category from the name and the raw values.
        fun toDomain(favoriteIds: Set<String>): LiveChannel {
            // classify returns the settled (language, category) pair, which shadows the row's raw
            // fields below; a missing raw value is passed as an empty string.
            val (language, category) = SmartChannelClassifier.classify(name, category.orEmpty(), language.orEmpty())
            // An explicit JSON null in protocol or drm_type still decodes as null, so the HLS and
            // NONE fallbacks here are needed. categorySlug is the settled category lowercased,
            // e.g. "Sports" gives "sports".
            return LiveChannel(
                id = id,
                name = name,
                logoUrl = logoUrl.orEmpty(),
                languageCode = SmartChannelClassifier.languageNameToCode(language),
                languageName = language,
                categorySlug = category.lowercase(),
                categoryName = category,
                protocol = protocol ?: "HLS",
                drmScheme = drmType ?: "NONE",
                isFavorite = id in favoriteIds,
                isDevelopmentSample = false,
            )
        }
    }

    /**
     * Query parameters use PostgREST filter syntax, column=eq.value; only active rows come back,
     * earliest start_time first.
     */
    suspend fun fetchEvents(): List<SportsEventDto> =
        get("sports_events", "select=*&is_active=eq.true&order=start_time.asc", SportsEventDto.serializer())

    /**
     * Only active categories, in ascending sort_order.
     */
    suspend fun fetchCategories(): List<SportsCategoryDto> =
        get("sports_categories", "select=*&is_active=eq.true&order=sort_order.asc", SportsCategoryDto.serializer())

    /**
     * The active channels, mapped to domain channels with [favoriteIds] marked, and their stream
     * configs put into PlaybackConfigMemoryCache.
     */
    suspend fun refreshChannels(favoriteIds: Set<String> = emptySet()): List<LiveChannel> {
        // The channel rows are fetched first; the config request is sent only when at least one
        // active channel came back.
        val rows = get("live_channels", "select=*&is_active=eq.true&order=sort_order.asc", LiveChannelRowDto.serializer())
        // Every CHANNEL config is fetched in one request and cached by its itemId, without
        // filtering to the active channels just read.
        if (rows.isNotEmpty()) {
            get("stream_configs", "select=*&ownerType=eq.CHANNEL&order=sort_order.asc", StreamPlaybackConfigDto.serializer())
                .forEach { PlaybackConfigMemoryCache.putChannelConfig(it.itemId, it) }
        }
        // Mapping runs after the configs are cached, so the returned channels' configs are already
        // in the cache wherever a row exists.
        return rows.map { it.toDomain(favoriteIds) }
    }

    /**
     * limit=1 with ascending sort_order picks the channel's lowest sort_order config. The id is
     * URL-encoded, so an & or a space cannot break the query. With no row, the result is null and
     * the cache is left unchanged.
     */
    suspend fun fetchChannelConfig(channelId: String): StreamPlaybackConfigDto? =
        get("stream_configs", "select=*&ownerType=eq.CHANNEL&itemId=eq.${enc(channelId)}&order=sort_order.asc&limit=1", StreamPlaybackConfigDto.serializer())
            .firstOrNull()?.also { PlaybackConfigMemoryCache.putChannelConfig(channelId, it) }

    /**
     * The event's servers (stream_configs rows with ownerType EVENT, in sort_order): the first goes
     * into PlaybackConfigMemoryCache, and all of them, named by their server_name, into
     * LiveEventStore as the event's server list.
     */
    suspend fun fetchStreamConfigs(eventId: String): List<StreamPlaybackConfigDto> {
        // Parsed as a raw JsonArray rather than through get, so each row's server_name can be read
        // from the raw JSON next to its decoded DTO.
        val rows = json.parseToJsonElement(
            send("GET", "stream_configs", "select=*&ownerType=eq.EVENT&itemId=eq.${enc(eventId)}&order=sort_order.asc", null)
        ).jsonArray
        // configs[i] and rows[i] come from the same row; the indexed loop below relies on that.
        val configs = rows.map { json.decodeFromJsonElement(StreamPlaybackConfigDto.serializer(), it) }
        // When the event has no servers, nothing is cached or stored and the empty list is
        // returned.
        val first = configs.firstOrNull() ?: return configs
        PlaybackConfigMemoryCache.putEventConfig(eventId, first)
        val entries = JSONArray()
        // Ids are 1-based: the third config becomes srv_3, and without a server_name it is named
        // "Server 3".
        configs.forEachIndexed { i, config ->
            val name = rows[i].jsonObject["server_name"]?.jsonPrimitive?.contentOrNull ?: "Server ${i + 1}"
            // JSONObject.put with a null value leaves that key out, so a config's null fields do
            // not appear in its entry.
            entries.put(
                JSONObject().put("id", "srv_${i + 1}").put("server_name", name).put("stream_url", config.streamUrl)
                    .put("source_type", config.sourceType).put("protocol", config.protocol).put("drm_type", config.drmType)
                    .put("license_url", config.licenseUrl).put("clearkey_inline_pairs", config.clearKeyInlinePairs)
                    .put("referer", config.referer).put("origin", config.origin).put("cookie_header", config.cookieHeader)
                    .put("user_agent", config.userAgent)
            )
        }
        // parseServerList gets the array as JSON text together with the first config, and its
        // result is stored under eventId.
        LiveEventStore.updateEvent(eventId, parseServerList(entries.toString(), first))
        return configs
    }

    /**
     * Only the key and value columns are selected, with no filter, so every row comes back.
     */
    suspend fun fetchAppConfig(): List<AppConfigRowDto> =
        get("app_config", "select=key,value", AppConfigRowDto.serializer())

    /** The newest published release of this package, or null when there is none. */
    suspend fun fetchLatestAppRelease(): AppReleaseDto? =
        get("app_releases", "select=*&status=eq.PUBLISHED&package_id=eq.com.allato.tv&order=version_code.desc&limit=1", AppReleaseDto.serializer())
            .firstOrNull()

    /**
     * This device's session; a device the backend does not know yet is registered first.
     */
    suspend fun fetchDeviceSession(deviceId: String): DeviceSessionDto? {
        // A blank id returns null before any request is made.
        if (deviceId.isBlank()) return null
        get("device_sessions", "select=*&device_id=eq.${enc(deviceId)}&limit=1", DeviceSessionDto.serializer())
            .firstOrNull()?.let { return it }
        // When no row exists, a new session with this device id and a fixed appVersion is posted.
        // Prefer return=representation (set in send) makes the backend answer with the inserted
        // row, decoded as a one-element list.
        val body = json.encodeToString(DeviceSessionDto.serializer(), DeviceSessionDto(deviceId = deviceId, appVersion = "1.5.4"))
        return decodeList(send("POST", "device_sessions", "", body), DeviceSessionDto.serializer()).firstOrNull()
    }

    /**
     * Form-encodes values for the query, e.g. a space becomes + and & becomes %26.
     */
    private fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * A body that is not a JSON array of matching objects makes the decoder throw a
     * SerializationException rather than an IOException.
     */
    private suspend fun <T> get(table: String, query: String, serializer: KSerializer<T>): List<T> =
        decodeList(send("GET", table, query, null), serializer)

    private fun <T> decodeList(text: String, serializer: KSerializer<T>): List<T> =
        json.decodeFromString(ListSerializer(serializer), text)

    /** The answer's body, "[]" when the setting is blank; a non-2xx answer throws IOException. */
    private suspend fun send(method: String, table: String, query: String, body: String?): String =
        withContext(Dispatchers.IO) {
            // The setting is read on every call, so a changed BackendSetting applies to the next
            // request. A trailing slash is trimmed so the path never contains "//rest".
            val baseUrl = BackendSetting.baseUrl.trimEnd('/')
            val key = BackendSetting.apiKey.trim()
            // With a blank URL or key, no connection is opened and the empty-array text is
            // returned, which decodes to an empty list.
            if (baseUrl.isBlank() || key.isBlank()) return@withContext "[]"
            // An empty query adds no "?"; e.g. the POST goes to baseUrl/rest/v1/device_sessions.
            val conn = URL("$baseUrl/rest/v1/$table" + (if (query.isEmpty()) "" else "?$query")).openConnection() as HttpURLConnection
            try {
                conn.requestMethod = method
                conn.connectTimeout = 10_000
                // Connect and read each wait 10 seconds; a timeout throws SocketTimeoutException,
                // which is an IOException.
                conn.readTimeout = 10_000
                conn.setRequestProperty("apikey", key)
                // The same key is sent as both the apikey header and the Bearer token.
                conn.setRequestProperty("Authorization", "Bearer $key")
                conn.setRequestProperty("Accept", "application/json")
                // Only a request with a body, the POST, writes output and asks for the inserted
                // row back.
                if (body != null) {
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.setRequestProperty("Prefer", "return=representation")
                    conn.outputStream.use { it.write(body.toByteArray()) }
                }
                // responseCode sends the request. The code is checked before inputStream is read,
                // because reading the body of a 4xx or 5xx answer would throw.
                val code = conn.responseCode
                if (code !in 200..299) throw IOException("$method $table: HTTP $code")
                // An empty 2xx body, such as a 204, becomes "[]", so decoding yields an empty
                // list.
                conn.inputStream.bufferedReader().use { it.readText() }.ifBlank { "[]" }
            } finally {
                // disconnect runs both on success and when an exception is thrown.
                conn.disconnect()
            }
        }
}
