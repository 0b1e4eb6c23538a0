package app.player;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Coroutine that carries player, audio and UI state into its body.
 */
public final class ObserveFlagCoroutine extends x2.i_2 implements G2.n_2 {
    public Object scope;
    public final M.e0_2 flagState;
    public final Activity activity;
    public final AudioManager audioManager;
    public final PlayerViewModel viewModel;
    public final M.b0_2 mutableState;
    public final M.e0_2 state;
    public final M.c0_2 callbackState;
    public final M.c0_2 callbackState2;
    public final M.b0_2 listState;
    public final M.e0_2 stateValue;

    public ObserveFlagCoroutine(M.e0_2 flagState, Activity activity, AudioManager audioManager, PlayerViewModel viewModel, M.b0_2 mutableState, M.e0_2 state, M.c0_2 callbackState, M.c0_2 callbackState2, M.b0_2 listState, M.e0_2 stateValue, v2.c_2 completion) {
        super(2, completion);
        this.flagState = flagState;
        this.activity = activity;
        this.audioManager = audioManager;
        this.viewModel = viewModel;
        this.mutableState = mutableState;
        this.state = state;
        this.callbackState = callbackState;
        this.callbackState2 = callbackState2;
        this.listState = listState;
        this.stateValue = stateValue;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the fresh copy directly and always returns unit, whatever the body returns.
        ObserveFlagCoroutine coroutine = (ObserveFlagCoroutine) this.create((r0.D_2) scope, (v2.c_2) completion);
        r2.A_2 unit = r2.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final v2.c_2 create(Object scope, v2.c_2 completion) {
        // Every captured field must be passed along here. A field left out would be missing in the
        // copy that actually runs.
        ObserveFlagCoroutine coroutine = new ObserveFlagCoroutine(this.flagState, this.activity, this.audioManager, this.viewModel, this.mutableState, this.state, this.callbackState, this.callbackState2, this.listState, this.stateValue, completion);
        // The scope is stored on the copy because invokeSuspend reads it back from the field, not
        // from its argument.
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r0.D_2 scope = (r0.D_2) this.scope;
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        k3.b_2.F(result);
        ((Boolean) this.flagState.getValue()).booleanValue();
        return r2.A_2.a;
    }
}
