/*
 * Immutable sports broadcast record with sport, teams, start time text, status and flags, plus a
 * derived participants label.
 */
package com.allato.tv.domain.models

data class SportsEvent(
    val id: String,
    val title: String,
    val sportSlug: String,
    val sportName: String,
    val competition: String,
    val teamA: String,
    val teamB: String,
    val artworkUrl: String,
    val startTimeIst: String,
    val status: EventBroadcastStatus,
    val isFeatured: Boolean,
    val hasAuthorizedStream: Boolean,
    val isDevelopmentSample: Boolean = true
) {
    val participantsLabel: String
        get() = if (teamA.isBlank() || teamB.isBlank()) {
            competition
        } else {
            "$teamA vs $teamB"
        }
}
