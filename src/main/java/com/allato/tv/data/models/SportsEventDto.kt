package com.allato.tv.data.models

import com.allato.tv.domain.models.EventBroadcastStatus
import com.allato.tv.domain.models.SportsEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale

/**
 * A missing field decodes to its default, such as LIVE, M3U8/HLS or NONE, but an explicit JSON
 * null replaces the default, so the mappers repeat these fallbacks with ?:.
 */
@Serializable
data class SportsEventDto(
    val id: String,
    val title: String,
    @SerialName("sport_name") val sportName: String? = null,
    @SerialName("sport_slug") val sportSlug: String? = null,
    @SerialName("sport_category_id") val sportCategoryId: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("category_slug") val categorySlug: String? = null,
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    val description: String? = "",
    val competition: String? = "",
    @SerialName("team_a") val teamA: String? = "",
    @SerialName("team_b") val teamB: String? = "",
    @SerialName("start_time_ist") val startTimeIst: String? = "LIVE NOW",
    val status: String? = "LIVE",
    @SerialName("is_featured") val isFeatured: Boolean? = false,
    @SerialName("artwork_url") val artworkUrl: String? = null,
    
    @SerialName("source_type") val sourceType: String? = "M3U8",
    val protocol: String? = "HLS",
    @SerialName("stream_url") val streamUrl: String? = null,
    val referer: String? = null,
    val origin: String? = null,
    @SerialName("cookie_header") val cookieHeader: String? = null,
    @SerialName("user_agent") val userAgent: String? = null,
    @SerialName("drm_type") val drmType: String? = "NONE",
    @SerialName("clear_key_mode") val clearKeyMode: String? = "NONE",
    @SerialName("license_url") val licenseUrl: String? = null,
    @SerialName("clearkey_inline_pairs") val clearKeyInlinePairs: String? = null,

    @SerialName("is_active") val isActive: Boolean? = true,
    @SerialName("logo_url") val logoUrl: String? = null
) {
    // A slug not listed is title-cased word by word, so "table-tennis" becomes "Table Tennis".
    private fun displayAllatoSportName(slug: String): String {
        return when (slug) {
            "cricket" -> "Cricket"
            "football" -> "Football"
            "motorsport" -> "Formula 1 / Motorsport"
            "tennis" -> "Tennis"
            "mma" -> "MMA / UFC"
            "wwe" -> "WWE / Wrestling"
            "basketball" -> "Basketball"
            "badminton" -> "Badminton"
            "kabaddi" -> "Kabaddi"
            "hockey" -> "Hockey"
            "esports" -> "Esports"
            "volleyball" -> "Volleyball"
            "other-sports" -> "Other Sports"
            else -> slug.split('-').joinToString(" ") { word ->
                word.replaceFirstChar { it.uppercase(Locale.ROOT) }
            }
        }
    }

    private fun normalizeAllatoSportSlug(value: String?): String? {
        // Runs of non-alphanumerics become one hyphen and edge hyphens are dropped, so " Formula 1
        // " becomes "formula-1", which maps to "motorsport". Input made only of symbols or blanks
        // gives null.
        return value?.trim()?.lowercase(Locale.ROOT)?.replace(Regex("[^a-z0-9]+"), "-")?.trim('-')?.takeIf { it.isNotBlank() }?.let { normalized ->
            when (normalized) {
                "soccer", "association-football" -> "football"
                "formula-1", "formula1", "f1" -> "motorsport"
                "ufc", "mma-ufc" -> "mma"
                "wrestling", "wwe-wrestling" -> "wwe"
                "other", "others", "other-sport" -> "other-sports"
                else -> normalized
            }
        }
    }

    // Prefers a non-cricket sport from the slugs, then from the names, before falling back to cricket.
    private fun resolveAllatoSportInfo(): Pair<String, String> {
        // Blank entries are dropped, so an empty sportName lets categoryName take its place.
        val displayNames = sequenceOf(sportName, categoryName).filterNot { it.isNullOrBlank() }.map { it!!.trim() }.toList()
        val rawSlugs = sequenceOf(sportSlug, categorySlug).filterNot { it.isNullOrBlank() }.map { it!!.trim() }.toList()
        // Takes the first entry that is not cricket, and the first entry at all only when every
        // entry is cricket.
        val displayName = displayNames.firstOrNull { normalizeAllatoSportSlug(it) != "cricket" } ?: displayNames.firstOrNull()
        val rawSlug = rawSlugs.firstOrNull { normalizeAllatoSportSlug(it) != "cricket" } ?: rawSlugs.firstOrNull()
        val normalizedDisplayName = normalizeAllatoSportSlug(displayName)
        val normalizedRawSlug = normalizeAllatoSportSlug(rawSlug)
        // A non-cricket slug wins over a non-cricket name, and "cricket" is the result when no
        // source has a value.
        val resolvedSlug = when {
            normalizedRawSlug != null && normalizedRawSlug != "cricket" -> normalizedRawSlug
            normalizedDisplayName != null && normalizedDisplayName != "cricket" -> normalizedDisplayName
            normalizedRawSlug != null -> normalizedRawSlug
            normalizedDisplayName != null -> normalizedDisplayName
            else -> "cricket"
        }
        // The feed's own name is kept only when it normalizes to the chosen slug, so "Soccer" with
        // slug "football" stays "Soccer".
        val resolvedName = if (displayName != null && normalizeAllatoSportSlug(displayName) == resolvedSlug) displayName else displayAllatoSportName(resolvedSlug)
        return resolvedSlug to resolvedName
    }

    fun toDomain(): SportsEvent {
        val (slug, name) = resolveAllatoSportInfo()
        PlaybackConfigMemoryCache.putEventConfig(id, toPlaybackConfig())
        // Blank artwork falls back to the logo, and then to "". A null or unknown status maps to
        // LIVE. hasAuthorizedStream is always true.
        return SportsEvent(
            id = id,
            title = title,
            sportSlug = slug,
            sportName = name,
            competition = competition?.takeIf { it.isNotBlank() } ?: name,
            teamA = teamA ?: "",
            teamB = teamB ?: "",
            artworkUrl = artworkUrl?.trim()?.ifEmpty { logoUrl?.trim() } ?: logoUrl?.trim().orEmpty(),
            startTimeIst = startTimeIst ?: "LIVE NOW",
            status = when (status?.trim()?.uppercase(Locale.ROOT)) {
                "LIVE" -> EventBroadcastStatus.LIVE
                "ENDED", "CANCELLED" -> EventBroadcastStatus.ENDED
                "UPCOMING" -> EventBroadcastStatus.UPCOMING
                else -> EventBroadcastStatus.LIVE
            },
            isFeatured = isFeatured ?: false,
            hasAuthorizedStream = true,
            isDevelopmentSample = false
        )
    }

    fun toPlaybackConfig(): StreamPlaybackConfigDto {
        // Only non-blank values become headers, and each is trimmed.
        val headers = buildMap {
            referer?.takeUnless { it.isBlank() }?.let { put("Referer", it.trim()) }
            origin?.takeUnless { it.isBlank() }?.let { put("Origin", it.trim()) }
            cookieHeader?.takeUnless { it.isBlank() }?.let { put("Cookie", it.trim()) }
            userAgent?.takeUnless { it.isBlank() }?.let { put("User-Agent", it.trim()) }
        }
        // The category fallbacks apply only to null, so a blank competition still yields "Name •
        // ". Flat fields use "" when a value is missing, while the drm block keeps null.
        return StreamPlaybackConfigDto(
            ownerType = "EVENT", itemId = id, title = title, subtitle = "${sportName ?: "Cricket"} • ${competition ?: "Live Match"}",
            streamUrl = streamUrl?.trim().orEmpty(), sourceType = sourceType ?: "M3U8", protocol = protocol ?: "HLS",
            drmType = drmType ?: "NONE", clearKeyMode = clearKeyMode ?: "NONE", licenseUrl = licenseUrl?.trim().orEmpty(),
            clearKeyInlinePairs = clearKeyInlinePairs?.trim().orEmpty(), referer = referer?.trim().orEmpty(),
            origin = origin?.trim().orEmpty(), cookieHeader = cookieHeader?.trim().orEmpty(), userAgent = userAgent?.trim().orEmpty(),
            requestHeaders = headers,
            drm = PlaybackDrmConfigDto(drmType = drmType ?: "NONE", clearKeyMode = clearKeyMode ?: "NONE", licenseUrl = licenseUrl?.trim(), clearKeyInlinePairs = clearKeyInlinePairs?.trim(), licenseRequestHeaders = headers)
        )
    }
}
