/*
 * Serializable watch-history record; only logoUrl has a default, so decoding requires the other
 * five.
 */
package com.allato.tv.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class WatchHistoryEntry(
    val itemId: String,
    val ownerType: String,
    val title: String,
    val subtitle: String,
    val logoUrl: String = "",
    val watchedAtLabel: String
)
