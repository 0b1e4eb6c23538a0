package com.allato.tv.domain.models

/**
 * Status states for a scheduled event broadcast.
 */
enum class EventBroadcastStatus {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes ordinal-based sorting.
     */
    LIVE,
    UPCOMING,
    ENDED,
}
