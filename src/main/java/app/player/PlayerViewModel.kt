/*
 * Holds the player screen's state and keeps a shared live-event store in step with the loaded
 * item. loadStream sets the store's event flags, registers this model as the store's
 * server-selection callback, records the owner type and item id, and starts loading work in
 * coroutines bound to the model's scope. updateTrackOptions rebuilds the quality and audio choices
 * from the player's current tracks and writes them into the single state flow, keeping the chosen
 * audio label when it still exists. onCleared drops any global registrations that still point at
 * this instance, then releases the player.
 */
package app.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.playback.LiveEventStore
import app.security.StreamServers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerViewModel : ViewModel() {
    /**
     * This is the state before any tracks are read; the single quality choice and single audio
     * choice match the placeholders updateTrackOptions falls back to, so neither list starts
     * empty.
     */
    val _uiState = MutableStateFlow(
        PlayerUiState(
            true,
            "Loading Stream...",
            "Connecting...",
            "",
            null,
            listOf(
                VideoQualityOption(
                    label = "Auto (Recommended)",
                    width = 0,
                    height = 0,
                    bitrate = 0,
                    groupIndex = -1,
                    trackIndex = -1,
                    isAuto = true
                )
            ),
            "Auto (Recommended)",
            listOf(
                AudioTrackOption(
                    label = "Default Audio",
                    languageCode = null,
                    groupIndex = -1,
                    trackIndex = -1,
                    isDefault = true
                )
            ),
            "Default Audio"
        )
    )
    /**
     * This is the same flow object as _uiState, not a read-only view, so a write through either
     * one reaches every collector.
     */
    val uiState: MutableStateFlow<PlayerUiState> = _uiState

    /**
     * No player is assigned in this class; while it is null, updateTrackOptions returns at once,
     * and onCleared releases it and sets it back to null.
     */
    @JvmField
    var player: ExoPlayer? = null

    /**
     * Volatile makes loadStream's write visible to readers on any thread; it is empty until the
     * first load.
     */
    @Volatile
    var currentOwnerType: String = ""

    /**
     * Follows the same visibility rule as currentOwnerType.
     */
    @Volatile
    var currentItemId: String = ""

    /**
     * Collection runs for the model's lifetime and is cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch { FlowCollectJob(this@PlayerViewModel).collect() }
    }

    override fun onCleared() {
        // Each global is cleared only if it still refers to this instance, so a newer registration
        // survives; the player check must run before player is nulled below.
        if (StreamServers.playerRef?.get() === player) StreamServers.playerRef = null
        if ((LiveEventStore.onServerSelected as? TrackSelectionAction)?.viewModel === this) LiveEventStore.onServerSelected = null
        player?.release()
        player = null
    }

    fun loadStream(context: Context, ownerType: String, itemId: String) {
        // The check ignores case, so "event" also counts as live.
        val isLive = ownerType.equals("EVENT", ignoreCase = true)

        // The event-mode flag is true only for event items; other items clear the event selection
        // below.
        LiveEventStore.eventMode.value = isLive
        if (isLive) {
            LiveEventStore.selectEvent(itemId)
        } else {
            LiveEventStore.currentEventId.value = ""
            LiveEventStore.currentIndex.value = 0
            LiveEventStore.currentItems.value = emptyList()
        }

        // This replaces any earlier callback; onCleared recognises it through its viewModel field.
        LiveEventStore.onServerSelected = TrackSelectionAction(this, 2)

        if (ownerType.equals("EVENT", ignoreCase = true)) {
            // This event-only job runs on the IO dispatcher and receives itemId directly, so it
            // does not rely on the fields written just after.
            viewModelScope.launch(Dispatchers.IO) { EventPlaybackJob(itemId, this@PlayerViewModel).execute() }
        }

        currentOwnerType = ownerType
        currentItemId = itemId

        // Runs on viewModelScope and is cancelled if the model is cleared mid-load.
        viewModelScope.launch { StreamLoader(this@PlayerViewModel, context, ownerType, itemId).load() }
    }

    fun updateTrackOptions() {
        val exoPlayer = player ?: return
        val trackInfo = exoPlayer.currentTracks

        val qualities = mutableListOf<VideoQualityOption>()
        // Qualities are deduplicated by label text, so tracks with equal height and kbps collapse
        // to the first one seen.
        val seenQUality = mutableSetOf<String>()

        val audios = mutableListOf<AudioTrackOption>()
        val seenAudioLabels = mutableSetOf<String>()

        trackInfo.groups.forEachIndexed { groupIndex, group ->
            when {
                group.type == C.TRACK_TYPE_VIDEO -> {
                    for (trackIndex in 0 until group.length) {
                        val format = group.getTrackFormat(trackIndex)
                        val height = format.height
                        val bitrate = format.bitrate
                        // Tracks with zero or unknown height give no usable label and are skipped.
                        if (height <= 0) continue
                        // Example: height 1080 with bitrate 4,500,000 gives "1080p (4500 kbps)"; a
                        // bitrate not above 0 gives just "1080p". Integer division drops the
                        // remainder.
                        val qualityText = "${height}p${
                            if (bitrate > 0) " (${bitrate / 1000} kbps)" else ""
                        }"
                        if (seenQUality.add(qualityText)) {
                            qualities += VideoQualityOption(
                                label = qualityText,
                                width = format.width,
                                height = height,
                                bitrate = bitrate,
                                groupIndex = groupIndex,
                                trackIndex = trackIndex,
                                isAuto = false
                            )
                        }
                    }
                }

                group.type == C.TRACK_TYPE_AUDIO -> {
                    for (trackIndex in 0 until group.length) {
                        val format = group.getTrackFormat(trackIndex)
                        // A null language or label becomes an empty string after trimming.
                        val language = format.language?.trim().orEmpty()
                        val rawLabel = format.label?.trim().orEmpty()
                        // A non-empty track label wins over any language mapping.
                        val resolvedName = if (rawLabel.isNotEmpty()) rawLabel else {
                            when {
                                language.equals("hi", true) || language.equals("hin", true) -> "Hindi"
                                language.equals("en", true) || language.equals("eng", true) -> "English"
                                language.equals("ta", true) || language.equals("tam", true) -> "Tamil"
                                language.equals("te", true) || language.equals("tel", true) -> "Telugu"
                                language.equals("ml", true) || language.equals("mal", true) -> "Malayalam"
                                language.equals("kn", true) || language.equals("kan", true) -> "Kannada"
                                language.equals("bn", true) || language.equals("ben", true) -> "Bengali"
                                language.equals("mr", true) || language.equals("mar", true) -> "Marathi"
                                language.equals("gu", true) || language.equals("guj", true) -> "Gujarati"
                                language.equals("pa", true) || language.equals("pan", true) -> "Punjabi"
                                // Other codes are uppercased, so "fr" becomes "FR"; a blank code
                                // or exactly "und" gets a numbered name based on the options added
                                // so far, e.g. "Audio Track 3" when two already exist.
                                language.isNotBlank() && !language.equals("und") -> language.uppercase()
                                else -> "Audio Track ${audios.size + 1}"
                            }
                        }
                        val channels = format.channelCount
                        // More than two channels adds a suffix, so 6 gives "English (6ch)"; mono,
                        // stereo and unknown counts add nothing.
                        val displayLabel = "$resolvedName${if (channels > 2) " (${channels}ch)" else ""}"
                        // The key includes the group and track index, so tracks with identical
                        // labels still appear as separate options.
                        val dedupeKey = "$language-$displayLabel-$groupIndex-$trackIndex"
                        if (seenAudioLabels.add(dedupeKey)) {
                            audios += AudioTrackOption(
                                label = displayLabel,
                                languageCode = if (language.isBlank()) null else language,
                                groupIndex = groupIndex,
                                trackIndex = trackIndex,
                                isDefault = audios.isEmpty()
                            )
                        }
                    }
                }
            }
        }

        // With no audio tracks, a placeholder with -1 indexes keeps the list non-empty, which the
        // first() call below relies on.
        if (audios.isEmpty()) {
            audios += AudioTrackOption(
                label = "Default Audio",
                languageCode = null,
                groupIndex = -1,
                trackIndex = -1,
                isDefault = true
            )
        }

        // The automatic option always stays first; the detected qualities follow it.
        val orderedQualities = mutableListOf<VideoQualityOption>().apply {
            add(
                VideoQualityOption(
                    label = "Auto (Recommended)",
                    width = 0,
                    height = 0,
                    bitrate = 0,
                    groupIndex = -1,
                    trackIndex = -1,
                    isAuto = true
                )
            )
            // Tallest first; sortedByDescending is stable, so equal heights keep their track
            // order.
            addAll(qualities.sortedByDescending { it.height })
        }

        // The update is atomic: it keeps the previous audio selection if an option with that label
        // still exists and otherwise picks the first option; the other fields are copied
        // unchanged.
        _uiState.update { state ->
            val selectedAudioLabel = if (
                audios.any { it.label == state.selectedAudioLabel }
            ) {
                state.selectedAudioLabel
            } else {
                audios.first().label
            }
            state.copy(
                qualityOptions = orderedQualities,
                availableAudioTracks = audios,
                selectedAudioLabel = selectedAudioLabel
            )
        }
    }
}
