/*
 * Zero-argument callback that passes its stored AudioTrackOption to onResult and returns
 * Unit.INSTANCE; both switch arms make that same call, so mode has no effect on what happens.
 */
package app.player;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ChannelCallbackAction implements Function0 {
    public final int mode;
    public final Function1 onResult;
    public final AudioTrackOption value;

    /**
     * The int mode comes last here, after the callback and the option.
     */
    public ChannelCallbackAction(Function1 function1, AudioTrackOption audioTrackOption, int i) {
        this.mode = i;
        this.onResult = function1;
        this.value = audioTrackOption;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.onResult.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.onResult.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}
