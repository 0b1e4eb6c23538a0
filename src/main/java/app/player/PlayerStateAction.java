package app.player;

/**
 * Both modes pass the captured PlayerState to onResult, so mode does not change the behaviour.
 */
public final class PlayerStateAction implements G2.a_2 {
    public final int mode;
    public final G2.k_2 onResult;
    public final PlayerState result;

    public PlayerStateAction(G2.k_2 function1, PlayerState playerState, int i) {
        this.mode = i;
        this.onResult = function1;
        this.result = playerState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.onResult.invoke(this.result);
                return r2.A_2.a;
            default:
                this.onResult.invoke(this.result);
                return r2.A_2.a;
        }
    }
}
