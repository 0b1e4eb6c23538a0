/*
 * Two-argument callback whose mode decides what callback and source hold. In mode 0 they are a
 * G2.k_2 and an M.c0_2, and a drag event becomes a fraction that is handed to the callback. In any
 * other mode they are an l0.f_2 and a String, which are passed to J.J_2.a with the composer.
 */
package app.player;

public final class ProgressSliderLambda implements G2.n_2 {
    public final int mode;
    public final Object callback;
    public final Object source;

    public ProgressSliderLambda(Object callback, Object source, int i) {
        this.mode = i;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                r0.r_2 dragEvent = (r0.r_2) obj;
                ((Float) obj2).getClass();
                // After dragEvent.a(), e0.c_2.d(dragEvent.c) is divided by the source's f() and
                // sent to I2.a_2.p with 0 and 1; for example, 150 over 300 gives 0.5. If f()
                // returns 0, the float division yields infinity or NaN instead of throwing.
                dragEvent.a();
                // Drag position as a fraction of the slider width
                Float clamp = I2.a_2.p(
                        e0.c_2.d(dragEvent.c) / ((M.i0_2) (M.c0_2) this.source).f(),
                        0.0f,
                        1.0f);
                ((G2.k_2) this.callback).invoke(clamp);
                return r2.A_2.a;
            default:
                M.m_2 composer = (M.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) == 2) {
                    M.q_2 composerImpl = (M.q_2) composer;
                    if (composerImpl.B()) {
                        composerImpl.P();
                        return r2.A_2.a;
                    }
                }
                J.J_2.a((l0.f_2) this.callback, (String) this.source, null,
                        0L, composer, 0, 12);
                return r2.A_2.a;
        }
    }
}
