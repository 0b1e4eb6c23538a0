/*
 * Composable content for three player control icons, chosen by mode, each reading a Boolean from
 * the shared state. Mode 0 shows a fullscreen or fullscreen-exit vector, building it through
 * l0.e_2 and a1_2 the first time and storing it in a shared field. Mode 1 picks between N2.H.R()
 * and N4.d_2.F() for a mute button. Any other mode shows J.w0_2.a while state is true and a
 * refresh icon otherwise. The first argument must be a Composer and the second an Integer, and
 * every mode returns Unit.INSTANCE.
 */
package app.player;

import M.a1_2;
import app.ui.theme.ThemeColors;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerIconsLambda implements Function2 {
    public final int mode;
    public final MutableState state;

    /**
     * mode selects the branch in invoke. state must hold a Boolean, which every unskipped branch
     * casts, so a null or non-Boolean value throws on use.
     */
    public PlayerIconsLambda(int i, MutableState mutableState) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Modifier.Companion is the starting modifier passed, with 24 or 18, to
        // androidx.compose.foundation.layout.c_2.j in modes 0 and 2.
        Modifier modifier = Modifier.Companion;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                Composer composer = (Composer) obj;
                // If the low two bits are 2 and getSkipping(), skipToGroupEnd() runs and nothing is
                // drawn. Every mode opens with this same check.
                if ((intValue & 3) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return unit;
                    }
                }
                ImageVector icon;
                // A true state selects the FullscreenExit vector and false selects the Fullscreen
                // one.
                if (((Boolean) state.getValue()).booleanValue()) {
                    // Filled.FullscreenExit icon, built once and cached
                    icon = N2.H.f;
                    // The vector is built only while the field is still null; later calls and
                    // every other instance reuse the stored one, so edits to the path below take
                    // effect only while that field is empty.
                    if (icon == null) {
                        // The builder gets the name string and 24 for each of its four float
                        // sizes. Four runs of path calls follow, each opening with path.j and
                        // closing with path.d.
                        l0.e_2 builder = new l0.e_2("Filled.FullscreenExit", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                96);
                        Brush fill = f0.v_2.solid(f0.v_2.b());
                        a1_2 path = new a1_2(2, false);
                        path.j(5.0F, 16.0F);
                        path.g(3.0F);
                        path.m(3.0F);
                        path.g(2.0F);
                        path.m(-5.0F);
                        path.h(5.0F, 14.0F);
                        path.m(2.0F);
                        path.d();
                        path.j(8.0F, 8.0F);
                        path.h(5.0F, 8.0F);
                        path.m(2.0F);
                        path.g(5.0F);
                        path.h(10.0F, 5.0F);
                        path.h(8.0F, 5.0F);
                        path.m(3.0F);
                        path.d();
                        path.j(14.0F, 19.0F);
                        path.g(2.0F);
                        path.m(-3.0F);
                        path.g(3.0F);
                        path.m(-2.0F);
                        path.g(-5.0F);
                        path.m(5.0F);
                        path.d();
                        path.j(16.0F, 8.0F);
                        path.h(16.0F, 5.0F);
                        path.g(-2.0F);
                        path.m(5.0F);
                        path.g(5.0F);
                        path.h(19.0F, 8.0F);
                        path.g(-3.0F);
                        path.d();
                        // path.f and the solid fill go to l0.e_2.a, and builder.b() then yields
                        // the ImageVector stored for reuse.
                        l0.e_2.a(builder, path.f, fill);
                        icon = builder.b();
                        N2.H.f = icon;
                    }
                } else {
                    // Filled.Fullscreen icon, built once and cached
                    icon = N4.d_2.c;
                    if (icon == null) {
                        // Same construction as the exit icon, with its own name and its own four
                        // runs of path calls.
                        l0.e_2 builder = new l0.e_2("Filled.Fullscreen", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        Brush fill = f0.v_2.solid(f0.v_2.b());
                        a1_2 path = new a1_2(2, false);
                        path.j(7.0F, 14.0F);
                        path.h(5.0F, 14.0F);
                        path.m(5.0F);
                        path.g(5.0F);
                        path.m(-2.0F);
                        path.h(7.0F, 17.0F);
                        path.m(-3.0F);
                        path.d();
                        path.j(5.0F, 10.0F);
                        path.g(2.0F);
                        path.h(7.0F, 7.0F);
                        path.g(3.0F);
                        path.h(10.0F, 5.0F);
                        path.h(5.0F, 5.0F);
                        path.m(5.0F);
                        path.d();
                        path.j(17.0F, 17.0F);
                        path.g(-3.0F);
                        path.m(2.0F);
                        path.g(5.0F);
                        path.m(-5.0F);
                        path.g(-2.0F);
                        path.m(3.0F);
                        path.d();
                        path.j(14.0F, 5.0F);
                        path.m(2.0F);
                        path.g(3.0F);
                        path.m(3.0F);
                        path.g(2.0F);
                        path.h(19.0F, 5.0F);
                        path.g(-5.0F);
                        path.d();
                        l0.e_2.a(builder, path.f, fill);
                        icon = builder.b();
                        N4.d_2.c = icon;
                    }
                }
                long tint = f0.v_2.c();
                // Unlike mode 1, this call passes a modifier built from Modifier.Companion and 24,
                // and its trailing ints are 3504 and 0 rather than 3120 and 4.
                J.J_2.a(icon, "Toggle Fullscreen", androidx.compose.foundation.layout.c_2.j(modifier, 24), tint, composer, 3504, 0);
                return unit;
            case 1:
                int intValue2 = ((Integer) obj2).intValue();
                Composer composer2 = (Composer) obj;
                if ((intValue2 & 3) == 2) {
                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return unit;
                    }
                }
                // A true state selects N2.H.R() and false selects N4.d_2.F(). The tint comes from
                // f0.v_2.c() as in mode 0, and the modifier argument is null.
                J.J_2.a(((Boolean) state.getValue()).booleanValue() ? N2.H.R() : N4.d_2.F(), "Mute / Unmute", null, f0.v_2.c(), composer2, 3120, 4);
                return unit;
            default:
                int intValue3 = ((Integer) obj2).intValue();
                Composer composer3 = (Composer) obj;
                if ((intValue3 & 3) == 2) {
                    if (composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                        return unit;
                    }
                }
                // A true state passes ThemeColors.primary and a modifier built with 18 to
                // J.w0_2.a. False passes the a.a_2.F() icon with ThemeColors.secondary and the
                // description "Refresh Updates".
                if (((Boolean) state.getValue()).booleanValue()) {
                    // Progress indicator while refreshing
                    // Each branch pairs startReplaceGroup(its own key) with endReplaceGroup(). Keep
                    // each pair together when editing a branch.
                    composer3.startReplaceGroup(-1818792201);
                    J.w0_2.a(2, 0, 438, ThemeColors.primary, 0L, composer3, androidx.compose.foundation.layout.c_2.j(modifier, 18));
                    composer3.endReplaceGroup();
                } else {
                    // The two keys differ, so the composer can tell which branch it emitted last
                    // time and can replace that content when the state flips.
                    composer3.startReplaceGroup(-1818521602);
                    J.J_2.a(a.a_2.F(), "Refresh Updates", null, ThemeColors.secondary, composer3, 3120, 4);
                    composer3.endReplaceGroup();
                }
                return unit;
        }
    }
}
