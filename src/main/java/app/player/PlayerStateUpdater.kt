/*
 * Polls the player every 450 ms until the coroutine is cancelled, copying its playing, buffering,
 * position, duration and live flags into Compose state.
 */
package app.player

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.updatePlayerState(player: ExoPlayer?, view: PlayerView?, isPlayingState: MutableState<Boolean>, playbackStateHolder: MutableState<Boolean>, positionHolder: MutableLongState, durationHolder: MutableLongState, isLiveState: MutableState<Boolean>) {
    while (true) {
        // Prefers the given player and falls back to the view's player only if it is an ExoPlayer;
        // with neither, no state changes this round.
        val current = player ?: (view?.player as? ExoPlayer)
        if (current != null) {
            isPlayingState.value = current.isPlaying
            playbackStateHolder.value = (current.playbackState == Player.STATE_BUFFERING)
            positionHolder.longValue = current.currentPosition.coerceAtLeast(0L)
            val dd = current.duration
            // Unknown or non-positive durations are stored as 0.
            durationHolder.longValue = if (dd > 0 && dd != C.TIME_UNSET) dd else 0L
            // A zero duration counts as live, so a stream with no known length is shown as live.
            isLiveState.value = current.isCurrentMediaItemLive || durationHolder.longValue == 0L
        }
        delay(450)
    }
}
