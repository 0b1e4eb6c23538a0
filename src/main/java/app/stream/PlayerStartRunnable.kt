package app.stream

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.playback.LiveEventServerOption
import app.playback.PlaybackUtils

/**
 * Starts an event's server on the player that is already open (PlaybackActionTask's retry): the
 * server's config becomes a new media source that plays from its default position.
 */
class PlayerStartRunnable(
    private val context: Context,
    private val player: ExoPlayer,
    private val server: LiveEventServerOption,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val source = PlaybackUtils.createMediaSource(null, server.toPlaybackConfigDto())
        player.stop()
        player.setMediaSource(source)
        player.seekToDefaultPosition()
        player.prepare()
        player.playWhenReady = true
    }
}
