/*
 * Holds four U.a_2 values built once in a static initializer. They wrap IconLambdas modes 14
 * through 17 in order from lambda1 to lambda4, each with its own fixed int key and false.
 */
package app.player;

import app.ui.controls.IconLambdas;

public abstract class TrackLambdaCache {
    public static final U.a_2 lambda1;
    public static final U.a_2 lambda2;
    public static final U.a_2 lambda3;
    public static final U.a_2 lambda4;

    static {
        IconLambdas iconLambda14 = new IconLambdas(14);
        lambda1 = new U.a_2(-613928375, iconLambda14, false);

        IconLambdas iconLambda15 = new IconLambdas(15);
        lambda2 = new U.a_2(815566336, iconLambda15, false);

        IconLambdas iconLambda16 = new IconLambdas(16);
        lambda3 = new U.a_2(900223425, iconLambda16, false);

        IconLambdas iconLambda17 = new IconLambdas(17);
        lambda4 = new U.a_2(984880514, iconLambda17, false);
    }
}
