package app.player

import androidx.media3.common.TrackGroup

/** The side menu PlayerScreen shows: none, the ordinary servers, video quality, audio/subtitles. */
enum class PlayerMenu { NONE, SERVERS, QUALITY, TRACKS }

/** Which level a vertical drag is changing, shown beside the dragged side. */
enum class GestureIndicator { NONE, BRIGHTNESS, VOLUME }

/** The PlayerView resize modes PlayerScreen cycles through (the channel player's AspectRatioMode); the name is the button's label. */
typealias ResizeMode = AspectRatioMode

/** A row of the Video Quality menu: a track to pin, or (trackGroup null) adaptive selection. */
data class QualityOption(
    val label: String,
    val height: Int,
    val trackGroup: TrackGroup? = null,
    val trackIndex: Int = 0
)

/** One entry of PlayerScreen's ordinary server menu (listed as "Server n"). */
data class StreamInfo(val url: String)
