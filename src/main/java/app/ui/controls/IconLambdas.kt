/*
 * Runs one of many two-argument bodies in a single class, picking the branch by the kind number
 * fixed at construction. Most branches take a Composer and an Int flag word, return early when the
 * composer is skipping, and otherwise draw a vector icon or call a PlayerOverlay function, then
 * return Unit. Each icon branch builds its vector once and stores it in its own static field, so
 * later calls reuse it. The other branches fold coroutine contexts, count ThreadContextElements,
 * pick one out, join elements into a string or add one to an Int.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.controls

import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.Composer
import app.player.PlayerOverlay
import app.ui.theme.ThemeColors
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Two-argument lambdas sharing one class; [kind] selects the body.
class IconLambdas(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Only kind picks the branch. The casts of p1 and p2 happen inside each branch, so the same
     * pair of arguments can work for one kind and throw for another.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 24, 25 and 26, and any other unlisted or negative number, fall through to the else
        // branch, which gives the same result as kinds 1 and 2.
        when (kind) {
            0 -> {
                // Returns p1 itself and ignores p2. A null or non-Boolean p1 throws here instead
                // of being read as false.
                return p1 as Boolean
            }
            1 -> {
                // CoroutineContext.plus returns p1 with p2 added, replacing any element of p1 that
                // has the same key. Adding a second element with a key already present therefore
                // still leaves only one element for that key.
                return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            2 -> {
                // Same expression as kind 1. The same arguments give the same context, or the same
                // exception when p1 is not a CoroutineContext.
                return (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            3 -> {
                // Every composer branch expects p1 to be the Composer and p2 a non-null Int. Any
                // other types throw at these casts before anything is drawn.
                val composer = p1 as Composer
                // Skip when the composer reports nothing to recompose
                if (((p2 as Int) and 3) == 2) {
                    // The early return needs both the flag bits and skipping to agree. If skipping is
                    // false, the icon is still drawn even though the bits equal 2. For example, p2 = 6
                    // gives 6 and 3 = 2, so skipping is checked, while p2 = 7 gives 3, so the body
                    // always runs.
                    if (composer.skipping) {
                        // Nothing is emitted on this path. skipToGroupEnd lets the composer keep
                        // what this group produced on its last run.
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The icon comes from a.a_2.F() and is drawn with a description and
                // ThemeColors.accent. In every call of this kind here, a null third argument goes
                // with 3120 and 4, and a sized third argument goes with 3504 and 0.
                J.J_2.a(a.a_2.F(), "Refresh Channels", null, ThemeColors.accent, composer, 3120, 4)
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                // Same skip test as kind 3. Each composer branch repeats it before reading theme
                // or cached icon state.
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The text style is read through the composer before the call.
                val textStyle = composer.consume(LocalTypography).bodyMedium
                // textStyle is read only after the skip test, so a skipped call never consumes
                // LocalTypography. Besides the text, only ThemeColors.muted and textStyle stand
                // out from the zero, null and false values in the other slots. The trailing 390, 0
                // and 65530 are passed as they are.
                J.V0_2.b(
                    "Search channel name, language or category...", null, ThemeColors.muted, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 390, 0, 65530
                )
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The field read here is written back after the build. Once it holds a value, the
                // null check fails and all the building steps are skipped.
                var searchIcon = android.support.v4.media.session.b_2.c
                if (searchIcon == null) {
                    // The four 24.0f values, 0L, 0 and 96 are the same in every icon branch. Apart
                    // from the name string, only kind 11 changes one of these arguments.
                    val builder = l0.e_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    // The calls below go to this path object. Its f property is handed over
                    // together with fill once the outline is complete.
                    val path = M.a1_2(2, false)
                    path.j(15.5f, 14.0f)
                    path.g(-0.79f)
                    path.i(-0.28f, -0.27f)
                    path.e(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                    path.e(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                    path.k(3.0f, 5.91f, 3.0f, 9.5f)
                    path.k(5.91f, 16.0f, 9.5f, 16.0f)
                    path.f(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                    path.i(0.27f, 0.28f)
                    path.m(0.79f)
                    path.i(5.0f, 4.99f)
                    path.h(20.49f, 19.0f)
                    path.i(-4.99f, -5.0f)
                    path.d()
                    path.j(9.5f, 14.0f)
                    path.e(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                    path.k(7.01f, 5.0f, 9.5f, 5.0f)
                    path.k(14.0f, 7.01f, 14.0f, 9.5f)
                    path.k(11.99f, 14.0f, 9.5f, 14.0f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    // builder.b() runs only after the path and fill have been passed in. Its
                    // result is drawn below and also stored in the field read above, so the next
                    // call takes the quick path.
                    searchIcon = builder.b()
                    android.support.v4.media.session.b_2.c = searchIcon
                }
                // Drawn with no description, unlike kind 3, and with no third argument, hence 3120
                // and 4.
                J.J_2.a(searchIcon, null, null, ThemeColors.muted, composer, 3120, 4)
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // p0.d_2.b belongs to this branch alone. Setting it back to null forces only this
                // vector to be rebuilt on the next call.
                var lockIcon = p0.d_2.b
                if (lockIcon == null) {
                    val builder = l0.e_2("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(18.0f, 8.0f)
                    path.g(-1.0f)
                    path.h(17.0f, 6.0f)
                    path.f(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    path.k(7.0f, 3.24f, 7.0f, 6.0f)
                    path.m(2.0f)
                    path.h(6.0f, 8.0f)
                    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.m(10.0f)
                    path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.g(12.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.h(20.0f, 10.0f)
                    path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.d()
                    path.j(12.0f, 17.0f)
                    path.f(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                    path.l(0.9f, -2.0f, 2.0f, -2.0f)
                    path.l(2.0f, 0.9f, 2.0f, 2.0f)
                    path.l(-0.9f, 2.0f, -2.0f, 2.0f)
                    path.d()
                    path.j(15.1f, 8.0f)
                    path.h(8.9f, 8.0f)
                    path.h(8.9f, 6.0f)
                    path.f(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                    path.f(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    path.m(2.0f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    lockIcon = builder.b()
                    p0.d_2.b = lockIcon
                }
                // Descriptions are paired crosswise with vector names: Filled.Lock goes with
                // Unlock Controls, and Filled.LockOpen in kind 12 goes with Lock Controls. Keep
                // both branches in step if either string changes.
                J.J_2.a(lockIcon, "Unlock Controls", null, ThemeColors.text, composer, 3120, 4)
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Uses p0.d_2.a, which is a separate field from the d_2.b and d_2.c that kinds 6
                // and 9 use, even though all three are on the same holder.
                var rewindIcon = p0.d_2.a
                if (rewindIcon == null) {
                    val builder = l0.e_2("Filled.FastRewind", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(11.0f, 18.0f)
                    path.h(11.0f, 6.0f)
                    path.i(-8.5f, 6.0f)
                    path.i(8.5f, 6.0f)
                    path.d()
                    path.j(11.5f, 12.0f)
                    path.i(8.5f, 6.0f)
                    path.h(20.0f, 6.0f)
                    path.i(-8.5f, 6.0f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    rewindIcon = builder.b()
                    p0.d_2.a = rewindIcon
                }
                // This branch passes a sized third argument built with 24f and the color f0.v_2.c,
                // so the trailing pair becomes 3504 and 0.
                J.J_2.a(rewindIcon, "Rewind 10s", androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 24f), f0.v_2.c, composer, 3504, 0)
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Shares the b_2 holder with kind 5 but uses its a_3 field rather than c, so the
                // two vectors never overwrite each other.
                var forwardIcon = android.support.v4.media.session.b_2.a_3
                if (forwardIcon == null) {
                    val builder = l0.e_2("Filled.FastForward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(4.0f, 18.0f)
                    path.i(8.5f, -6.0f)
                    path.h(4.0f, 6.0f)
                    path.m(12.0f)
                    path.d()
                    path.j(13.0f, 6.0f)
                    path.m(12.0f)
                    path.i(8.5f, -6.0f)
                    path.h(13.0f, 6.0f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    forwardIcon = builder.b()
                    android.support.v4.media.session.b_2.a_3 = forwardIcon
                }
                // Same size, color and trailing pair as the rewind branch. Only the vector and the
                // description differ.
                J.J_2.a(forwardIcon, "Forward 10s", androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 24f), f0.v_2.c, composer, 3504, 0)
                return Unit
            }
            9 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Cached in p0.d_2.c. Like the other icon fields, it is checked on every call that
                // gets past the skip test.
                var settingsIcon = p0.d_2.c
                if (settingsIcon == null) {
                    val builder = l0.e_2("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(19.14f, 12.94f)
                    path.f(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                    path.f(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                    path.i(2.03f, -1.58f)
                    path.f(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                    path.i(-1.92f, -3.32f)
                    path.f(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                    path.i(-2.39f, 0.96f)
                    path.f(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                    path.h(14.4f, 2.81f)
                    path.f(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                    path.g(-3.84f)
                    path.f(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                    path.h(9.25f, 5.35f)
                    path.e(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                    path.h(5.24f, 5.33f)
                    path.f(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                    path.h(2.74f, 8.87f)
                    path.e(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                    path.i(2.03f, 1.58f)
                    path.e(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                    path.l(0.02f, 0.64f, 0.07f, 0.94f)
                    path.i(-2.03f, 1.58f)
                    path.f(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                    path.i(1.92f, 3.32f)
                    path.f(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                    path.i(2.39f, -0.96f)
                    path.f(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                    path.i(0.36f, 2.54f)
                    path.f(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                    path.g(3.84f)
                    path.f(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                    path.i(0.36f, -2.54f)
                    path.f(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                    path.i(2.39f, 0.96f)
                    path.f(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                    path.i(1.92f, -3.32f)
                    path.f(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                    path.h(19.14f, 12.94f)
                    path.d()
                    path.j(12.0f, 15.6f)
                    path.f(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                    path.l(1.62f, -3.6f, 3.6f, -3.6f)
                    path.l(3.6f, 1.62f, 3.6f, 3.6f)
                    path.k(13.98f, 15.6f, 12.0f, 15.6f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    settingsIcon = builder.b()
                    p0.d_2.c = settingsIcon
                }
                // Passes 20f here, smaller than the 24f used by the rewind and forward branches.
                J.J_2.a(settingsIcon, "Quality & Audio", androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 20f), f0.v_2.c, composer, 3504, 0)
                return Unit
            }
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Uses N4.l_2.f. Kind 13 uses N4.d_2.d, a different holder under the same N4
                // prefix.
                var closeIcon = N4.l_2.f
                if (closeIcon == null) {
                    val builder = l0.e_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(19.0f, 6.41f)
                    path.h(17.59f, 5.0f)
                    path.h(12.0f, 10.59f)
                    path.h(6.41f, 5.0f)
                    path.h(5.0f, 6.41f)
                    path.h(10.59f, 12.0f)
                    path.h(5.0f, 17.59f)
                    path.h(6.41f, 19.0f)
                    path.h(12.0f, 13.41f)
                    path.h(17.59f, 19.0f)
                    path.h(19.0f, 17.59f)
                    path.h(13.41f, 12.0f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    closeIcon = builder.b()
                    N4.l_2.f = closeIcon
                }
                // Uses 18f with ThemeColors.muted, the same color that kind 4 uses for its
                // placeholder and kind 5 uses for its icon.
                J.J_2.a(closeIcon, "Close", androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 18f), ThemeColors.muted, composer, 3504, 0)
                return Unit
            }
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                var backIcon = I2.a_2.a_3
                if (backIcon == null) {
                    // This is the only build call that passes true in the eighth slot; every other
                    // icon branch passes false.
                    val builder = l0.e_2("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(20.0f, 11.0f)
                    // nodes keeps what path.f returned at this point. Both direct adds below go
                    // into nodes, and nodes is what gets handed over later.
                    val nodes = path.f
                    nodes.add(l0.l_2(7.83f))
                    path.i(5.59f, -5.59f)
                    path.h(12.0f, 4.0f)
                    path.i(-8.0f, 8.0f)
                    path.i(8.0f, 8.0f)
                    path.i(1.41f, -1.41f)
                    path.h(7.83f, 13.0f)
                    // A second entry is added straight to nodes, with 20.0f where the first add
                    // used 7.83f. It goes in at this point in the sequence of calls.
                    nodes.add(l0.l_2(20.0f))
                    path.m(-2.0f)
                    path.d()
                    // Passes nodes instead of reading path.f again, so the two direct adds are
                    // included in what gets passed.
                    l0.e_2.a(builder, nodes, fill)
                    backIcon = builder.b()
                    I2.a_2.a_3 = backIcon
                }
                // No size argument, so 3120 and 4. The color is f0.v_2.c rather than a ThemeColors
                // value.
                J.J_2.a(backIcon, "Back", null, f0.v_2.c, composer, 3120, 4)
                return Unit
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Cached in E1.b_2.b. The builder arguments match kind 6 except for the name
                // string.
                var lockOpenIcon = E1.b_2.b
                if (lockOpenIcon == null) {
                    val builder = l0.e_2("Filled.LockOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(12.0f, 17.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.l(-0.9f, -2.0f, -2.0f, -2.0f)
                    path.l(-2.0f, 0.9f, -2.0f, 2.0f)
                    path.l(0.9f, 2.0f, 2.0f, 2.0f)
                    path.d()
                    path.j(18.0f, 8.0f)
                    path.g(-1.0f)
                    path.h(17.0f, 6.0f)
                    path.f(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    path.k(7.0f, 3.24f, 7.0f, 6.0f)
                    path.g(1.9f)
                    path.f(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                    path.f(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    path.m(2.0f)
                    path.h(6.0f, 8.0f)
                    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.m(10.0f)
                    path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.g(12.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.h(20.0f, 10.0f)
                    path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.d()
                    path.j(18.0f, 20.0f)
                    path.h(6.0f, 20.0f)
                    path.h(6.0f, 10.0f)
                    path.g(12.0f)
                    path.m(10.0f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    lockOpenIcon = builder.b()
                    E1.b_2.b = lockOpenIcon
                }
                J.J_2.a(lockOpenIcon, "Lock Controls", null, f0.v_2.c, composer, 3120, 4)
                return Unit
            }
            13 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Cached in N4.d_2.d. As with every icon branch, building runs only while this
                // field is null.
                var pipIcon = N4.d_2.d
                if (pipIcon == null) {
                    val builder = l0.e_2("Filled.PictureInPictureAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    l0.G.a
                    val fill = ui.graphics.X_2(f0.v_2.b)
                    val path = M.a1_2(2, false)
                    path.j(19.0f, 11.0f)
                    path.g(-8.0f)
                    path.m(6.0f)
                    path.g(8.0f)
                    path.m(-6.0f)
                    path.d()
                    path.j(23.0f, 19.0f)
                    path.h(23.0f, 4.98f)
                    path.e(23.0f, 3.88f, 22.1f, 3.0f, 21.0f, 3.0f)
                    path.h(3.0f, 3.0f)
                    path.f(-1.1f, 0.0f, -2.0f, 0.88f, -2.0f, 1.98f)
                    path.h(1.0f, 19.0f)
                    path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.g(18.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.d()
                    path.j(21.0f, 19.02f)
                    path.h(3.0f, 19.02f)
                    path.h(3.0f, 4.97f)
                    path.g(18.0f)
                    path.m(14.05f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    pipIcon = builder.b()
                    N4.d_2.d = pipIcon
                }
                // Passes 20f, the same size as the settings icon in kind 9.
                J.J_2.a(pipIcon, "PiP Mode", androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 20f), f0.v_2.c, composer, 3504, 0)
                return Unit
            }
            14 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // No icon is built here. Kinds 14 to 17 pass the same 13, f0.v_2.c, composer and
                // 54, and differ only in which PlayerOverlay function they call.
                PlayerOverlay.ProgressBar(13, f0.v_2.c, composer, 54)
                return Unit
            }
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Same arguments as kind 14, passed to SeekBar.
                PlayerOverlay.SeekBar(13, f0.v_2.c, composer, 54)
                return Unit
            }
            16 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Same arguments as kind 14, passed to VolumeKnob.
                PlayerOverlay.VolumeKnob(13, f0.v_2.c, composer, 54)
                return Unit
            }
            17 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Same arguments as kind 14, passed to ScrubBar.
                PlayerOverlay.ScrubBar(13, f0.v_2.c, composer, 54)
                return Unit
            }
            18 -> {
                // p1 must be a non-null Int, and p2 is never read. The result is p1 + 1, so 0
                // gives 1 and 41 gives 42. Int.MAX_VALUE wraps to Int.MIN_VALUE because Kotlin Int
                // addition does not check for overflow.
                val stateCaptor = (p1 as Int)
                return stateCaptor + 1
            }
            19 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // The icon comes from I2.a_2.E(), on the same holder whose a_3 field caches kind
                // 11's vector. It is drawn at 16f, the smallest size passed here.
                J.J_2.a(I2.a_2.E(), "Unfavourite", androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 16f), ThemeColors.text, composer, 3504, 0)
                return Unit
            }
            20 -> {
                // The cast runs before the type test, so a null or non-Element p2 throws even on
                // the path that would return p1 unchanged.
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val count = (p1 as? Int) ?: 1
                    // A p1 that is not an Int counts as 1. For example, null followed by a
                    // matching element gives 2, and 4 gives 5. Only a count of exactly 0 returns
                    // the element itself. Other elements pass p1 through unchanged.
                    return if (count == 0) element else count + 1
                }
                return p1
            }
            // Returns null unless p2 is a ThreadContextElement. A null p2 also gives null, not an exception.
            21 -> return (p2 as? ThreadContextElement<*>)
            // Returns p1 unchanged and ignores p2. There is no cast, so null or a value of any
            // type passes straight through.
            22 -> return p1
            23 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return Unit
                    }
                }
                // Passes 36f, the largest size used here, with a null description and
                // ThemeColors.text.
                J.J_2.a(I2.a_2.M(), null, androidx.compose.foundation.layout.c_2.j(Y.l_2.a, 36f), ThemeColors.text, composer, 3504, 0)
                return Unit
            }
            27 -> {
                // Builds one string over repeated calls. Starting from an empty string, element A
                // gives A, and then element B gives A, B. Each element's text is its toString, and
                // a p2 that is not an Element throws.
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            else -> {
                // Any p1 that is not a CoroutineContext, including null, throws here. Otherwise
                // the result matches kinds 1 and 2 for the same arguments.
                val left = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return left.plus(element)
            }
        }
    }
}
