/*
 * Draws one of two Compose screens, picked by kind, by calling the runtime Composer directly. Kind
 * 0 shows an event pager that advances on its own and, when there are two or more events, a row of
 * tappable page dots. Any other kind shows a level panel with an icon, a percentage, a label and a
 * gradient track. The three untyped fields change meaning with kind: for kind 0 they are the event
 * list, the page-select callback and a CoroutineScope; otherwise they are a state holding an
 * AdjustMode, then the brightness float state, then the volume float state. Each node is opened
 * with startReusableNode and closed with endNode in nested order, so every start needs its
 * matching end.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.home

import J.V0_2
import actions.PageSelectLambda
import carousel.CarouselPageLambda
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import ui.graphics.P_2
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import player.AdjustMode
import player.PlayerIcons
import style.Dimens
import style.StyleColors
import t.a0_2
import theme.Palette
import theme.ThemeModifiers
import x.J_2

class SportsListContent(
    val items: Any?,
    val onSelect: Any?,
    val handler: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * composerArg must be a Composer. Kind 0 also needs changedArg to be an Int, while the other
     * branch never reads it. Both branches return Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val unit = Unit
        val defaultShape = P_2.a
        val baseModifier = Modifier
        return when (kind) {
            0 -> {
                // Event pager with a row of page indicator dots
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The pager is skipped only when bit 0x10 of changed is set, bit 0x01 is clear and
                // the composer reports skipping. For example, changed 16 masks to 16 and may skip,
                // while 17 masks to 17 and goes on to compose.
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                val events = items as List<*>
                val eventsChanged = composer.changedInstance(events)
                // The page-count provider is rebuilt only when a different list instance arrives
                // or nothing is stored yet; changedInstance compares by identity, so a new list
                // with equal contents still rebuilds it.
                var pageCount = composer.rememberedValue()
                val empty = Composer.Empty
                if (eventsChanged || pageCount === empty) {
                    pageCount = PageCountLambda(0, events)
                    composer.updateRememberedValue(pageCount)
                }
                val pageCountProvider = pageCount as Function0<*>
                val noSavedArgs = arrayOfNulls<Any>(0)
                val saver = x.d_2.H
                // The initial-state factory is keyed on the constant 0.0f and on the provider
                // instance, so in practice it is rebuilt exactly when the provider above is.
                val initChanged = composer.changed(0.0f) or composer.changed(pageCountProvider)
                var initState = composer.rememberedValue()
                if (initChanged || initState === empty) {
                    initState = J_2(0, 0.0f, pageCountProvider)
                    composer.updateRememberedValue(initState)
                }
                val pagerState = p0.d_2.z(noSavedArgs, saver, initState as Function0<*>, composer, 0, 4) as x.d_2
                pagerState.G.setValue(pageCountProvider)
                val pageCountKey = events.size
                val scrollingKey = pagerState.isScrollInProgress
                // The loop object is rebuilt when the list instance or the pager state changes;
                // the list size and the current scroll flag are passed alongside it as separate
                // values.
                val loopChanged = composer.changedInstance(events) or composer.changed(pagerState)
                var autoPaging = composer.rememberedValue()
                if (loopChanged || autoPaging === empty) {
                    autoPaging = AutoPageLoop(events, pagerState)
                    composer.updateRememberedValue(autoPaging)
                }
                // AutoPageLoop returns at once for one event or fewer, or when it starts during a
                // scroll. Otherwise it moves one page every 4500 ms, wrapping from the last page
                // back to page 0, for example 3 to 0 with four events.
                M.d_2.f(pageCountKey, scrollingKey, autoPaging as suspend CoroutineScope.() -> Unit, composer)
                val boxModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), Dimens.contentPadding, 0.0f, 2
                )
                val boxPolicy = t.o_2.e(Y.b_2.f, false)
                val boxKeyHash = composer.compoundKeyHash
                val boxLocals = composer.currentCompositionLocalMap
                val boxContent = Y.a_2.d(composer, boxModifier)
                val nodeFactory = x0.i_2.b
                // On first composition a new node is created from nodeFactory; on recomposition
                // the existing node at this position is reused, and the setters that follow apply
                // policy, locals, key hash and modifier to it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = x0.i_2.e
                M.d_2.W(setPolicy, composer, boxPolicy)
                val setLocals = x0.i_2.d
                M.d_2.W(setLocals, composer, boxLocals)
                val setKeyHash = x0.i_2.f
                // The key hash is written only on insertion or when the remembered value differs
                // from the current compound key hash, so unchanged recompositions skip that write.
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    androidx.media3.common.util.a_2.t(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                val setModifier = x0.i_2.c
                M.d_2.W(setModifier, composer, boxContent)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val pagerModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                // The page content wraps the event list and onSelect, which must be a two-argument
                // function. The same pagerState drives both the pager and the dots below.
                k1.c_2.a(
                    12, 0, 196656, 3072, null, composer,
                    U.b_2.b(-337268264, CarouselPageLambda(events, onSelect as Function2<*, *, *>, 3), composer),
                    null, pagerModifier, null, null, null, null, pagerState, null, false, false
                )
                // The indicator is composed only for two or more events. The else branch opens and
                // closes an empty group under a different key, so switching between one and
                // several events replaces the group instead of mismatching it.
                if (events.size > 1) {
                    composer.startReplaceGroup(-1226198000)
                    val indicatorAnchor = boxScope.align(baseModifier, Y.b_2.n)
                    // indicatorInset is also used below as the width of the selected dot, so
                    // changing it shifts the indicator and resizes that dot together.
                    val indicatorInset = 18f
                    val indicatorModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.a_2.l(
                                indicatorAnchor, 0.0f, 0.0f, indicatorInset, indicatorInset, 3
                            ),
                            f0.v_2.c(0.55f, f0.v_2.b),
                            CircleShape
                        ),
                        8f,
                        4f
                    )
                    // dotSize feeds the row call and also each dot's height and unselected width:
                    // the selected dot gets 18 wide and the others 6.
                    val dotSize = 6f
                    val rowPolicy = a0_2.a(t.j_2.h(dotSize), Y.b_2.p, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = Y.a_2.d(composer, indicatorModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    M.d_2.W(setPolicy, composer, rowPolicy)
                    M.d_2.W(setLocals, composer, rowLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        androidx.media3.common.util.a_2.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    M.d_2.W(setModifier, composer, rowContent)
                    composer.startReplaceGroup(503207658)
                    // Each event gets one dot, matched against pagerState.currentPage, so a pager
                    // on page 2 of 4 highlights the third dot.
                    events.forEachIndexed { index, _ ->
                        // The dot of the current page is drawn wider and highlighted
                        val selected = pagerState.currentPage == index
                        val dotModifier = androidx.compose.foundation.a_2.b(
                            E1.b_2.i(
                                androidx.compose.foundation.layout.c_2.m(
                                    androidx.compose.foundation.layout.c_2.e(baseModifier, dotSize),
                                    if (selected) indicatorInset else dotSize
                                ),
                                CircleShape
                            ),
                            if (selected) StyleColors.highlight else f0.v_2.c(0.45f, f0.v_2.c),
                            defaultShape
                        )
                        // handler must be a CoroutineScope in this branch. Each dot's click
                        // handler is remembered and rebuilt when the scope instance, the pager
                        // state or the index changes.
                        val coroutineScope = handler as CoroutineScope
                        val clickChanged = composer.changedInstance(coroutineScope) or composer.changed(pagerState) or composer.changed(index)
                        var onClick = composer.rememberedValue()
                        if (clickChanged || onClick === empty) {
                            onClick = PageSelectLambda(index, 1, coroutineScope, pagerState)
                            composer.updateRememberedValue(onClick)
                        }
                        t.o_2.a(
                            androidx.compose.foundation.a_2.f(dotModifier, false, null, onClick as Function0<*>, 7),
                            composer,
                            0
                        )
                    }
                    // These close, in order, the per-dot group, the row node and the indicator
                    // group. The box node is closed after the if-else so it encloses both
                    // branches.
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1224606584)
                    composer.endReplaceGroup()
                }
                composer.endNode()
                unit
            }
            else -> {
                // Level panel for the brightness or volume being adjusted
                val composer = composerArg as Composer
                // Any AdjustMode other than BRIGHTNESS takes the volume path and reads handler
                // instead of onSelect. The cast fails unless items is a MutableState holding an
                // AdjustMode.
                val isBrightness = (items as MutableState<*>).value as AdjustMode == AdjustMode.BRIGHTNESS
                val level = if (isBrightness) {
                    (onSelect as MutableFloatState).floatValue
                } else {
                    (handler as MutableFloatState).floatValue
                }
                // The level is scaled to a whole percent and clamped: 0.456 gives 45.6, which
                // rounds to 46; 1.2 gives 100; -0.1 gives 0. A NaN level makes roundToInt throw.
                val percent = (100.0f * level).roundToInt().coerceIn(0, 100)
                val panelModifier = ThemeModifiers.panelBackground(
                    androidx.compose.foundation.layout.c_2.m(baseModifier, 96f), 18f
                )
                val panelPadding = 12f
                val columnModifier = androidx.compose.foundation.layout.a_2.j(panelModifier, panelPadding, panelPadding)
                val centerHorizontally = Y.b_2.r
                val columnPolicy = t.w_2.a(t.j_2.c, centerHorizontally, composer, 48)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val columnContent = Y.a_2.d(composer, columnModifier)
                val nodeFactory = x0.i_2.b
                // This uses the same insert-or-reuse sequence as the pager box; the column then
                // holds the icon, the two texts and the track as children.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setPolicy = x0.i_2.e
                M.d_2.W(setPolicy, composer, columnPolicy)
                val setLocals = x0.i_2.d
                M.d_2.W(setLocals, composer, columnLocals)
                val setKeyHash = x0.i_2.f
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    androidx.media3.common.util.a_2.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = x0.i_2.c
                M.d_2.W(setModifier, composer, columnContent)
                // The two icons sit in separately keyed groups, so toggling the mode swaps the
                // group instead of updating one icon in place.
                if (isBrightness) {
                    composer.startReplaceGroup(-1848973188)
                    PlayerIcons.BrightnessIcon(22f, P_2.d(4294688548L), composer, 54)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1848866083)
                    val iconSize = 22f
                    // The first argument is true only when the rounded percent is 0, so a level of
                    // 0.004 counts as zero while 0.006 rounds to 1 and does not.
                    PlayerIcons.VolumeIcon(percent == 0, iconSize, Palette.accent, composer, 432)
                    composer.endReplaceGroup()
                }
                t.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 6f))
                // The string carries the clamped percent, for example "46%", not the raw level.
                V0_2.b(
                    "$percent%", null, f0.v_2.c, E1.b_2.C(15), null, L0.k_2.m, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 200064, 0, 131026
                )
                V0_2.b(
                    if (isBrightness) "Brightness" else "Volume", null, Palette.secondaryText, E1.b_2.C(10), null,
                    L0.k_2.j, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                t.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(baseModifier, 8f))
                val trackModifier = androidx.compose.foundation.a_2.b(
                    E1.b_2.i(
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), 4f
                        ),
                        CircleShape
                    ),
                    P_2.c(872415231),
                    defaultShape
                )
                val trackPolicy = t.o_2.e(Y.b_2.f, false)
                val trackKeyHash = composer.compoundKeyHash
                val trackLocals = composer.currentCompositionLocalMap
                val trackContent = Y.a_2.d(composer, trackModifier)
                // The track is its own node nested in the column, with a single fill child built
                // below.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                M.d_2.W(setPolicy, composer, trackPolicy)
                M.d_2.W(setLocals, composer, trackLocals)
                if (composer.inserting || composer.rememberedValue() != trackKeyHash) {
                    androidx.media3.common.util.a_2.t(trackKeyHash, composer, trackKeyHash, setKeyHash)
                }
                M.d_2.W(setModifier, composer, trackContent)
                // The fill fraction is clamped to 0.02..1 separately from the percent, so a level
                // of 0 still passes 0.02 while the text reads 0%, and 1.3 passes 1.0.
                val fillModifier = E1.b_2.i(
                    androidx.compose.foundation.layout.c_2.c(baseModifier, level.coerceIn(0.02f, 1.0f))
                        .then(androidx.compose.foundation.layout.c_2.b),
                    CircleShape
                )
                // Each mode passes a two-color list to the gradient; the volume list starts from
                // Palette.accent, the same color given to the volume icon.
                val gradientColors = if (isBrightness) {
                    listOf(f0.v_2(P_2.d(4294286859L)), f0.v_2(P_2.d(4294829706L)))
                } else {
                    listOf(f0.v_2(Palette.accent), f0.v_2(P_2.d(4294929281L)))
                }
                t.o_2.a(androidx.compose.foundation.a_2.a(fillModifier, f0.p_2.f(gradientColors)), composer, 0)
                // The first endNode closes the track and the second closes the column.
                composer.endNode()
                composer.endNode()
                unit
            }
        }
    }
}
