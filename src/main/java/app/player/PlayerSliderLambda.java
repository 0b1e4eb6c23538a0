/*
 * Two-argument callback that re-runs PlayerOverlayKt.OptionSlider with the captured start value,
 * enabled flag, change callback and colors, using the first argument as the composer.
 */
package app.player;

public final class PlayerSliderLambda implements G2.n_2 {
    public final float startValue;
    public final boolean enabled;
    public final G2.k_2 onValueChange;
    public final Y.o_2 colors;
    public final int changed;

    public PlayerSliderLambda(float value, boolean enabled, G2.k_2 onValueChange, Y.o_2 colors, int i) {
        this.startValue = value;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.colors = colors;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        M.m_2 composer = (M.m_2) obj;
        ((Integer) obj2).getClass();
        // changed gets its lowest bit set before M.d_2.a0. The Integer argument above is only
        // checked through getClass(), which throws on null.
        int i = M.d_2.a0(this.changed | 1);
        G2.k_2 function1 = this.onValueChange;
        Y.o_2 colors = this.colors;
        PlayerOverlayKt.OptionSlider(this.startValue, this.enabled, function1, colors, composer, i);
        return r2.A_2.a;
    }
}
