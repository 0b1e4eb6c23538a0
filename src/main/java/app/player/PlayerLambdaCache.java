/*
 * Holds fifteen U.a_2 values, built once in a static initializer. Each wraps a mode-numbered
 * IconLambdas, WatchScreenLambda or SubcomposeImageContent together with a fixed int key and
 * false. The class is abstract and declares no other members, so it is not instantiated directly
 * and is read through these static fields.
 */
package app.player;

import app.home.SubcomposeImageContent;
import app.home.WatchScreenLambda;
import app.ui.controls.IconLambdas;

public abstract class PlayerLambdaCache {
    /**
     * Field number does not follow the wrapped mode: lambda1 holds IconLambdas(6), lambda2 holds
     * IconLambdas(11), lambda6 holds IconLambdas(7) and lambda14 holds IconLambdas(10). Look
     * entries up by field rather than by mode.
     */
    public static final U.a_2 lambda1;
    public static final U.a_2 lambda2;
    public static final U.a_2 lambda3;
    public static final U.a_2 lambda4;
    public static final U.a_2 lambda5;
    public static final U.a_2 lambda6;
    public static final U.a_2 lambda7;
    public static final U.a_2 lambda8;
    public static final U.a_2 lambda9;
    public static final U.a_2 lambda10;
    public static final U.a_2 lambda11;
    public static final U.a_2 lambda12;
    public static final U.a_2 lambda13;
    public static final U.a_2 lambda14;
    public static final U.a_2 lambda15;

    static {
        // IconLambdas appears here with modes 6 through 13 and TrackLambdaCache uses 14 through
        // 17, so across both classes each mode from 6 to 17 is wrapped exactly once.
        IconLambdas iconLambda6 = new IconLambdas(6);
        lambda1 = new U.a_2(2089127540, iconLambda6, false);

        IconLambdas iconLambda11 = new IconLambdas(11);
        lambda2 = new U.a_2(-506425753, iconLambda11, false);

        IconLambdas iconLambda12 = new IconLambdas(12);
        lambda3 = new U.a_2(-1170341585, iconLambda12, false);

        // WatchScreenLambda is wrapped with modes 4, 2 and 3 in lambda4, lambda9 and lambda15.
        // SubcomposeImageContent is wrapped with modes 6 to 9 in lambda10 to lambda13.
        WatchScreenLambda watchLambda4 = new WatchScreenLambda(4);
        lambda4 = new U.a_2(1169702970, watchLambda4, false);

        IconLambdas iconLambda13 = new IconLambdas(13);
        lambda5 = new U.a_2(-146046090, iconLambda13, false);

        IconLambdas iconLambda7 = new IconLambdas(7);
        lambda6 = new U.a_2(-2072452257, iconLambda7, false);

        IconLambdas iconLambda8 = new IconLambdas(8);
        lambda7 = new U.a_2(1341966398, iconLambda8, false);

        IconLambdas iconLambda9 = new IconLambdas(9);
        lambda8 = new U.a_2(461417757, iconLambda9, false);

        WatchScreenLambda watchLambda2 = new WatchScreenLambda(2);
        lambda9 = new U.a_2(1274251170, watchLambda2, false);

        SubcomposeImageContent subcomposeLambda6 = new SubcomposeImageContent(6);
        lambda10 = new U.a_2(-830631704, subcomposeLambda6, false);

        SubcomposeImageContent subcomposeLambda7 = new SubcomposeImageContent(7);
        lambda11 = new U.a_2(261354738, subcomposeLambda7, false);

        SubcomposeImageContent subcomposeLambda8 = new SubcomposeImageContent(8);
        lambda12 = new U.a_2(-132099725, subcomposeLambda8, false);

        SubcomposeImageContent subcomposeLambda9 = new SubcomposeImageContent(9);
        lambda13 = new U.a_2(-758522883, subcomposeLambda9, false);

        IconLambdas iconLambda10 = new IconLambdas(10);
        lambda14 = new U.a_2(2127344051, iconLambda10, false);

        WatchScreenLambda watchLambda3 = new WatchScreenLambda(3);
        lambda15 = new U.a_2(1454356555, watchLambda3, false);
    }
}
