/*
 * Keeps playback configs in memory in two thread-safe maps keyed by item id, one for channels and
 * one for events; puts skip blank ids and configs with a blank stream URL.
 */
package com.allato.tv.data.models

import java.util.concurrent.ConcurrentHashMap

object PlaybackConfigMemoryCache {
    private val channelConfigs = ConcurrentHashMap<String, StreamPlaybackConfigDto>()
    private val eventConfigs = ConcurrentHashMap<String, StreamPlaybackConfigDto>()

    fun getConfig(ownerType: String, itemId: String): StreamPlaybackConfigDto? {
        // The owner type matches "EVENT" in any case, so "event" checks events first and any other
        // value checks channels first, each falling back to the other map.
        return if (ownerType.equals("EVENT", ignoreCase = true)) {
            eventConfigs[itemId] ?: channelConfigs[itemId]
        } else {
            channelConfigs[itemId] ?: eventConfigs[itemId]
        }
    }

    fun putChannelConfig(id: String, config: StreamPlaybackConfigDto) {
        if (id.isNotBlank() && config.streamUrl.isNotBlank()) channelConfigs[id] = config
    }

    fun putEventConfig(id: String, config: StreamPlaybackConfigDto) {
        if (id.isNotBlank() && config.streamUrl.isNotBlank()) eventConfigs[id] = config
    }
}
