/*
 * Applies one step of a vertical drag to screen brightness or music volume, depending on the side
 * chosen when the drag began. It shares its Ref holders with VolumeBrightnessCallback, which sets
 * the side, the start values and a zeroed accumulator before any step. Each step therefore maps
 * the running total since the drag start, not the latest delta alone.
 */
package app.player

import android.app.Activity
import android.media.AudioManager
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class GestureDragHandler(
    val dragAccumulator: Ref.FloatRef,
    val isLeftSide: Ref.BooleanRef,
    val startBrightness: Ref.FloatRef,
    val activity: Activity?,
    val startVolume: Ref.FloatRef,
    val audioManager: AudioManager?,
    val sensitivityHolder: MutableIntState,
    val brightnessHolder: MutableFloatState,
    val gestureState: MutableState<GestureKind>,
    val lastChangeTime: MutableLongState,
    val volumeHolder: MutableFloatState,
) : Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        // Consumed so that other pointer handlers do not also react to this movement.
        change.consume()
        dragAccumulator.element += dragAmount
        // Pixels of drag that span the full 0..1 range: 65% of the holder's value, never below
        // 180. For example, 1000 gives 650.
        val targetHeight = (sensitivityHolder.intValue * 0.65f).coerceAtLeast(180f)
        // Negated because dragging up gives negative amounts. With a target of 650, an upward
        // total of -325 gives +0.5.
        val delta = -dragAccumulator.element / targetHeight
        if (isLeftSide.element) {
            // Starts from the value captured at drag start and is clamped so brightness never
            // reaches 0.
            val value = (startBrightness.element + delta).coerceIn(0.01f, 1f)
            brightnessHolder.floatValue = value
            val window = activity?.window
            if (window != null) {
                val attributes = window.attributes
                attributes.screenBrightness = value
                // The attributes are written back because changing the copy alone does not update
                // the window.
                window.attributes = attributes
            }
            gestureState.value = GestureKind.BRIGHTNESS
            // Records the time of the latest change, updated on every step for both kinds.
            lastChangeTime.longValue = System.currentTimeMillis()
        } else {
            val value = (startVolume.element + delta).coerceIn(0f, 1f)
            volumeHolder.floatValue = value
            if (audioManager != null) {
                // At least 1 so the value is never scaled by 0. For example, 0.5 with a max of 15
                // gives 7.5, which rounds to step 8. Flags 0 set the volume without showing the
                // system volume UI.
                val maxV = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (value * maxV).roundToInt().coerceIn(0, maxV), 0)
            }
            gestureState.value = GestureKind.VOLUME
            lastChangeTime.longValue = System.currentTimeMillis()
        }
    }
}
