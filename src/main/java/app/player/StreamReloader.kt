/*
 * Switches the player to another server option. Its config is converted, a resolved URL is fetched
 * on the IO dispatcher, and the new source replaces the old one from the default position.
 */
package app.player

import app.playback.LiveEventServerOption
import app.playback.PlaybackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamReloader(
    private val source: LiveEventServerOption,
    private val viewModel: PlayerViewModel
) {
    suspend fun reload() {
        try {
            val config = source.toPlaybackConfigDto()
            val resolvedUrl = withContext(Dispatchers.IO) { ClearKeyHeadersCoroutine(config).fetch() }
            val newMediaSource = PlaybackUtils.createMediaSource(resolvedUrl, config)
            val player = viewModel.player
            if (player != null) {
                // Nothing happens without a player; stopping and clearing first drops the old
                // source before preparing the new one.
                player.stop()
                player.clearMediaItems()
                player.setMediaSource(newMediaSource)
                player.seekToDefaultPosition()
                player.prepare()
                player.playWhenReady = true
            }
        } catch (e: Exception) {
            // Reload failures are ignored
        }
    }
}
