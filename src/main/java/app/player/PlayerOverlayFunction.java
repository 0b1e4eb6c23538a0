package app.player;

/**
 * Restart lambda for one of four toggle indicators, chosen by kind.
 */
public final class PlayerOverlayFunction implements G2.n_2 {
    public final int kind;
    public final boolean visible;
    public final float alpha;
    public final long duration;
    public final int flags;

    public PlayerOverlayFunction(boolean visible, float alpha, long duration, int flags, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.alpha = alpha;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        M.m_2 composer = (M.m_2) composerArg;
        switch (this.kind) {
            case 0: {
                // The lowest bit is set on flags before they pass through M.d_2.a0. The same
                // pattern is used in every branch.
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ToggleIndicatorFlag(this.visible, this.alpha, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }
            case 1: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ToggleIndicator(this.visible, this.alpha, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }
            case 2: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ToggleIndicatorSecondary(this.visible, this.alpha, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }
            // Any kind other than 0, 1 or 2 falls back to the tertiary indicator.
            default: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ToggleIndicatorTertiary(this.visible, this.alpha, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }
        }
    }
}
