package app.player;

/**
 * Restart lambda for one of six overlay layers, all taking a size and a duration.
 */
public final class PlayerLayerFunction implements G2.n_2 {
    public final int kind;
    public final float size;
    public final long duration;
    public final int flags;

    public PlayerLayerFunction(float size, long duration, int flags, int kind) {
        this.kind = kind;
        this.size = size;
        this.duration = duration;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int kind = this.kind;
        M.m_2 composer = (M.m_2) composerArg;
        // Kinds 0 to 4 pick ScrubBar, BrightnessGauge, ProgressBar, ThinProgressBar and VolumeKnob
        // in that order.
        switch (kind) {
            case 0: {
                // The lowest bit is set on flags before they pass through M.d_2.a0, as in every
                // branch.
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ScrubBar(this.size, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }

            case 1: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.BrightnessGauge(this.size, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }

            case 2: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ProgressBar(this.size, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }

            case 3: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.ThinProgressBar(this.size, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }

            case 4: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.VolumeKnob(this.size, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }

            // Any kind outside 0 to 4 falls back to SeekBar.
            default: {
                int updatedFlags = M.d_2.a0(this.flags | 1);
                PlayerOverlayKt.SeekBar(this.size, this.duration, composer, updatedFlags);
                return r2.A_2.a;
            }
        }
    }
}
