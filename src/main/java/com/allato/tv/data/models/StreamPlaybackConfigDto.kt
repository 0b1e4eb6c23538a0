/*
 * Holds the settings needed to play one stream: its URL, source and protocol labels, DRM and
 * ClearKey fields, HTTP headers and a nested DRM config.
 */
package com.allato.tv.data.models

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization fills in keys missing from decoded input.
 */
@Serializable
data class StreamPlaybackConfigDto(
    val ownerType: String = "CHANNEL",
    val itemId: String = "",
    val title: String = "",
    val subtitle: String = "",
    val streamUrl: String = "",
    val sourceType: String = "M3U8",
    val protocol: String = "HLS",
    val drmType: String = "NONE",
    val clearKeyMode: String = "NONE",
    val licenseUrl: String = "",
    val clearKeyInlinePairs: String = "",
    val referer: String = "",
    val origin: String = "",
    val cookieHeader: String = "",
    val userAgent: String = "",
    val requestHeaders: Map<String, String> = emptyMap(),
    val drm: PlaybackDrmConfigDto = PlaybackDrmConfigDto()
)
