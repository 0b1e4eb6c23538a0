/*
 * Applies a menu choice, with kind deciding how: 0 treats the option as a video quality, 1 as an
 * audio track, and any other value as a server to reload the stream from. Both track branches
 * start from the player's current parameters and drop earlier overrides for their own track type.
 * They then pin an exact track or fall back to looser rules, apply the result, and store the
 * option's label in uiState. The server branch only launches the reload and returns.
 */
package app.player

import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import app.playback.LiveEventServerOption
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TrackSelectionAction(
    val viewModel: PlayerViewModel,
    private val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(option: Any) {
        when (kind) {
            0 -> {
                // With no player, it returns before any change, so the shown label stays as it
                // was.
                val player = viewModel.player ?: return
                val trackGroups = player.currentTracks.groups
                // Clearing video overrides first makes a new choice replace an earlier pinned
                // track rather than add to it.
                val trackParameters = player.trackSelectionParameters
                    .buildUpon()
                    .clearOverridesOfType(C.TRACK_TYPE_VIDEO)

                val videoOption = option as VideoQualityOption
                if (videoOption.isAuto) {
                    // Auto removes the size limits and raises the bitrate cap to Int.MAX_VALUE.
                    trackParameters.clearVideoSizeConstraints().setMaxVideoBitrate(Int.MAX_VALUE)
                } else {
                    // getOrNull gives null for an index outside the current groups, which sends
                    // the choice to the constraint fallback.
                    val group = trackGroups.getOrNull(videoOption.groupIndex)
                    if (group != null && videoOption.trackIndex in 0 until group.length) {
                        trackParameters.setOverrideForType(
                            TrackSelectionOverride(
                                group.mediaTrackGroup,
                                listOf(videoOption.trackIndex),
                            ),
                        )
                    } else {
                        // The fallback caps size and bitrate instead of pinning a track. A 426x240
                        // option at 400000 bps becomes max 640x240 and max 650000 bps.
                        trackParameters.setMaxVideoSize(
                            videoOption.width.coerceAtLeast(640),
                            videoOption.height,
                        )
                        if (videoOption.bitrate > 0) {
                            trackParameters.setMaxVideoBitrate(videoOption.bitrate + 250_000)
                        }
                    }
                }

                player.setTrackSelectionParameters(trackParameters.build())
                // The label records the requested option even when the fallback decides which
                // track actually plays.
                viewModel.uiState.update {
                    it.copy(selectedQualityLabel = (option as VideoQualityOption).label)
                }
            }

            1 -> {
                val player = viewModel.player ?: return
                val trackGroups = player.currentTracks.groups
                val trackParameters = player.trackSelectionParameters
                    .buildUpon()
                    .clearOverridesOfType(C.TRACK_TYPE_AUDIO)

                val audioOption = option as AudioTrackOption
                val group = trackGroups.getOrNull(audioOption.groupIndex)
                // As with video, a track is pinned only when both its group index and track index
                // exist in the current tracks.
                if (group != null && audioOption.trackIndex in 0 until group.length) {
                    trackParameters.setOverrideForType(
                        TrackSelectionOverride(
                            group.mediaTrackGroup,
                            listOf(audioOption.trackIndex),
                        ),
                    )
                } else if (audioOption.languageCode.isNullOrBlank()) {
                    // A null or blank language code removes the preferred audio language.
                    trackParameters.setPreferredAudioLanguage(null)
                } else {
                    trackParameters.setPreferredAudioLanguage(audioOption.languageCode)
                }

                player.setTrackSelectionParameters(trackParameters.build())
                viewModel.uiState.update {
                    it.copy(selectedAudioLabel = (option as AudioTrackOption).label)
                }
            }

            else -> {
                // The cast runs inside the coroutine, so a wrong option type fails there, not in
                // invoke. The reload stops with viewModelScope when the view model is cleared.
                viewModel.viewModelScope.launch(
                    block = { StreamReloader(option as LiveEventServerOption, viewModel).reload() },
                )
            }
        }
    }
}
