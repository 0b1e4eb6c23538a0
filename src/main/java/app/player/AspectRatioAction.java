/*
 * Zero-argument callback that, by mode, writes false or true into a flag or advances an
 * aspect-ratio state to its next value. Modes 0 and 1 set visible, then pass pending and controls
 * to LiveTvUi.incrementRefreshCount. Any other mode passes visible and controls to that call
 * instead and then rewrites pending. Every path returns Unit.INSTANCE.
 */
package app.player;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;

public final class AspectRatioAction implements Function0 {
    public final int mode;
    public final MutableState visible;
    public final MutableState pending;
    public final MutableIntState controls;

    /**
     * Always builds mode 2, the cycling mode. The MutableIntState is the second argument here but
     * the third in the four-argument constructor, so switching between the two forms needs the
     * arguments reordered.
     */
    public AspectRatioAction(MutableState mutableState, MutableIntState mutableIntState, MutableState mutableState2) {
        this.mode = 2;
        this.visible = mutableState;
        this.controls = mutableIntState;
        this.pending = mutableState2;
    }

    public AspectRatioAction(MutableState mutableState, MutableState mutableState2, MutableIntState mutableIntState, int i) {
        this.mode = i;
        this.visible = mutableState;
        this.pending = mutableState2;
        this.controls = mutableIntState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.visible.setValue(false);
                LiveTvUi.incrementRefreshCount(this.pending, this.controls);
                return Unit.INSTANCE;
            case 1:
                this.visible.setValue(true);
                LiveTvUi.incrementRefreshCount(this.pending, this.controls);
                return Unit.INSTANCE;
            default:
                // In this mode visible is the state paired with controls, while pending holds the
                // AspectRatioMode that is cycled below.
                LiveTvUi.incrementRefreshCount(this.visible, this.controls);
                MutableState mutableState = this.pending;
                // Switch to the next aspect ratio mode
                switch (((AspectRatioMode) mutableState.getValue()).ordinal()) {
                    // Ordinal 0 becomes FILL, 1 becomes ZOOM and 2 becomes FIT. Any larger ordinal
                    // throws NoWhenBranchMatchedException, so a new enum constant needs its own
                    // case here, and a null value fails earlier, on ordinal().
                    case 0:
                        AspectRatioMode newValue = AspectRatioMode.FILL;
                        mutableState.setValue(newValue);
                        break;
                    case 1:
                        newValue = AspectRatioMode.ZOOM;
                        mutableState.setValue(newValue);
                        break;
                    case 2:
                        newValue = AspectRatioMode.FIT;
                        mutableState.setValue(newValue);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
        }
    }
}
