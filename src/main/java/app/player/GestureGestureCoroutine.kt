/*
 * Installs vertical drag handling for brightness and volume, but only if controls are unlocked and
 * no overlay is open at the time of the call. Fresh Ref holders are shared between the drag-start
 * callback and the per-step handler, so what one drag start records carries through to that drag's
 * steps.
 */
package app.player

import android.app.Activity
import android.media.AudioManager
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref

internal suspend fun PointerInputScope.gestureGesture(
    lockedState: MutableState<Boolean>,
    overlayState: MutableState<OverlayState>,
    brightnessHolder: MutableFloatState,
    volumeHolder: MutableFloatState,
    audioManager: AudioManager?,
    sensitivityHolder: MutableIntState,
    activity: Activity?,
    dragRangeHolder: MutableIntState,
    gestureState: MutableState<GestureKind>,
    lastChangeTime: MutableLongState,
) {
    if (!lockedState.value && overlayState.value == OverlayState.NONE) {
        // These are defaults only; VolumeBrightnessCallback overwrites the side and start values
        // when each drag begins.
        val isLeftSide = Ref.BooleanRef(); isLeftSide.element = true
        val startBrightness = Ref.FloatRef(); startBrightness.element = brightnessHolder.floatValue
        val startVolume = Ref.FloatRef(); startVolume.element = volumeHolder.floatValue
        val dragAccumulator = Ref.FloatRef()
        val onDragStart = VolumeBrightnessCallback(isLeftSide, dragAccumulator, startBrightness, audioManager, startVolume, sensitivityHolder, brightnessHolder, volumeHolder)
        // The handler gets dragRangeHolder as its scale, while the start callback uses
        // sensitivityHolder to split left from right.
        val onDrag = GestureDragHandler(dragAccumulator, isLeftSide, startBrightness, activity, startVolume, audioManager, dragRangeHolder, brightnessHolder, gestureState, lastChangeTime, volumeHolder)
        // Suspends while drags are detected; the lock and overlay check above is not repeated for
        // later drags.
        detectVerticalDragGestures(onDragStart = onDragStart, onVerticalDrag = onDrag)
    }
}
