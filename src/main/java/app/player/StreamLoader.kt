/*
 * Loads one event or channel into the view model's player. It creates the player on first use,
 * shows the title, subtitle and logo, records watch history, resolves the playback config and
 * picks a DRM type. It then applies the saved video quality limits and prepares the media source.
 * The loading flag raised at the start is cleared here only on failure; on success the attached
 * PlayerEventListener clears it as playback changes state. Any exception ends in an error message
 * in the UI state rather than propagating.
 */
package app.player

import android.content.Context
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.livetv.ChannelKeySelector
import app.playback.PlaybackUtils
import app.security.StreamServers
import com.allato.tv.data.models.PlaybackConfigMemoryCache
import com.allato.tv.data.models.StreamPlaybackConfigDto
import com.allato.tv.data.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class StreamLoader(
    private val viewModel: PlayerViewModel,
    private val context: Context,
    private val type: String,
    private val id: String
) {
    /**
     * Each load resets the error and the quality and audio labels to their defaults before
     * anything is fetched.
     */
    suspend fun load() {
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
                errorMessage = null,
                selectedQualityLabel = "Auto (Recommended)",
                selectedAudioLabel = "Default Audio"
            )
        }
        try {
            // Initialize ExoPlayer if missing
            if (viewModel.player == null) {
                val trackSelector = DefaultTrackSelector(context)
                // In Media3 order: keep at least 10 s buffered, buffer up to 35 s, start playback
                // once 1.2 s is buffered, and resume after a rebuffer once 2.5 s is buffered.
                val loadControl = DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        10_000,
                        35_000,
                        1_200,
                        2_500
                    )
                    .build()

                val exoPlayer = ExoPlayer.Builder(context.applicationContext)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadControl)
                    .build()

                StreamServers.attachPlayer(exoPlayer)

                exoPlayer.playWhenReady = true
                // The listener is added only when the player is created, so later loads reuse the
                // same listener.
                exoPlayer.addListener(PlayerEventListener(viewModel))
                viewModel.player = exoPlayer
            }

            // Show metadata for the event or channel, then resolve its playback config
            val config: StreamPlaybackConfigDto?
            if (type.equals("EVENT", ignoreCase = true)) {
                // first() takes the current event list; if no event matches, metadata and history
                // are skipped but the config is still resolved.
                val events = AppRepository.eventsFlow.first()
                val event = events.find { it.id == id }
                if (event != null) {
                    val metaTitle = event.title
                    val metaSubtitle = "${event.sportName} • ${event.competition}"
                    val metaLogo = event.artworkUrl
                    viewModel.uiState.update {
                        it.copy(title = metaTitle, subtitle = metaSubtitle, logoUrl = metaLogo)
                    }
                    AppRepository.recordWatchHistory(
                        type = "EVENT",
                        targetId = event.id,
                        title = event.title,
                        subtitle = metaSubtitle,
                        logoUrl = event.artworkUrl
                    )
                }
                config = AppRepository.resolvePlaybackConfig(type, id)
            } else {
                val channels = AppRepository.channelsFlow.first()
                val channel = channels.find { it.id == id }
                if (channel != null) {
                    val chanTitle = channel.name
                    val chanSubtitle = "${channel.languageName} • ${channel.categoryName}"
                    val chanLogo = channel.logoUrl
                    viewModel.uiState.update {
                        it.copy(title = chanTitle, subtitle = chanSubtitle, logoUrl = chanLogo)
                    }
                    AppRepository.recordWatchHistory(
                        type = "CHANNEL",
                        targetId = channel.id,
                        title = channel.name,
                        subtitle = chanSubtitle,
                        logoUrl = channel.logoUrl
                    )
                }
                // Channels try the in-memory cache before resolving, while events always resolve
                // afresh.
                config = PlaybackConfigMemoryCache.getConfig(type, id)
                    ?: AppRepository.resolvePlaybackConfig(type, id)
            }

            // A missing config or blank URL stops here, leaving the player created but given no
            // new source.
            if (config == null || config.streamUrl.isNullOrBlank()) {
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "Stream URL is missing or offline."
                    )
                }
                return
            }

            // Prefer the config's title; keep the current subtitle when the config has none
            if (!config.title.isNullOrBlank()) {
                viewModel.uiState.update {
                    it.copy(
                        title = config.title,
                        subtitle = config.subtitle.ifBlank { it.subtitle }
                    )
                }
            }

            // Pick the first usable DRM type; ClearKey keys are fetched on the IO dispatcher
            val activeDrmType = sequenceOf(config.drmType, config.drm.drmType)
                .map { ChannelKeySelector(4)(it) as String }
                .firstOrNull { !it.isNullOrBlank() && it != "NONE" }
                ?.let { if (it == "CLEAR_KEY") "CLEARKEY" else it }
                ?: if (!config.clearKeyInlinePairs.isNullOrBlank() || !config.drm.clearKeyInlinePairs.isNullOrBlank()) "CLEARKEY" else "NONE"

            // The top-level license URL wins; the nested DRM one, or an empty string, is the
            // fallback.
            val selectedLicenseUrl = config.licenseUrl.ifBlank { config.drm.licenseUrl ?: "" }

            // activeDrmType is the first of the two DRM types, after ChannelKeySelector, that is
            // neither blank nor NONE, with CLEAR_KEY rewritten as CLEARKEY; failing that, inline
            // ClearKey pairs imply CLEARKEY. Only CLEARKEY with a license URL fetches a resolved
            // URL; otherwise null goes to createMediaSource.
            val finalResolvedUrl = if (activeDrmType.equals("CLEARKEY", ignoreCase = true) && selectedLicenseUrl.isNotBlank()) {
                withContext(Dispatchers.IO) { LicenseHeadersCoroutine(selectedLicenseUrl, config).fetch() }
            } else {
                null
            }

            val mediaSource = PlaybackUtils.createMediaSource(finalResolvedUrl, config)
            // Without a player the loading flag is cleared and the load ends.
            val player = viewModel.player ?: return viewModel.uiState.update { it.copy(isLoading = false) }

            val savedQuality = AppRepository.qualityPreference.value
            // Both branches drop any manual video track override first. AUTO then removes size and
            // bitrate caps, while any other mode caps size and bitrate from the saved preference;
            // for example, 1280x720 limits video tracks to that size.
            player.trackSelectionParameters = if (savedQuality.mode == "AUTO") {
                player.trackSelectionParameters.buildUpon()
                    .clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_VIDEO)
                    .clearVideoSizeConstraints()
                    .setMaxVideoBitrate(Int.MAX_VALUE)
                    .build()
            } else {
                player.trackSelectionParameters.buildUpon()
                    .clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_VIDEO)
                    .setMaxVideoSize(savedQuality.width, savedQuality.height)
                    .setMaxVideoBitrate(savedQuality.maxBitrate)
                    .build()
            }

            player.setMediaSource(mediaSource)
            player.prepare()
            player.playWhenReady = true
        } catch (e: Exception) {
            // The message falls back to Network Error when the exception has no localized message.
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = "Failed to load stream: ${e.localizedMessage ?: "Network Error"}"
                )
            }
        }
    }
}
