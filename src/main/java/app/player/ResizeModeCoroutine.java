/*
 * Coroutine body that copies settings.resizeMode onto the captured PlayerView. invoke builds a
 * fresh copy through create, runs invokeSuspend to completion at once and returns r2.A_2.a.
 */
package app.player;

import androidx.media3.ui.PlayerView;

public final class ResizeModeCoroutine extends x2.i_2 implements G2.n_2 {
    public final PlayerView view;
    public final PlaybackSource settings;

    public ResizeModeCoroutine(PlayerView playerView, PlaybackSource playbackSource,
                               v2.c_2 continuation) {
        super(2, continuation);
        this.view = playerView;
        this.settings = playbackSource;
    }

    @Override
    public final v2.c_2 create(Object obj, v2.c_2 continuation) {
        return new ResizeModeCoroutine(this.view, this.settings, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an app.ui.controls.C_2, or the cast throws before the body
        // runs.
        ResizeModeCoroutine coroutine = (ResizeModeCoroutine) create((app.ui.controls.C_2) obj,
                (v2.c_2) obj2);
        r2.A_2 unit = r2.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 coroutineSingletons = w2.a_2.COROUTINE_SUSPENDED;
        k3.b_2.F(obj);
        PlayerView playerView = this.view;
        // A null view makes this a no-op. settings is read only when the view is present, so a
        // null settings fails only then.
        if (playerView != null) {
            playerView.setResizeMode(this.settings.resizeMode);
        }
        return r2.A_2.a;
    }
}
