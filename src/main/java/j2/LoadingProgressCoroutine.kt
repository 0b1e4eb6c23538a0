/*
 * Polls every 90 ms to drive a loading screen's status text and progress until playback data has
 * arrived or time runs out, then sets isLoading to false. Each pass reads the cache's two config
 * maps by reflection, picks a phase from the elapsed time and that loaded flag, and writes the
 * matching text and progress.
 */
package j2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.allato.tv.data.models.PlaybackConfigMemoryCache
import kotlinx.coroutines.delay

suspend fun loadingProgressCoroutine(
    statusText: MutableState<String>,
    progress: MutableFloatState,
    isLoading: MutableState<Boolean>
) {
    val startTime = System.currentTimeMillis()
    val minTime = 850L
    val maxTime = 2400L

    while (true) {
        val elapsed = System.currentTimeMillis() - startTime
        var dataLoaded = false

        // Data counts as loaded when either cache map has entries; any reflection failure counts as not loaded
        try {
            val channelsField = PlaybackConfigMemoryCache::class.java.getDeclaredField("channelConfigs")
            channelsField.isAccessible = true
            val eventsField = PlaybackConfigMemoryCache::class.java.getDeclaredField("eventConfigs")
            eventsField.isAccessible = true

            val channels = channelsField.get(PlaybackConfigMemoryCache) as? Map<*, *>
            val events = eventsField.get(PlaybackConfigMemoryCache) as? Map<*, *>
            val totalCount = (channels?.size ?: 0) + (events?.size ?: 0)
            if (totalCount > 0) {
                dataLoaded = true
            }
        } catch (e: Throwable) {
            dataLoaded = false
        }

        if (elapsed < 450L) {
            statusText.value = "Loading Live Events & Sports..."
            // For example, at 225 ms progress is 0.25 + 0.5 * 0.3 = 0.40, and it reaches 0.55 at
            // 450 ms, where the next phase begins.
            progress.floatValue = 0.25f + (elapsed / 450f) * 0.3f
        } else if (!dataLoaded && elapsed < 1400L) {
            statusText.value = "Syncing Live TV Channels..."
            // Runs only while nothing is cached; at 925 ms it gives 0.55 + 0.5 * 0.3 = 0.70,
            // reaching 0.85 by 1400 ms.
            progress.floatValue = 0.55f + ((elapsed - 450f) / 950f) * 0.3f
        } else {
            statusText.value = "Preparing Cinema Experience..."
            progress.floatValue = 0.96f
        }

        // && binds tighter than ||, so the loop exits once data is loaded and 850 ms have passed,
        // or at 2400 ms regardless. The 120 ms pause keeps the full bar visible briefly.
        if (dataLoaded && elapsed >= minTime || elapsed >= maxTime) {
            progress.floatValue = 1.0f
            delay(120L)
            break
        }
        delay(90L)
    }
    // Reached only through the break; if the coroutine is cancelled during a delay, isLoading
    // keeps its old value.
    isLoading.value = false
}
