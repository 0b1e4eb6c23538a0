/*
 * Describes an event; only eventId is required, other text defaults to empty, status to LIVE and
 * servers to none.
 */
package app.security

data class EventScheduleMetadata(
    val eventId: String,
    val eventTitle: String = "",
    val eventStatus: String = "LIVE",
    val scheduledStartUtc: String = "",
    val scheduledEndUtc: String = "",
    val homeTeam: String = "",
    val awayTeam: String = "",
    val competition: String = "",
    val description: String = "",
    val servers: List<AndroidEventServerOption> = emptyList()
)
