package app.player

/** What the channel player shows; PlayerViewModel builds the first value in this field order. */
data class PlayerUiState(
    val isLoading: Boolean,
    val title: String,
    val subtitle: String,
    val logoUrl: String,
    val errorMessage: String?,
    val qualityOptions: List<VideoQualityOption>,
    val selectedQualityLabel: String,
    val availableAudioTracks: List<AudioTrackOption>,
    val selectedAudioLabel: String
)

/** One video quality of the stream; groupIndex/trackIndex -1 with isAuto marks the automatic choice. */
data class VideoQualityOption(
    val label: String,
    val width: Int,
    val height: Int,
    val bitrate: Int,
    val groupIndex: Int,
    val trackIndex: Int,
    val isAuto: Boolean
)
