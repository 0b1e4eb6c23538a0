package app.player;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * One-shot coroutine that hands the current source URL and name to the view model.
 */
public final class SetPlayerSourceCoroutine extends x2.i_2 implements Function2 {
    public final PlayerViewModel viewModel;
    public final Context context;
    public final MutableState sourceUrlState;
    public final MutableState sourceNameState;

    public SetPlayerSourceCoroutine(PlayerViewModel viewModel, Context context, MutableState sourceUrlState, MutableState sourceNameState, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.context = context;
        this.sourceUrlState = sourceUrlState;
        this.sourceNameState = sourceNameState;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a fresh copy bound to the new completion and runs it directly. The
        // body's result is dropped and unit is returned.
        SetPlayerSourceCoroutine coroutine = (SetPlayerSourceCoroutine) this.create(scope, (Continuation) completion);
        Object unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetPlayerSourceCoroutine(this.viewModel, this.context, this.sourceUrlState, this.sourceNameState, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        k3.b_2.F(result);
        // Both states are read when the body runs, not when the object is created, so it uses
        // their latest values.
        String url = (String) this.sourceUrlState.getValue();
        String eventName = (String) this.sourceNameState.getValue();
        this.viewModel.loadStream(this.context, url, eventName);
        return Unit.INSTANCE;
    }
}
