/*
 * Coroutine body that runs d0.g_2.a on the captured holder and then, when a handle is present,
 * calls a() on it. invoke builds a fresh copy through create, runs invokeSuspend to completion at
 * once and returns r2.A_2.a, so the body never returns the suspension marker.
 */
package app.player;

import y0.L0_2;

public final class ReleasePlayerCoroutine extends x2.i_2 implements G2.n_2 {
    public final d0.g_2 playerHolder;
    public final L0_2 player;

    public ReleasePlayerCoroutine(d0.g_2 playerHolder, L0_2 playerHandle,
                                  v2.c_2 continuation) {
        super(2, continuation);
        this.playerHolder = playerHolder;
        this.player = playerHandle;
    }

    @Override
    public final v2.c_2 create(Object obj, v2.c_2 continuation) {
        return new ReleasePlayerCoroutine(this.playerHolder, this.player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReleasePlayerCoroutine coroutine = (ReleasePlayerCoroutine) create((app.ui.controls.C_2) obj,
                (v2.c_2) obj2);
        r2.A_2 unit = r2.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 coroutineSingletons = w2.a_2.COROUTINE_SUSPENDED;
        k3.b_2.F(obj);
        d0.g_2.a(this.playerHolder);
        L0_2 playerHandle = this.player;
        // A null handle skips only this call; a non-null handle must be a y0.j0_2, or the cast
        // throws ClassCastException after the holder step has already run.
        if (playerHandle != null) {
            ((y0.j0_2) playerHandle).a();
        }
        return r2.A_2.a;
    }
}
