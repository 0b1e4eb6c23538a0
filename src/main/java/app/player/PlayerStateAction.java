/*
 * Zero-argument callback that passes its stored VideoQualityOption to onResult and returns
 * Unit.INSTANCE; both switch arms make the same call, so mode does not change the outcome.
 */
package app.player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class PlayerStateAction implements Function0 {
    public final int mode;
    public final Function1 onResult;
    /**
     * Holds a VideoQualityOption even though the constructor names it playerState.
     */
    public final VideoQualityOption result;

    public PlayerStateAction(Function1 function1, VideoQualityOption playerState, int i) {
        this.mode = i;
        this.onResult = function1;
        this.result = playerState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.onResult.invoke(this.result);
                return Unit.INSTANCE;
            default:
                this.onResult.invoke(this.result);
                return Unit.INSTANCE;
        }
    }
}
