/*
 * Turns raw stream descriptions into a list of playable server options, and keeps an encrypted
 * audit log in app preferences. Input can be a plain URL with a pipe-separated header section,
 * base64 JSON carried after a '#allato_servers=' or '#allato_event_json=' marker, raw JSON, or a
 * remote .json file. parseServerList tries these forms in a fixed order and stops at the first
 * that yields servers. Each JSON entry goes through parseServerEntry, which merges its own fields
 * with the inline header section from parseStreamSource and with DTO defaults to pick DRM type,
 * key model and stream format. The audit log functions share one Android Keystore AES-GCM key and
 * one preferences entry, and store the IV in front of the ciphertext.
 */
package allato.playback

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.playback.ParsedInlineUrl
import com.allato.tv.data.models.StreamPlaybackConfigDto
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Always throws. Because the return type is Unit rather than Nothing, code after a call is not
 * treated as unreachable.
 */
internal fun failIllegalArgument(s: String) {
    throw IllegalArgumentException(s)
}

/**
 * Returns a 32-character lowercase hex id when it can, otherwise the trimmed input with dashes
 * removed. A UUID-style or plain hex value is matched first. Failing that, the raw text is read as
 * base64url and accepted only if it decodes to exactly 16 bytes. Example: a 22-character base64url
 * key has length % 4 == 2, gets "==" appended to reach 24 characters, decodes to 16 bytes and
 * comes back as 32 hex digits.
 */
internal fun normalizeKeyId(raw: String): String {
    val cleaned = raw.trim().replace("-", "")
    val hexRegex = Regex("^[0-9a-fA-F]{32}$")
    if (cleaned.matches(hexRegex)) {
        return cleaned.lowercase()
    }
    return try {
        // Uses the untouched raw text, because here '-' is a base64url digit (mapped to '+')
        // rather than a separator.
        var base64 = raw.trim().replace('-', '+').replace('_', '/')
        // A remainder of 1 is left unpadded. If decoding then throws, the catch returns the
        // cleaned text.
        val padLen = base64.length % 4
        if (padLen == 2) base64 += "=="
        else if (padLen == 3) base64 += "="
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        if (bytes.size == 16) {
            // Each byte becomes two lowercase hex digits. Negative bytes still print as two
            // digits, because the formatter treats them as unsigned for 'x'.
            bytes.joinToString("") { "%02x".format(it) }
        } else cleaned
    } catch (e: Exception) {
        cleaned
    }
}

/**
 * Decodes base64 or base64url text into a UTF-8 string, adding any missing '=' padding first.
 * Returns null when decoding throws.
 */
internal fun decodeBase64Url(input: String): String? {
    return try {
        var base64 = input.trim().replace('-', '+').replace('_', '/')
        val padLen = base64.length % 4
        if (padLen == 2) base64 += "=="
        else if (padLen == 3) base64 += "="
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        String(bytes, Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}

/**
 * Guesses the DRM system from a license URL by case-insensitive substring matches against a fixed
 * list. Every URL that matches none of them is reported as CLEARKEY.
 */
internal fun detectDrmFromLicenseUrl(url: String): String {
    val lower = url.lowercase()
    if (lower.contains("widevine") || lower.contains("/wv") || lower.contains("wvproxy") || lower.contains("axinom") || lower.contains("irdeto") || lower.contains("ezdrm") || lower.contains("pallycon")) {
        return "WIDEVINE"
    }
    return "CLEARKEY"
}

/**
 * Classifies a stream as a (source type, protocol) pair from URL hints and overrides. Checks run
 * in priority order DASH, HLS, MP4, MKV, so a URL containing both ".m3u8" and "format=mpd"
 * resolves to ("MPD","DASH"). MP4 and MKV need the URL to end with the extension, so
 * "movie.mp4?token=1" is not matched by its URL. When no hint matches, a CLEARKEY or WIDEVINE DRM
 * type implies DASH; otherwise the result is ("AUTO","AUTO").
 */
internal fun resolveStreamFormat(url: String, sourceTypeOverride: String, protocolOverride: String, drmType: String): Pair<String, String> {
    val lowerUrl = url.lowercase()
    val upperOverride = sourceTypeOverride.uppercase()
    val upperProto = protocolOverride.uppercase()
    // Source-type overrides match by prefix, so a value starting with "MPD" still counts as DASH.
    // Protocol overrides must match exactly after upper-casing.
    val isDash = lowerUrl.contains(".mpd") || lowerUrl.contains("format=mpd") || upperOverride.startsWith("MPD") || upperProto == "DASH"
    val isHls = lowerUrl.contains(".m3u8") || lowerUrl.contains("format=m3u8") || upperOverride.startsWith("M3U8") || upperProto == "HLS"
    val isMp4 = lowerUrl.endsWith(".mp4") || upperOverride == "MP4" || upperProto == "MP4"
    val isMkv = lowerUrl.endsWith(".mkv") || upperOverride == "MKV" || upperProto == "MKV"

    return when {
        isDash -> Pair("MPD", "DASH")
        isHls -> Pair("M3U8", "HLS")
        isMp4 -> Pair("MP4", "MP4")
        isMkv -> Pair("MKV", "MKV")
        drmType == "CLEARKEY" || drmType == "WIDEVINE" -> Pair("MPD", "DASH")
        else -> Pair("AUTO", "AUTO")
    }
}

/**
 * Cuts the URL at whichever marker appears first, so
 * "u|Referer=r#allato_event_json=X#allato_servers=Y" becomes "u|Referer=r". Text with neither
 * marker is only trimmed.
 */
internal fun stripServerMarkers(rawUrl: String): String {
    var clean = rawUrl.trim()
    val iServer = clean.indexOf("#allato_servers=")
    val iEventJson = clean.indexOf("#allato_event_json=")
    // The -1 for a missing marker is filtered out before taking the minimum, so it never wins.
    val firstMarker = listOf(iServer, iEventJson).filter { it >= 0 }.minOrNull() ?: -1
    if (firstMarker >= 0) {
        clean = clean.substring(0, firstMarker).trim()
    }
    return clean
}

/**
 * Splits an inline source into the base URL and a header section, then maps known keys to headers
 * and DRM fields. Unknown keys pass through as raw headers under their original spelling. Later
 * keys overwrite earlier ones, and the resulting scheme depends on key order: a license URL sets
 * the scheme only if none is set yet, while a widevine URL or an inline key pair sets it
 * unconditionally. Empty fields in the result are "" rather than null.
 */
internal fun parseStreamSource(rawInput: String): ParsedInlineUrl {
    val cleanInput = stripServerMarkers(rawInput)
    val iPipe = cleanInput.indexOf('|')
    val iQPipe = cleanInput.indexOf("?|")

    val baseUrl: String
    val headersStr: String

    if (iQPipe >= 0 && (iPipe < 0 || iQPipe <= iPipe)) {
        baseUrl = cleanInput.substring(0, iQPipe).trim()
        headersStr = cleanInput.substring(iQPipe + 2).trim()
    } else if (iPipe >= 0) {
        baseUrl = cleanInput.substring(0, iPipe).trim()
        headersStr = cleanInput.substring(iPipe + 1).trim()
    } else {
        baseUrl = cleanInput
        headersStr = ""
    }

    val headersMap = mutableMapOf<String, String>()
    var drmSchemeRes = ""
    var drmLicenseUrlRes = ""
    var keyRes = ""
    var refererRes = ""
    var originRes = ""
    var userAgentRes = ""
    var cookieRes = ""

    if (headersStr.isNotBlank()) {
        // Split only before known keys so that values may themselves contain '&'
        val splits = Regex("(?i)(?:^|&)(?=(?:referer|referrer|http-referer|origin|http-origin|user-agent|http-user-agent|user_agent|cookie|drmscheme|drm_scheme|drmtype|drmlicense|drm_license|clearkey|clearkeys|widevine|widevine_url|wv_license|licenseurl|license_url|license)=)").split(headersStr)
        // Pieces are split before each known key, and the joining '&' is consumed, so
        // "referer=a&b&origin=c" gives "referer=a&b" and "origin=c". An unknown key that follows a
        // known one stays in that key's value: "referer=r&X-Foo=1" sets Referer to "r&X-Foo=1".
        // trimEnd removes a leftover trailing '&'.
        val allPairs = splits.map { it.trim().trimEnd('&') }
        val inlinePairs = allPairs.filter { it.contains("=") }
        // With no known key to split before, the section is split at every '&'.
        val queryParams = if (splits.size < 2) headersStr.split("&") else inlinePairs
        for (pair in queryParams) {
            val eq = pair.indexOf('=')
            // eq > 0 drops pieces without '=' and pieces with nothing before it, such as "=x".
            if (eq > 0) {
                val key = pair.substring(0, eq).trim()
                val rawValue = pair.substring(eq + 1).trim()
                // Percent-decoding runs only when one of these three escapes is present, so
                // "a%2Cb" stays encoded. When decoding does run, it also turns any '+' in the
                // value into a space.
                val value = if (rawValue.contains("%20") || rawValue.contains("%3A") || rawValue.contains("%2F")) {
                    try { java.net.URLDecoder.decode(rawValue, "UTF-8") } catch (e: Exception) { rawValue }
                } else {
                    rawValue
                }
                val keyLower = key.lowercase()
                when (keyLower) {
                    "referer", "referrer", "http-referer" -> {
                        headersMap["Referer"] = value
                        refererRes = value
                    }
                    "origin", "http-origin" -> {
                        headersMap["Origin"] = value
                        originRes = value
                    }
                    "user-agent", "http-user-agent", "user_agent" -> {
                        headersMap["User-Agent"] = value
                        userAgentRes = value
                    }
                    "cookie" -> {
                        headersMap["Cookie"] = value
                        cookieRes = value
                    }
                    "drmscheme", "drm_scheme", "drmtype" -> {
                        val upper = value.uppercase()
                        // "WIDE" is tested before "CLEAR", so a value containing both maps to
                        // WIDEVINE. Unrecognised values are kept upper-cased as given.
                        drmSchemeRes = if (upper.contains("WIDE") || upper.contains("WV")) "WIDEVINE" else if (upper.contains("CLEAR") || upper.contains("CK")) "CLEARKEY" else upper
                    }
                    "drmlicense", "drm_license", "license_url", "licenseurl", "license" -> {
                        // A license value counts as a URL if it has an http(s) scheme. Otherwise
                        // any value containing ':' is taken as an inline kid:key list and forces
                        // CLEARKEY. Values fitting neither case are ignored.
                        if (value.startsWith("http://", ignoreCase = true) || value.startsWith("https://", ignoreCase = true)) {
                            drmLicenseUrlRes = value
                            if (drmSchemeRes.isBlank()) drmSchemeRes = detectDrmFromLicenseUrl(value)
                        } else if (value.contains(":")) {
                            keyRes = value
                            drmSchemeRes = "CLEARKEY"
                        }
                    }
                    "widevine_url", "wv_license", "widevine" -> {
                        // Non-URL values under these keys are ignored.
                        if (value.startsWith("http://", ignoreCase = true) || value.startsWith("https://", ignoreCase = true)) {
                            drmLicenseUrlRes = value
                            drmSchemeRes = "WIDEVINE"
                        }
                    }
                    "clearkeys", "clearkey" -> {
                        if (value.startsWith("http://", ignoreCase = true) || value.startsWith("https://", ignoreCase = true)) {
                            drmLicenseUrlRes = value
                            if (drmSchemeRes.isBlank()) drmSchemeRes = "CLEARKEY"
                        } else if (value.contains(":")) {
                            keyRes = value
                            drmSchemeRes = "CLEARKEY"
                        }
                    }
                    else -> {
                        headersMap[key] = value
                    }
                }
            }
        }
    }

    return ParsedInlineUrl(
        cleanUrl = baseUrl,
        headers = headersMap,
        referer = refererRes,
        origin = originRes,
        userAgent = userAgentRes,
        cookie = cookieRes,
        drmScheme = drmSchemeRes,
        key = keyRes,
        drmLicenseUrl = drmLicenseUrlRes
    )
}

/**
 * Collects ClearKey pairs as "kid:key" strings, comma-joined and de-duplicated, or returns "" if
 * there are none. An explicit clearkey_inline_pairs value containing ':' is returned untouched.
 * Otherwise array entries and a kid-to-key map both contribute. The nested "drm" object and the
 * single kid/key fields are consulted only while nothing has been found. Array entries accept
 * normalized values of 16 or more characters, while the map form needs exactly 32, so a
 * 20-character non-hex id passes in an array but not in a map.
 */
internal fun extractClearKeyPairs(obj: org.json.JSONObject): String {
    val explicit = obj.optString("clearkey_inline_pairs", "").trim()
    if (explicit.contains(":")) return explicit

    val pairs = mutableListOf<String>()

    // Parse top-level "clear_keys", "clearkey_keys", "keys" arrays
    val jsKeys = obj.optJSONArray("clear_keys") ?: obj.optJSONArray("clearkey_keys") ?: obj.optJSONArray("keys")
    if (jsKeys != null) {
        for (j in 0 until jsKeys.length()) {
            val k = jsKeys.optJSONObject(j) ?: continue
            // The first field name present wins even if its value is empty, because optString uses
            // the fallback only for a missing key.
            val kid = k.optString("kid", k.optString("keyId", k.optString("key_id", ""))).trim()
            val keyRaw = k.optString("key", k.optString("k", k.optString("keyValue", ""))).trim()
            if (kid.isNotBlank() && keyRaw.isNotBlank()) {
                val kidHex = normalizeKeyId(kid)
                val keyHex = normalizeKeyId(keyRaw)
                if (kidHex.length >= 16 && keyHex.length >= 16) {
                    pairs.add("$kidHex:$keyHex")
                }
            }
        }
    }

    // Parse top-level "clearKeys", "clearkey", or "drm_keys" object format
    val keyMap = obj.optJSONObject("clearKeys") ?: obj.optJSONObject("clearkey") ?: obj.optJSONObject("drm_keys")
    if (keyMap != null) {
        val keys = keyMap.keys()
        while (keys.hasNext()) {
            val kidRaw = keys.next()
            val keyRaw = keyMap.optString(kidRaw, "").trim()
            // Values beginning with "http" are skipped, so a license URL stored in the same map is
            // not treated as a key.
            if (keyRaw.isNotBlank() && !keyRaw.startsWith("http")) {
                val kidHex = normalizeKeyId(kidRaw)
                val keyHex = normalizeKeyId(keyRaw)
                if (kidHex.length == 32 && keyHex.length == 32) {
                    pairs.add("$kidHex:$keyHex")
                }
            }
        }
    }

    // Fall back to the nested "drm" object when nothing was found so far
    val drmObj = obj.optJSONObject("drm")
    if (drmObj != null) {
        // A non-empty nested result is returned at once, which skips this object's own single
        // kid/key fields.
        if (pairs.isEmpty()) {
            val nestedPairs = extractClearKeyPairs(drmObj)
            if (nestedPairs.isNotBlank()) return nestedPairs
        }
    }

    // Single inline kid/key fields
    val singleKid = obj.optString("kid", obj.optString("key_id", "")).trim()
    val singleKeyVal = obj.optString("key", obj.optString("drm_key", "")).trim()
    // Single fields are used only when no other source produced a pair.
    if (singleKid.isNotBlank() && singleKeyVal.isNotBlank() && pairs.isEmpty()) {
        val kidHex = normalizeKeyId(singleKid)
        val keyHex = normalizeKeyId(singleKeyVal)
        if (kidHex.length >= 16 && keyHex.length >= 16) {
            pairs.add("$kidHex:$keyHex")
        }
    }

    // distinct removes exact duplicates only, such as the same pair listed in both the array and
    // the map.
    return pairs.distinct().joinToString(",")
}

/**
 * Builds one server option from a JSON entry. Returns null when no URL field is set, or when the
 * URL is empty once its header section is removed. Each value is the first non-blank one from a
 * fixed list: JSON fields first, then what parseStreamSource found in the URL, then the DTO. The
 * index only feeds defaults, so entry 0 becomes "Server 1" with id "srv_1".
 */
internal fun parseServerEntry(obj: org.json.JSONObject, index: Int, dto: StreamPlaybackConfigDto?): app.playback.LiveEventServerOption? {
    val urlRaw = listOf(
        obj.optString("stream_url", ""),
        obj.optString("source_url", ""),
        obj.optString("url", ""),
        obj.optString("link", ""),
        obj.optString("m3u8", ""),
        obj.optString("mpd", "")
    ).firstOrNull { it.isNotBlank() }?.trim() ?: return null
    val parsedUrl = parseStreamSource(urlRaw)
    val streamUrl = parsedUrl.cleanUrl
    if (streamUrl.isBlank()) return null

    val serverName = listOf(
        obj.optString("server_name", ""),
        obj.optString("name", ""),
        obj.optString("title", ""),
        obj.optString("label", "")
    ).firstOrNull { it.isNotBlank() }?.trim() ?: ("Server " + (index + 1))

    val drmObj = obj.optJSONObject("drm")
    val clearkeyPairs = extractClearKeyPairs(obj)
    // Key fields in the JSON outrank a key pair written in the URL's header section.
    val extractedClearKeyPairs = if (clearkeyPairs.isNotBlank()) clearkeyPairs else parsedUrl.key
    val licenseUrl = listOf(
        obj.optString("license_url", ""),
        obj.optString("drm_license_url", ""),
        obj.optString("widevine_url", ""),
        obj.optString("wv_license", ""),
        obj.optString("clearkey_url", ""),
        drmObj?.optString("license_url", "") ?: "",
        drmObj?.optString("licenseUrl", "") ?: "",
        parsedUrl.drmLicenseUrl
    ).firstOrNull { it.isNotBlank() }?.trim() ?: ""

    // "NONE" is skipped like a blank, so a later source can still name a scheme.
    val drmSchemeStr = listOf(
        obj.optString("drm_type", ""),
        obj.optString("drm_scheme", ""),
        drmObj?.optString("scheme", "") ?: "",
        parsedUrl.drmScheme
    ).firstOrNull { it.isNotBlank() && !it.equals("NONE", ignoreCase = true) }?.uppercase() ?: ""

    // Any key pair forces CLEARKEY, even when the scheme names Widevine. Only without pairs do the
    // scheme, and then the license URL, decide.
    val drmType = when {
        extractedClearKeyPairs.isNotBlank() -> "CLEARKEY"
        drmSchemeStr.contains("WIDE") || drmSchemeStr.contains("WV") -> "WIDEVINE"
        drmSchemeStr.contains("CLEAR") || drmSchemeStr.contains("CK") -> "CLEARKEY"
        licenseUrl.isNotBlank() -> detectDrmFromLicenseUrl(licenseUrl)
        else -> "NONE"
    }

    // A comma means more than one "kid:key" pair, as joined by extractClearKeyPairs. Pairs outrank
    // a license URL here too.
    val drmKeyModel = when {
        extractedClearKeyPairs.contains(",") -> "MULTI_PAIR"
        extractedClearKeyPairs.isNotBlank() -> "SINGLE_PAIR"
        licenseUrl.isNotBlank() -> "URL"
        else -> "NONE"
    }

    // JSON fields override the DTO. A field that is present but empty is passed on as "" and does
    // not fall back.
    val sourceTypeOverride = obj.optString("source_type", dto?.sourceType ?: "")
    val protocolOverride = obj.optString("protocol", dto?.protocol ?: "")
    // The first element ("MPD", "M3U8", ...) goes to protocol and the second ("DASH", "HLS", ...)
    // goes to source_type.
    val classif = resolveStreamFormat(streamUrl, sourceTypeOverride, protocolOverride, drmType)

    val headersJson = obj.optJSONObject("headers")
    // Fallback order is the top-level field, then the entry's headers object, then the inline URL
    // section, then the DTO. An absent "referer" with headers.Referer set gives that value. A
    // present but empty "referer" skips the headers object and falls to the URL section.
    val referer = obj.optString("referer", headersJson?.optString("Referer", "") ?: "").ifBlank { parsedUrl.referer }.ifBlank { dto?.referer ?: "" }
    val origin = obj.optString("origin", headersJson?.optString("Origin", "") ?: "").ifBlank { parsedUrl.origin }.ifBlank { dto?.origin ?: "" }
    val userAgent = obj.optString("user_agent", headersJson?.optString("User-Agent", "") ?: "").ifBlank { parsedUrl.userAgent }.ifBlank { dto?.userAgent ?: "" }
    // cookie_header is checked before cookie.
    val cookie = obj.optString("cookie_header", obj.optString("cookie", headersJson?.optString("Cookie", "") ?: "")).ifBlank { parsedUrl.cookie }.ifBlank { dto?.cookieHeader ?: "" }

    val sId = obj.optString("id", "srv_${index + 1}")

    return app.playback.LiveEventServerOption(
        id = sId,
        server_name = serverName,
        stream_url = streamUrl,
        protocol = classif.first,
        source_type = classif.second,
        drm_type = drmType,
        drm_key_model = drmKeyModel,
        license_url = licenseUrl,
        clearkey_inline_pairs = extractedClearKeyPairs,
        referer = referer,
        origin = origin,
        cookie = cookie,
        user_agent = userAgent
    )
}

/**
 * Turns text into server options by trying each stage in order, only while nothing has been found
 * yet: a '#allato_servers=' base64 JSON array, a '#allato_event_json=' base64 JSON object, the
 * text itself as JSON, and finally the text as a single plain URL. Null or blank text gives an
 * empty list. Parse errors in any stage are swallowed, so the next stage can still run.
 */
internal fun parseServerList(text: String?, dto: StreamPlaybackConfigDto?): List<app.playback.LiveEventServerOption> {
    val trimmed = text?.trim() ?: ""
    if (trimmed.isBlank()) return emptyList()

    val servers = mutableListOf<app.playback.LiveEventServerOption>()

    // 1. Check for the base64-encoded #allato_servers JSON array marker block
    val markerServers = "#allato_servers="
    val startIdxServers = trimmed.indexOf(markerServers)
    if (startIdxServers >= 0) {
        // The payload runs to the next '#' or to the end, so any marker after it is not part of
        // it.
        val encoded = trimmed.substring(startIdxServers + markerServers.length).substringBefore('#').trim()
        val decoded = decodeBase64Url(encoded)
        if (!decoded.isNullOrBlank()) {
            try {
                val arr = org.json.JSONArray(decoded)
                for (i in 0 until arr.length()) {
                    // Non-object items are skipped. Entries rejected by parseServerEntry leave
                    // gaps, but later entries keep their original index for default names, so a
                    // rejected first entry means the list starts with "Server 2".
                    val obj = arr.optJSONObject(i) ?: continue
                    parseServerEntry(obj, i, dto)?.let { servers.add(it) }
                }
            } catch (e: Exception) {
            }
        }
    }

    // 1b. Check for the base64-encoded #allato_event_json block containing a JSONObject with a "servers", "links" or "streams" array
    if (servers.isEmpty()) {
        val markerEventJson = "#allato_event_json="
        val startIdxJson = trimmed.indexOf(markerEventJson)
        if (startIdxJson >= 0) {
            val encodedJson = trimmed.substring(startIdxJson + markerEventJson.length).substringBefore('#').trim()
            val decodedJson = decodeBase64Url(encodedJson)
            if (!decodedJson.isNullOrBlank()) {
                try {
                    val obj = org.json.JSONObject(decodedJson)
                    val arr = obj.optJSONArray("servers") ?: obj.optJSONArray("links") ?: obj.optJSONArray("streams")
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            val entry = arr.optJSONObject(i) ?: continue
                            parseServerEntry(entry, i, dto)?.let { servers.add(it) }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    // 2. Check if the string is a JSON array or JSON object
    if (servers.isEmpty() && (trimmed.startsWith("[") || trimmed.startsWith("{"))) {
        try {
            if (trimmed.startsWith("[")) {
                val arr = org.json.JSONArray(trimmed)
                for (i in 0 until arr.length()) {
                    val obj = arr.optJSONObject(i) ?: continue
                    parseServerEntry(obj, i, dto)?.let { servers.add(it) }
                }
            } else {
                val obj = org.json.JSONObject(trimmed)
                val arr = obj.optJSONArray("servers") ?: obj.optJSONArray("links") ?: obj.optJSONArray("streams")
                if (arr != null) {
                    for (i in 0 until arr.length()) {
                        val entry = arr.optJSONObject(i) ?: continue
                        parseServerEntry(entry, i, dto)?.let { servers.add(it) }
                    }
                } else {
                    // An object with none of the three arrays is treated as a single server entry.
                    parseServerEntry(obj, 0, dto)?.let { servers.add(it) }
                }
            }
        } catch (e: Exception) {
        }
    }

    // 3. Check for single plain stream url (JSON text that gave no server is not one)
    if (servers.isEmpty() && !trimmed.startsWith("[") && !trimmed.startsWith("{")) {
        val parsedUrl = parseStreamSource(trimmed)
        val streamUrl = parsedUrl.cleanUrl
        if (streamUrl.isNotBlank()) {
            // Here the DTO outranks the inline URL section for every field, the reverse of
            // parseServerEntry, where the URL section beats the DTO.
            val clearKeyPairs = dto?.clearKeyInlinePairs.orEmpty().ifBlank { parsedUrl.key }
            val licenseUrl = dto?.licenseUrl.orEmpty().ifBlank { parsedUrl.drmLicenseUrl }
            val drmType = when {
                clearKeyPairs.isNotBlank() -> "CLEARKEY"
                // Only the Widevine case checks the inline scheme. An inline CLEARKEY scheme with
                // no pairs and no license URL falls through to the DTO type.
                dto?.drmType.orEmpty().equals("WIDEVINE", ignoreCase = true) || parsedUrl.drmScheme.contains("WIDE") -> "WIDEVINE"
                licenseUrl.isNotBlank() -> detectDrmFromLicenseUrl(licenseUrl)
                else -> dto?.drmType?.uppercase() ?: "NONE"
            }
            val sourceType = dto?.sourceType.orEmpty()
            val protocol = dto?.protocol.orEmpty()
            val classif = resolveStreamFormat(streamUrl, sourceType, protocol, drmType)

            val drmKeyModel = when {
                clearKeyPairs.contains(",") -> "MULTI_PAIR"
                clearKeyPairs.isNotBlank() -> "SINGLE_PAIR"
                licenseUrl.isNotBlank() -> "URL"
                else -> "NONE"
            }

            servers.add(
                app.playback.LiveEventServerOption(
                    id = "srv_1",
                    server_name = "Server 1 (Primary)",
                    stream_url = parsedUrl.cleanUrl,
                    protocol = classif.first,
                    source_type = classif.second,
                    drm_type = drmType,
                    drm_key_model = drmKeyModel,
                    license_url = licenseUrl,
                    clearkey_inline_pairs = clearKeyPairs,
                    referer = dto?.referer.orEmpty().ifBlank { parsedUrl.referer },
                    origin = dto?.origin.orEmpty().ifBlank { parsedUrl.origin },
                    cookie = dto?.cookieHeader.orEmpty().ifBlank { parsedUrl.cookie },
                    user_agent = dto?.userAgent.orEmpty().ifBlank { parsedUrl.userAgent }
                )
            )
        }
    }
    return servers
}

/**
 * Fetches and parses a remote server list, but only when the path before any query ends in
 * ".json", compared case-insensitively; anything else returns empty without a request. The HTTP
 * GET is blocking, so it must run off the main thread, where Android forbids network calls. A
 * non-2xx status, a timeout after 8 seconds on connect or read, or any other exception gives an
 * empty list.
 */
internal fun fetchRemoteServers(rawUrl: String, dto: StreamPlaybackConfigDto?): List<app.playback.LiveEventServerOption> {
    val clean = stripServerMarkers(rawUrl)
    val pathLower = clean.substringBefore('?').lowercase()
    if (!pathLower.endsWith(".json")) return emptyList()
    return try {
        val conn = (java.net.URL(clean).openConnection() as java.net.HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 8000
            readTimeout = 8000
            setRequestProperty("User-Agent", "AllatoPlayer/1.4.8")
        }
        try {
            if (conn.responseCode in 200..299) {
                // The whole body is read as text, decoded as UTF-8, which is Kotlin's default for
                // bufferedReader.
                val text = conn.inputStream.bufferedReader().use { it.readText() }.trim()
                parseServerList(text, dto)
            } else emptyList()
        } finally {
            // disconnect runs on every exit path, including a non-2xx status.
            conn.disconnect()
        }
    } catch (e: Exception) {
        emptyList()
    }
}

/**
 * These three names tie the writer and the reader together. Changing any of them leaves previously
 * stored logs unreadable or not found, and the reader then returns "[]".
 */
private val androidKeystoreAlias: String = "allato_master_aes256_gcm_key"
private val encryptedPrefsName: String = "allato_encrypted_vault_prefs"
private val auditLogKey: String = "security_threat_audit_log"

/**
 * Returns the keystore AES key under the fixed alias, creating a 256-bit GCM key on first use.
 * Only a key handle is returned; the key material stays inside Android Keystore. Because
 * randomized encryption is required, encryption must let the keystore choose the IV, and callers
 * must read it back from the cipher.
 */
internal fun getOrCreateVaultKey(): SecretKey {
    // load(null) is required before an AndroidKeyStore instance can be queried.
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    (keyStore.getKey(androidKeystoreAlias, null) as? SecretKey)?.let { return it }
    val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    val spec = KeyGenParameterSpec.Builder(androidKeystoreAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .setRandomizedEncryptionRequired(true)
        .build()
    keyGen.init(spec)
    return keyGen.generateKey()
}

/**
 * Encrypts the whole log string and replaces any previously stored log; apply() writes
 * asynchronously. Any failure in keystore, cipher or prefs is silently dropped, and the old value
 * stays. Example: with the usual 12-byte IV and a 128-bit tag, a 100-byte log becomes 1 + 12 + 116
 * = 129 bytes before Base64.
 */
internal fun saveSecurityAuditLog(context: Context, logs: String) {
    try {
        val key = getOrCreateVaultKey()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed because the key requires randomized encryption; the generated IV is read
        // on the next line.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = cipher.iv
        val encrypted = cipher.doFinal(logs.toByteArray(Charsets.UTF_8))
        // Stored layout: [iv length][iv][ciphertext]
        val combined = ByteArray(1 + iv.size + encrypted.size)
        // The IV length is stored in a single byte, which the reader treats as unsigned.
        combined[0] = iv.size.toByte()
        System.arraycopy(iv, 0, combined, 1, iv.size)
        System.arraycopy(encrypted, 0, combined, 1 + iv.size, encrypted.size)
        val encoded = Base64.encodeToString(combined, Base64.NO_WRAP)
        context.applicationContext.getSharedPreferences(encryptedPrefsName, Context.MODE_PRIVATE)
            .edit()
            .putString(auditLogKey, encoded)
            .apply()
    } catch (e: Exception) {
    }
}

/**
 * Returns the decrypted log, or "[]" when nothing is stored, the data is too short or malformed,
 * or decryption fails. A failed decryption includes a GCM tag mismatch caused by altered data or a
 * replaced key.
 */
internal fun readSecurityAuditLog(context: Context): String {
    return try {
        val encoded = context.applicationContext.getSharedPreferences(encryptedPrefsName, Context.MODE_PRIVATE)
            .getString(auditLogKey, null) ?: return "[]"
        val combined = Base64.decode(encoded, Base64.NO_WRAP)
        // 14 bytes is the smallest layout that holds the length byte, a 12-byte IV and at least
        // one more byte.
        if (combined.size < 14) return "[]"
        val ivLen = combined[0].toInt() and 0xFF
        // Rejects IVs shorter than 12 bytes and layouts with no bytes after the IV.
        if (ivLen < 12 || combined.size <= 1 + ivLen) return "[]"
        val iv = combined.copyOfRange(1, 1 + ivLen)
        val cipherText = combined.copyOfRange(1 + ivLen, combined.size)
        val key = getOrCreateVaultKey()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag length must match the one the keystore used when encrypting.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        val decrypted = cipher.doFinal(cipherText)
        String(decrypted, Charsets.UTF_8)
    } catch (e: Exception) {
        "[]"
    }
}
