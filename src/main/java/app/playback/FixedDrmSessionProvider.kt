/*
 * Hands one prebuilt DefaultDrmSessionManager to media3 through the DrmSessionManagerProvider
 * interface, ignoring the requested MediaItem.
 */
package app.playback

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider

/**
 * The caller owns manager; nothing here prepares or releases it.
 */
internal class FixedDrmSessionProvider(
    private val manager: DefaultDrmSessionManager,
    private val kind: Int
) : DrmSessionManagerProvider {
    /**
     * The same manager is returned for every item and every kind.
     */
    override fun get(item: MediaItem): DrmSessionManager = when (kind) {
        0 -> manager
        1 -> manager
        else -> manager
    }
}
