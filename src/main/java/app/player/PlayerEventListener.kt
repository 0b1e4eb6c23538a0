/*
 * Mirrors ExoPlayer callbacks into the view model's UI state. Buffering turns the loading flag on,
 * and ready, ended, idle and errors turn it off. Reaching the ready state or a track change asks
 * the view model to rebuild its track options.
 */
package app.player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import kotlinx.coroutines.flow.update

class PlayerEventListener(
    private val viewModel: PlayerViewModel
) : Player.Listener {

    /**
     * Loading changes count only while the player is buffering, and this path only ever sets the
     * flag; onPlaybackStateChanged clears it.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
        val player = viewModel.player
        if (player != null && player.playbackState == Player.STATE_BUFFERING) {
            viewModel.uiState.update { it.copy(isLoading = true) }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                viewModel.uiState.update { it.copy(isLoading = true) }
            }
            Player.STATE_READY -> {
                // Reaching READY also drops any earlier error message, so a recovered stream hides
                // the old error.
                viewModel.uiState.update { it.copy(isLoading = false, errorMessage = null) }
                viewModel.updateTrackOptions()
            }
            Player.STATE_ENDED -> {
                viewModel.uiState.update { it.copy(isLoading = false) }
            }
            Player.STATE_IDLE -> {
                viewModel.uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        viewModel.uiState.update {
            it.copy(
                isLoading = false,
                errorMessage = "Stream Error (${error.errorCodeName}): Check Stream URL, Headers or ClearKey."
            )
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        viewModel.updateTrackOptions()
    }
}
