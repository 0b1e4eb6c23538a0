/*
 * Handles the start of a vertical drag: it picks brightness or volume by which half was touched,
 * zeroes the shared drag total and records the value that later steps start from.
 */
package app.player

import android.media.AudioManager
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class VolumeBrightnessCallback(
    val isLeftSide: Ref.BooleanRef,
    val dragAccumulator: Ref.FloatRef,
    val startBrightness: Ref.FloatRef,
    val audioManager: AudioManager?,
    val startVolume: Ref.FloatRef,
    val sensitivityHolder: MutableIntState,
    val brightnessHolder: MutableFloatState,
    val volumeHolder: MutableFloatState,
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        val touchX = offset.x
        // The holder acts as the width here. For example, 1080 gives 540, so a touch at x 300
        // picks brightness.
        val halfWidth = sensitivityHolder.intValue / 2f
        isLeftSide.element = touchX < halfWidth
        dragAccumulator.element = 0f
        if (isLeftSide.element) {
            startBrightness.element = brightnessHolder.floatValue
        } else {
            // Without an AudioManager, a max of 15 and a current value of 0 are used, giving a
            // start volume of 0.
            val maxV = (audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 15).coerceAtLeast(1)
            // The current system volume is read fresh, so changes made outside the drag are picked
            // up.
            volumeHolder.floatValue = ((audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0).toFloat() / maxV).coerceIn(0f, 1f)
            startVolume.element = volumeHolder.floatValue
        }
    }
}
