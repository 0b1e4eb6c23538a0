/*
 * Flat kotlinx-serializable record of one event's display fields; all ten are required, and
 * startTimeIst is an unparsed String.
 */
package com.allato.tv.data.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class CachedEventSnapshot(
    val id: String,
    val title: String,
    val sportSlug: String,
    val sportName: String,
    val competition: String,
    val teamA: String,
    val teamB: String,
    val artworkUrl: String,
    val startTimeIst: String,
    val isFeatured: Boolean
)
