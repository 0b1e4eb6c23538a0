package app.player;

/**
 * Mode 0 hides, mode 1 shows, and any other mode cycles the aspect ratio. Every mode first records
 * an interaction through incrementRefreshCount.
 */
public final class AspectRatioAction implements G2.a_2 {
    public final int mode;
    public final M.e0_2 visible;
    public final M.e0_2 pending;
    public final M.c0_2 controls;

    /**
     * This constructor always selects the cycling mode, 2. In that mode visible is what
     * incrementRefreshCount receives and pending holds the AspectRatioMode.
     */
    public AspectRatioAction(M.e0_2 mutableState, M.c0_2 mutableIntState, M.e0_2 mutableState2) {
        this.mode = 2;
        this.visible = mutableState;
        this.controls = mutableIntState;
        this.pending = mutableState2;
    }

    public AspectRatioAction(M.e0_2 mutableState, M.e0_2 mutableState2, M.c0_2 mutableIntState, int i) {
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
                return r2.A_2.a;
            case 1:
                this.visible.setValue(true);
                LiveTvUi.incrementRefreshCount(this.pending, this.controls);
                return r2.A_2.a;
            default:
                LiveTvUi.incrementRefreshCount(this.visible, this.controls);
                // The mode cycles by ordinal: 0 to FILL, 1 to ZOOM, 2 to FIT. Any other ordinal
                // throws, so a new AspectRatioMode constant needs its own case here.
                M.e0_2 mutableState = this.pending;
                // Switch to the next aspect ratio mode
                switch (((AspectRatioMode) mutableState.getValue()).ordinal()) {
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
                        throw new B1.c_2();
                }
                return r2.A_2.a;
        }
    }
}
