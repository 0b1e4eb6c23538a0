/*
 * Serializable DRM settings for playback; absent fields decode to defaults: type "NONE", no
 * license URL, no headers.
 */
package com.allato.tv.data.models

import kotlinx.serialization.Serializable

@Serializable
data class PlaybackDrmConfigDto(
    val drmType: String = "NONE",
    val clearKeyMode: String = "NONE",
    val licenseUrl: String? = null,
    val clearKeyInlinePairs: String? = null,
    val licenseRequestHeaders: Map<String, String> = emptyMap()
)
