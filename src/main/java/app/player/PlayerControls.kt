/*
 * Draws the player's overlay controls by driving the Compose Composer directly. Each layout node
 * is started, given its measure policy, composition locals, key hash and modifier, filled with
 * children and then closed. PlayerControls holds the state holders and callbacks, and invoke reads
 * them during composition. When isLocked is true it draws a single unlock button. Otherwise it
 * draws a top bar, an optional error panel with retry, and a bottom column with playback buttons,
 * a seekable progress bar and a LIVE label. Click handlers are action objects kept with
 * rememberedValue and rebuilt only when the instances they are keyed on change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.player

import J.B0_2
import J.V0_2
import J.*
import M.*
import M.a1_2
import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.materialize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import ui.ActivityAction

/**
 * Holds the state holders, callbacks and Android objects that the overlay reads and hands to its
 * actions. The untyped MutableState holders are cast where they are read: isLocked and isPlaying
 * to Boolean, uiState to PlayerUiState and aspectRatio to AspectRatioOption. A holder carrying any
 * other type throws ClassCastException during composition. Holders such as showControls,
 * interactionTick, muted, isFullscreen and showSettings are not read here for layout. They are
 * only passed on to the action objects, so those actions and this overlay share the same holder
 * objects.
 */
class PlayerControls(
    val isLocked: MutableState<*>,
    val showControls: MutableState<*>,
    val interactionTick: MutableIntState,
    val activity: Activity,
    val playerModel: PlayerViewModel,
    val onBack: () -> Unit,
    val isFullscreen: MutableState<*>,
    val closeRequested: MutableState<*>,
    val uiState: MutableState<*>,
    val aspectRatio: MutableState<*>,
    val muted: MutableState<*>,
    val context: Context,
    val ownerType: MutableState<*>,
    val itemId: MutableState<*>,
    val isPlaying: MutableState<*>,
    val showSettings: MutableState<*>,
    val positionMs: MutableLongState,
    val durationMs: MutableLongState,
) : Function3<Any, Any, Any, Any> {
    /**
     * Runs one composition pass of the overlay and returns Unit. Every startReusableNode below is
     * matched by an endNode and every startReplaceGroup by an endReplaceGroup on the same path.
     * The root box opened here is closed by the final endNode, whichever branch runs. Adding a
     * node or group without its matching close would leave the composer out of step with the tree
     * it manages.
     */
    override fun invoke(obj: Any, obj2: Any, obj3: Any): Any {
        // obj and obj3 are only cast and never used afterwards, so a caller passing other types
        // fails here with ClassCastException.
        obj as AnimatedVisibilityScope
        obj3 as Int
        // The bare Modifier is the base that every child modifier below is built from.
        val modifier: Modifier = Modifier
        val fillElement: FillElement = androidx.compose.foundation.layout.c_2.c
        val black = Color.Black
        // Listed top to bottom: 72% black at the top, clear in the middle and 88% black at the
        // bottom, so the text and buttons at both edges stand out against the video.
        val gradientColors = arrayOf(
            black.copy(alpha = 0.72f),
            Color.Transparent,
            black.copy(alpha = 0.88f),
        )
        val backgroundModifier =
            androidx.compose.foundation.a_2.a(fillElement, Brush.verticalGradient(listOf(*gradientColors)))
        // The root box places children at TopStart unless they call boxScope.align, which every
        // direct child below does.
        val boxPolicy = t.o_2.e(Alignment.TopStart, false)
        val composer = obj2 as Composer
        // The key hash, locals and materialized modifier are taken before startReusableNode, so
        // they describe the position where this node is about to be started.
        val rootKeyHash = composer.compoundKeyHash
        val rootLocals = composer.currentCompositionLocalMap
        val rootMaterialized = composer.materialize(backgroundModifier)
        val nodeConstructor = ComposeUiNode.Constructor
        // On the first pass composer.inserting is true and a new node is created. On later passes
        // the existing node at this position is reused and only its properties are updated.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        // The setters are applied in the order measure policy, locals, key hash, then modifier.
        // Most nodes in this method repeat that order.
        M.d_2.W(setMeasurePolicy, composer, boxPolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        M.d_2.W(setLocals, composer, rootLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only when composer.inserting is set or the stored value differs from
        // rootKeyHash. An unchanged hash is not written again. Every node below repeats this check
        // with its own hash.
        if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
            androidx.media3.common.util.a_2.t(rootKeyHash, composer, rootKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        M.d_2.W(setModifier, composer, rootMaterialized)
        // boxScope supplies align for the direct children of the root box: the unlock button, top
        // bar, error panel and bottom column.
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // Reading the holder's value during composition ties this pass to isLocked, so changing it
        // switches between the two branches on the next pass.
        val locked = isLocked.value as Boolean
        // Composer.Empty is what rememberedValue returns at a position that has never stored a
        // value. Each remembered action below compares against it with === to detect its first
        // build.
        val empty = Composer.Empty
        // Both branches call startReplaceGroup with their own key and end with a matching close. Keep that pairing
        // if either branch changes.
        if (locked) {
            // Locked: only the unlock button is shown.
            composer.startReplaceGroup(529606461)
            // No inputs are checked here. The action built on the first pass is reused from then
            // on, together with the isLocked, showControls and interactionTick holders it
            // captured. AspectRatioAction gets 0 here and 1 for the lock button.
            var unlockAction = composer.rememberedValue()
            // The lock button's action in the other branch also receives isLocked, showControls
            // and interactionTick. The two instances live in different groups, so each branch
            // keeps its own.
            if (unlockAction === empty) {
                unlockAction = AspectRatioAction(isLocked, showControls, interactionTick, 0)
                composer.updateRememberedValue(unlockAction)
            }
            // Aligned to the root's top-right corner, with 14f passed alongside.
            val unlockModifier =
                androidx.compose.foundation.layout.a_2.i(boxScope.align(modifier, Alignment.TopEnd), 14f)
            // The button background is 65% black in a circle, with a 1f AppColors.border outline
            // in the same circle.
            val dimmed = black.copy(alpha = 0.65f)
            val circle = CircleShape
            B0_2.c(
                unlockAction as Function0<*>,
                k3.b_2.g(androidx.compose.foundation.a_2.b(unlockModifier, dimmed, circle), 1f, AppColors.border, circle),
                false, null, null, PlayerControlsSlots.unlockIcon, composer, 196614, 28,
            )
            composer.endReplaceGroup()
        } else {
            // The unlocked layout nests as follows: top bar row, then error column, then bottom
            // column, all as direct children of the root box.
            composer.startReplaceGroup(531093965)
            // The top bar is aligned TopCenter of the root box. It is given 8f and 4f through
            // a_2.j just below.
            val barModifier =
                boxScope.align(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), Alignment.TopCenter)
            val padding8 = 8f
            val padding4 = 4f
            val topBarModifier = androidx.compose.foundation.layout.a_2.j(barModifier, padding8, padding4)
            val centerVertically = Alignment.CenterVertically
            val startArrangement = t.j_2.a
            // Children of the top bar are laid out from the start and centered vertically.
            val topBarPolicy = t.a0_2.a(startArrangement, centerVertically, composer, 48)
            val topBarKeyHash = composer.compoundKeyHash
            val topBarLocals = composer.currentCompositionLocalMap
            val topBarMaterialized = composer.materialize(topBarModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            M.d_2.W(setMeasurePolicy, composer, topBarPolicy)
            M.d_2.W(setLocals, composer, topBarLocals)
            if (composer.inserting || composer.rememberedValue() != topBarKeyHash) {
                androidx.media3.common.util.a_2.t(topBarKeyHash, composer, topBarKeyHash, setKeyHash)
            }
            M.d_2.W(setModifier, composer, topBarMaterialized)
            val rowScope = t.c0_2.a
            // Each changed and changedInstance call compares its argument with the value stored at
            // its own position and stores the new one. Kotlin's or evaluates every operand, unlike
            // ||, so all three calls run on each pass. This keeps their positions lined up from
            // one pass to the next.
            val backChanged = composer.changedInstance(activity) or composer.changedInstance(playerModel) or composer.changed(onBack)
            var backAction = composer.rememberedValue()
            if (backChanged || backAction === empty) {
                // The back action captures playerModel, onBack, isFullscreen, activity and
                // closeRequested, and is rebuilt when the activity, playerModel or onBack instance
                // changes.
                backAction = BackAction(playerModel, onBack, isFullscreen, activity, closeRequested, 0)
                composer.updateRememberedValue(backAction)
            }
            B0_2.c(backAction as Function0<*>, null, false, null, null, PlayerControlsSlots.backIcon, composer, 196608, 30)
            // The title column is derived from rowScope, so it sits between the back button and
            // the trailing buttons of the top bar.
            val titleColumnModifier = t.c0_2.a(rowScope, modifier)
            val topArrangement = t.j_2.c
            val start = Alignment.Start
            val titleColumnPolicy = t.w_2.a(topArrangement, start, composer, 0)
            val titleColumnKeyHash = composer.compoundKeyHash
            val titleColumnLocals = composer.currentCompositionLocalMap
            val titleColumnMaterialized = composer.materialize(titleColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            M.d_2.W(setMeasurePolicy, composer, titleColumnPolicy)
            M.d_2.W(setLocals, composer, titleColumnLocals)
            if (composer.inserting || composer.rememberedValue() != titleColumnKeyHash) {
                androidx.media3.common.util.a_2.t(titleColumnKeyHash, composer, titleColumnKeyHash, setKeyHash)
            }
            M.d_2.W(setModifier, composer, titleColumnMaterialized)
            // uiState is read several times below. Each read casts to PlayerUiState, so a holder
            // with another type fails at the first read.
            val state = uiState
            val title = (state.value as PlayerUiState).title
            val typographyLocal = LocalTypography
            // titleMedium from the current typography, changed only to SemiBold, and drawn in
            // white.
            val titleStyle = G0.K_2.a(
                composer.consume(typographyLocal).titleMedium, 0L, 0L, FontWeight.SemiBold, null, null, 0L, 0L, null, null, 16777211,
            )
            val white = Color.White
            V0_2.b(
                title, null, white, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, titleStyle,
                composer, 384, 3120, 55290,
            )
            // The subtitle row is nested inside the title column, under the title.
            val subtitleRowPolicy = t.a0_2.a(startArrangement, centerVertically, composer, 48)
            val subtitleRowKeyHash = composer.compoundKeyHash
            val subtitleRowLocals = composer.currentCompositionLocalMap
            val subtitleRowMaterialized = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            M.d_2.W(setMeasurePolicy, composer, subtitleRowPolicy)
            M.d_2.W(setLocals, composer, subtitleRowLocals)
            if (composer.inserting || composer.rememberedValue() != subtitleRowKeyHash) {
                androidx.media3.common.util.a_2.t(subtitleRowKeyHash, composer, subtitleRowKeyHash, setKeyHash)
            }
            M.d_2.W(setModifier, composer, subtitleRowMaterialized)
            val dotSize = 6f
            // A 6f green circle is drawn before the subtitle. The same dot appears again before
            // the LIVE label.
            t.o_2.a(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.j(modifier, dotSize), AppColors.green, CircleShape,
                ),
                composer, 0,
            )
            val gap5 = 5f
            t.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(modifier, gap5))
            val subtitle = (state.value as PlayerUiState).subtitle
            // The subtitle and the current aspect-ratio label are joined with a bullet. For
            // example, a subtitle "News" and a label "Fit" show as "News • Fit".
            val subtitleText = subtitle + " \u2022 " + (aspectRatio.value as AspectRatioOption).label
            val subtitleStyle = composer.consume(typographyLocal).labelSmall
            V0_2.b(
                subtitleText, null, AppColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                subtitleStyle, composer, 384, 3072, 57338,
            )
            // The first endNode closes the subtitle row and the second closes the title column.
            // The top bar row stays open for the two trailing buttons.
            composer.endNode()
            composer.endNode()
            // Only playerModel is checked. A stored action keeps the showControls, interactionTick
            // and muted holders it was built with.
            val topToggleChanged = composer.changedInstance(playerModel)
            var topToggleAction = composer.rememberedValue()
            if (topToggleChanged || topToggleAction === empty) {
                // The final 1 selects this use of PlaybackToggleAction, which captures the muted
                // holder.
                topToggleAction = PlaybackToggleAction(playerModel, showControls, interactionTick, muted, 1)
                composer.updateRememberedValue(topToggleAction)
            }
            // The icon comes from PlayerIconsLambda(1, muted), so it is built from the muted
            // holder the action also holds.
            B0_2.c(
                topToggleAction as Function0<*>, null, false, null, null,
                U.b_2.b(-456695792, PlayerIconsLambda(1, muted), composer), composer, 196608, 30,
            )
            // No inputs are checked, so the lock action built on the first unlocked pass is kept
            // for as long as this group stays in the composition.
            var lockAction = composer.rememberedValue()
            if (lockAction === empty) {
                lockAction = AspectRatioAction(isLocked, showControls, interactionTick, 1)
                composer.updateRememberedValue(lockAction)
            }
            B0_2.c(lockAction as Function0<*>, null, false, null, null, PlayerControlsSlots.lockIcon, composer, 196614, 30)
            // Closes the top bar row. The following children go directly into the root box.
            composer.endNode()
            // A non-null errorMessage opens the centered error panel. A null one opens an empty
            // group with a different key.
            val error = (state.value as PlayerUiState).errorMessage
            val center = Alignment.Center
            if (error != null) {
                composer.startReplaceGroup(534130322)
                val errorBoxModifier =
                    androidx.compose.foundation.layout.a_2.k(boxScope.align(modifier, center), 24f, 0.0f, 2)
                // The panel uses an 88% black fill and a 1f AppColors.border outline, both with
                // 12dp rounded corners. 20f and 12f are then passed to a_2.j.
                val errorBackground = black.copy(alpha = 0.88f)
                val cornerRadius = 12f
                val errorModifier = androidx.compose.foundation.layout.a_2.j(
                    k3.b_2.g(
                        androidx.compose.foundation.a_2.b(errorBoxModifier, errorBackground, RoundedCornerShape(cornerRadius.dp)),
                        1f, AppColors.border, RoundedCornerShape(cornerRadius.dp),
                    ),
                    20f, cornerRadius,
                )
                // Children of the panel are centered horizontally: the message, a gap and the
                // retry button.
                val errorPolicy = t.w_2.a(topArrangement, Alignment.CenterHorizontally, composer, 48)
                val errorKeyHash = composer.compoundKeyHash
                val errorLocals = composer.currentCompositionLocalMap
                val errorMaterialized = composer.materialize(errorModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                M.d_2.W(setMeasurePolicy, composer, errorPolicy)
                M.d_2.W(setLocals, composer, errorLocals)
                if (composer.inserting || composer.rememberedValue() != errorKeyHash) {
                    androidx.media3.common.util.a_2.t(errorKeyHash, composer, errorKeyHash, setKeyHash)
                }
                M.d_2.W(setModifier, composer, errorMaterialized)
                // errorMessage is read again here. "Stream Error" is shown only if this second
                // read returns null.
                val message = (state.value as PlayerUiState).errorMessage
                V0_2.b(
                    message ?: "Stream Error", null, white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer.consume(typographyLocal).bodySmall, composer, 384, 0, 65530,
                )
                // The 6f value used for the dots is passed here as the gap between the message and
                // the retry button.
                t.c_2.b(composer, androidx.compose.foundation.layout.c_2.e(modifier, dotSize))
                // Retry is rebuilt when playerModel, context, ownerType or itemId change. The current
                // ownerType and itemId holders therefore reach the new action.
                val retryChanged =
                    composer.changedInstance(playerModel) or composer.changedInstance(context) or composer.changed(ownerType) or composer.changed(itemId)
                var retryAction = composer.rememberedValue()
                if (retryChanged || retryAction === empty) {
                    retryAction = ContextAction(playerModel, context, ownerType, itemId)
                    composer.updateRememberedValue(retryAction)
                }
                // The retry action is paired with PlayerControlsSlots.retryLabel.
                B0_2.e(
                    retryAction as Function0<*>, null, false, null, null, null, null, null, null,
                    PlayerControlsSlots.retryLabel, composer, 805306368,
                )
                // endNode closes the error column, then endReplaceGroup closes the error group.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // The empty group gives the no-error case its own key, so switching between the
                // two cases replaces one group with the other instead of reusing the wrong slots.
                composer.startReplaceGroup(536163798)
                composer.endReplaceGroup()
            }
            // The bottom column is aligned BottomCenter of the root box, with 12f and 6f passed to
            // a_2.j.
            val bottomModifier = androidx.compose.foundation.layout.a_2.j(
                boxScope.align(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), Alignment.BottomCenter), 12f, dotSize,
            )
            val gap2 = 2f
            // The bottom column stacks the controls row (if shown) and the progress row, from the
            // start, with 2f given to t.j_2.h.
            val bottomPolicy = t.w_2.a(t.j_2.h(gap2), start, composer, 6)
            val bottomKeyHash = composer.compoundKeyHash
            val bottomLocals = composer.currentCompositionLocalMap
            val bottomMaterialized = composer.materialize(bottomModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            M.d_2.W(setMeasurePolicy, composer, bottomPolicy)
            M.d_2.W(setLocals, composer, bottomLocals)
            if (composer.inserting || composer.rememberedValue() != bottomKeyHash) {
                androidx.media3.common.util.a_2.t(bottomKeyHash, composer, bottomKeyHash, setKeyHash)
            }
            M.d_2.W(setModifier, composer, bottomMaterialized)
            // Playback buttons are only shown while there is no error.
            if ((state.value as PlayerUiState).errorMessage == null) {
                composer.startReplaceGroup(1840612494)
                val controlsRowModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), gap2, 0.0f, 2,
                )
                // The controls row takes t.j_2.f as its arrangement and centers its children
                // vertically.
                val controlsRowPolicy = t.a0_2.a(t.j_2.f, centerVertically, composer, 54)
                val controlsRowKeyHash = composer.compoundKeyHash
                val controlsRowLocals = composer.currentCompositionLocalMap
                val controlsRowMaterialized = composer.materialize(controlsRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                M.d_2.W(setMeasurePolicy, composer, controlsRowPolicy)
                M.d_2.W(setLocals, composer, controlsRowLocals)
                if (composer.inserting || composer.rememberedValue() != controlsRowKeyHash) {
                    androidx.media3.common.util.a_2.t(controlsRowKeyHash, composer, controlsRowKeyHash, setKeyHash)
                }
                M.d_2.W(setModifier, composer, controlsRowMaterialized)
                // The ratio chip has a white fill at 12% and a 1f white border at 22%, both with
                // 8dp rounded corners.
                val ratioChipModifier = k3.b_2.g(
                    androidx.compose.foundation.a_2.b(
                        E1.b_2.i(modifier, RoundedCornerShape(padding8.dp)), white.copy(alpha = 0.12f), RectangleShape,
                    ),
                    1f, white.copy(alpha = 0.22f), RoundedCornerShape(padding8.dp),
                )
                // The ratio action is built once, with no keys. It holds the showControls,
                // interactionTick and aspectRatio holder objects, so later changes to their values
                // reach it through those same holders.
                var ratioAction = composer.rememberedValue()
                if (ratioAction === empty) {
                    ratioAction = AspectRatioAction(showControls, interactionTick, aspectRatio)
                    composer.updateRememberedValue(ratioAction)
                }
                // The remembered action is attached to the chip itself, so the whole chip, icon
                // and label together, responds to the click.
                val ratioClickModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.f(ratioChipModifier, false, null, ratioAction as Function0<*>, 7),
                    padding8, gap5,
                )
                val ratioChipPolicy = t.a0_2.a(t.j_2.h(padding4), centerVertically, composer, 54)
                val ratioChipKeyHash = composer.compoundKeyHash
                val ratioChipLocals = composer.currentCompositionLocalMap
                val ratioChipMaterialized = composer.materialize(ratioClickModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                M.d_2.W(setMeasurePolicy, composer, ratioChipPolicy)
                M.d_2.W(setLocals, composer, ratioChipLocals)
                if (composer.inserting || composer.rememberedValue() != ratioChipKeyHash) {
                    androidx.media3.common.util.a_2.t(ratioChipKeyHash, composer, ratioChipKeyHash, setKeyHash)
                }
                M.d_2.W(setModifier, composer, ratioChipMaterialized)
                // The aspect-ratio vector is built on the first use and stored in I2.a_2.b. Later
                // passes find it non-null and reuse the same ImageVector.
                var aspectIcon = I2.a_2.b
                if (aspectIcon == null) {
                    val builder = l0.e_2("Filled.AspectRatio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    val path = a1_2(2, false)
                    path.j(19.0f, 12.0f)
                    path.g(-2.0f)
                    path.m(3.0f)
                    path.g(-3.0f)
                    path.m(2.0f)
                    path.g(5.0f)
                    path.m(-5.0f)
                    path.d()
                    path.j(7.0f, 9.0f)
                    path.g(3.0f)
                    path.h(10.0f, 7.0f)
                    path.h(5.0f, 7.0f)
                    path.m(5.0f)
                    path.g(2.0f)
                    path.h(7.0f, 9.0f)
                    path.d()
                    path.j(21.0f, 3.0f)
                    path.h(3.0f, 3.0f)
                    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.m(14.0f)
                    path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.g(18.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.h(23.0f, 5.0f)
                    path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.d()
                    path.j(21.0f, 19.01f)
                    path.h(3.0f, 19.01f)
                    path.h(3.0f, 4.99f)
                    path.g(18.0f)
                    path.m(14.02f)
                    path.d()
                    l0.e_2.a(builder, path.f, fill)
                    aspectIcon = builder.b()
                    I2.a_2.b = aspectIcon
                }
                // The icon is 18f in size, tinted white, with "Screen Ratio" as its content
                // description.
                J.J_2.a(
                    aspectIcon, "Screen Ratio", androidx.compose.foundation.layout.c_2.j(modifier, 18f), white,
                    composer, 3504, 0,
                )
                // Reading aspectRatio here and in the subtitle means a change of ratio updates
                // both the chip label and the subtitle on the next pass.
                val ratioLabel = (aspectRatio.value as AspectRatioOption).label
                val ratioStyle = G0.K_2.a(
                    composer.consume(typographyLocal).labelMedium, 0L, 0L, FontWeight.Medium,
                    null, null, 0L, 0L, null, null, 16777211,
                )
                V0_2.b(
                    ratioLabel, null, Color.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ratioStyle, composer, 384, 0, 65530,
                )
                // Closes the ratio chip row. The PiP, rewind, play, forward, settings and
                // fullscreen buttons then follow it in the controls row.
                composer.endNode()
                // The PiP action is rebuilt only when the activity instance changes. The final 1
                // selects this use of ActivityAction.
                val activityChanged = composer.changedInstance(activity)
                var activityAction = composer.rememberedValue()
                if (activityChanged || activityAction === empty) {
                    activityAction = ActivityAction(activity, showControls, interactionTick, 1)
                    composer.updateRememberedValue(activityAction)
                }
                // 36f is used for the PiP, rewind, forward, settings and fullscreen buttons.
                val buttonSize = 36f
                B0_2.c(
                    activityAction as Function0<*>, androidx.compose.foundation.layout.c_2.j(modifier, buttonSize), false,
                    null, null, PlayerControlsSlots.pipIcon, composer, 196656, 28,
                )
                // The rewind action passes 1 to SeekAction, and the forward action passes 0.
                val rewindChanged = composer.changedInstance(playerModel)
                var rewindAction = composer.rememberedValue()
                if (rewindChanged || rewindAction === empty) {
                    rewindAction = SeekAction(playerModel, showControls, interactionTick, 1)
                    composer.updateRememberedValue(rewindAction)
                }
                B0_2.c(
                    rewindAction as Function0<*>, androidx.compose.foundation.layout.c_2.j(modifier, buttonSize), false,
                    null, null, PlayerControlsSlots.rewindIcon, composer, 196656, 28,
                )
                // The play button is a 42f white circle with a 2f AppColors.accent border.
                val playButtonModifier = k3.b_2.g(
                    androidx.compose.foundation.a_2.c(
                        E1.b_2.i(androidx.compose.foundation.layout.c_2.j(modifier, 42f), CircleShape), Color.White,
                    ),
                    gap2, AppColors.accent, CircleShape,
                )
                // Only playerModel is checked. A stored play action keeps the isPlaying,
                // showControls and interactionTick holders from its first build. PlaybackToggleAction gets
                // 2 here, 1 for the top toggle and 0 for the bottom toggle.
                val playChanged = composer.changedInstance(playerModel)
                var playAction = composer.rememberedValue()
                if (playChanged || playAction === empty) {
                    playAction = PlaybackToggleAction(playerModel, showControls, interactionTick, isPlaying, 2)
                    composer.updateRememberedValue(playAction)
                }
                val playClickModifier =
                    androidx.compose.foundation.a_2.f(playButtonModifier, false, null, playAction as Function0<*>, 7)
                // The play box centers its single icon.
                val playBoxPolicy = t.o_2.e(center, false)
                val playKeyHash = composer.compoundKeyHash
                val playLocals = composer.currentCompositionLocalMap
                val playMaterialized = composer.materialize(playClickModifier)
                val playConstructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(playConstructor)
                } else {
                    composer.useNode()
                }
                // Unlike the other nodes, this node has no separate M.d_2.W calls for the measure
                // policy and locals. a_2.r receives playBoxPolicy and playLocals, and its result
                // is used as the key-hash setter.
                val playSetKeyHash = androidx.media3.common.util.a_2.r(composer, playBoxPolicy, composer, playLocals)
                if (composer.inserting || composer.rememberedValue() != playKeyHash) {
                    androidx.media3.common.util.a_2.t(playKeyHash, composer, playKeyHash, playSetKeyHash)
                }
                M.d_2.W(ComposeUiNode.SetModifier, composer, playMaterialized)
                var playIcon: ImageVector?
                if (isPlaying.value as Boolean) {
                    playIcon = I2.a_2.d
                    // The pause vector is built once and kept in I2.a_2.d, in the same way the
                    // aspect-ratio icon is cached.
                    if (playIcon == null) {
                        val builder = l0.e_2("Filled.Pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidColor(Color.Black)
                        val path = a1_2(2, false)
                        path.j(6.0f, 19.0f)
                        path.g(4.0f)
                        path.h(10.0f, 5.0f)
                        path.h(6.0f, 5.0f)
                        path.m(14.0f)
                        path.d()
                        path.j(14.0f, 5.0f)
                        path.m(14.0f)
                        path.g(4.0f)
                        path.h(18.0f, 5.0f)
                        path.g(-4.0f)
                        path.d()
                        l0.e_2.a(builder, path.f, fill)
                        playIcon = builder.b()
                        I2.a_2.d = playIcon
                    }
                } else {
                    playIcon = Icons.Filled.PlayArrow
                }
                val iconTint = Color.Black
                // The 24f icon is drawn in black on the white circle, with "Play / Pause" as its
                // content description.
                J.J_2.a(
                    playIcon, "Play / Pause", androidx.compose.foundation.layout.c_2.j(modifier, 24f), iconTint,
                    composer, 3504, 0,
                )
                // Closes the play button box before the forward button is added to the row.
                composer.endNode()
                // Forward is keyed on playerModel only, like rewind.
                val forwardChanged = composer.changedInstance(playerModel)
                var forwardAction = composer.rememberedValue()
                if (forwardChanged || forwardAction === empty) {
                    forwardAction = SeekAction(playerModel, showControls, interactionTick, 0)
                    composer.updateRememberedValue(forwardAction)
                }
                B0_2.c(
                    forwardAction as Function0<*>, androidx.compose.foundation.layout.c_2.j(modifier, buttonSize), false,
                    null, null, PlayerControlsSlots.forwardIcon, composer, 196656, 28,
                )
                // The settings button's action receives the showSettings holder and passes 0 as
                // the last argument, so it differs from the top toggle and the play action only by
                // those two values.
                val bottomToggleChanged = composer.changedInstance(playerModel)
                var bottomToggleAction = composer.rememberedValue()
                if (bottomToggleChanged || bottomToggleAction === empty) {
                    bottomToggleAction = PlaybackToggleAction(playerModel, showControls, interactionTick, showSettings, 0)
                    composer.updateRememberedValue(bottomToggleAction)
                }
                B0_2.c(
                    bottomToggleAction as Function0<*>, androidx.compose.foundation.layout.c_2.j(modifier, buttonSize),
                    false, null, null, PlayerControlsSlots.settingsIcon, composer, 196656, 28,
                )
                // The fullscreen action captures showControls, interactionTick, isFullscreen and
                // activity, and is rebuilt only when the activity instance changes.
                val fullscreenChanged = composer.changedInstance(activity)
                var fullscreenAction = composer.rememberedValue()
                if (fullscreenChanged || fullscreenAction === empty) {
                    fullscreenAction = ContextAction(showControls, interactionTick, isFullscreen, activity)
                    composer.updateRememberedValue(fullscreenAction)
                }
                // The fullscreen icon comes from PlayerIconsLambda(0, isFullscreen), so it reads
                // the same holder the action receives.
                B0_2.c(
                    fullscreenAction as Function0<*>, androidx.compose.foundation.layout.c_2.j(modifier, buttonSize),
                    false, null, null, U.b_2.b(-419130884, PlayerIconsLambda(0, isFullscreen), composer), composer,
                    196656, 28,
                )
                // endNode() closes the controls row, then endReplaceGroup() closes the group opened for the no-error
                // case.
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                // Same pattern as the empty error group: when an error is shown, this empty group
                // takes the place of the controls row.
                composer.startReplaceGroup(1849440240)
                composer.endReplaceGroup()
            }
            // The progress row is shown whether or not there is an error.
            val progressRowModifier = androidx.compose.foundation.layout.c_2.d(modifier)
            val progressRowPolicy = t.a0_2.a(startArrangement, centerVertically, composer, 48)
            val progressRowKeyHash = composer.compoundKeyHash
            val progressRowLocals = composer.currentCompositionLocalMap
            val progressRowMaterialized = composer.materialize(progressRowModifier)
            val progressRowConstructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(progressRowConstructor)
            } else {
                composer.useNode()
            }
            M.d_2.W(ComposeUiNode.SetMeasurePolicy, composer, progressRowPolicy)
            M.d_2.W(ComposeUiNode.SetResolvedCompositionLocals, composer, progressRowLocals)
            val progressRowSetKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != progressRowKeyHash) {
                androidx.media3.common.util.a_2.t(progressRowKeyHash, composer, progressRowKeyHash, progressRowSetKeyHash)
            }
            M.d_2.W(ComposeUiNode.SetModifier, composer, progressRowMaterialized)
            // positionMs is read as a long value during composition, so each change to the
            // position triggers this pass again.
            val positionValue = positionMs.longValue
            // Elapsed time as mm:ss.
            val positionText = if (positionValue <= 0L) {
                "00:00"
            } else {
                // Whole seconds are split into minutes and seconds. For example, 125_400 ms gives
                // 125 s, shown as "02:05". %02d sets a minimum width only, so 6_000_000 ms shows
                // as "100:00".
                val totalSeconds = positionValue / 1000L
                val minutes = totalSeconds / 60L
                val seconds = totalSeconds % 60L
                String.format("%02d:%02d", minutes, seconds)
            }
            val positionStyle = G0.K_2.a(
                composer.consume(typographyLocal).labelMedium, 0L, 0L, FontWeight.Medium, null,
                null, 0L, 0L, null, null, 16777211,
            )
            V0_2.b(
                positionText, null, Color.White, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                positionStyle, composer, 384, 0, 65530,
            )
            // For example, a position of 30_000 over a duration of 120_000 gives 0.25. A position
            // past the duration is clamped to 1.0. A duration of zero or less gives 1.0, which
            // avoids dividing by zero.
            val progress =
                if (durationMs.longValue > 0L) (positionMs.longValue.toFloat() / durationMs.longValue).coerceIn(0.0f, 1.0f) else 1.0f
            // The bar is built from rowScope, so it sits between the elapsed time and the LIVE
            // label, with 10f and 16f passed in.
            val progressBarModifier = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.a_2.k(t.c0_2.a(rowScope, modifier), 10f, 0.0f, 2), 16f,
            )
            // The duration is passed as the pointerInput key, so the gesture block is restarted
            // whenever the duration value changes.
            val durationKey: Long = durationMs.longValue
            val seekChanged = composer.changedInstance(playerModel)
            var seekGesture = composer.rememberedValue()
            if (seekChanged || seekGesture === empty) {
                // The gesture is rebuilt only when the playerModel instance changes. It holds the
                // durationMs holder itself, not the current number.
                seekGesture = SeekGesture(playerModel, showControls, interactionTick, durationMs, null)
                composer.updateRememberedValue(seekGesture)
            }
            // The progress fraction is passed to a new ProgressBarContent on each pass, so the bar
            // follows the latest position.
            t.c_2.a(
                progressBarModifier.pointerInput(durationKey, seekGesture as suspend PointerInputScope.() -> Unit), Alignment.CenterStart, false,
                U.b_2.b(252283288, ProgressBarContent(progress), composer), composer, 3120, 4,
            )
            // The live row opens inside the progress row, after the bar.
            val liveRowPolicy = t.a0_2.a(startArrangement, centerVertically, composer, 48)
            val liveRowKeyHash = composer.compoundKeyHash
            val liveRowLocals = composer.currentCompositionLocalMap
            val liveRowMaterialized = composer.materialize(modifier)
            val liveRowConstructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(liveRowConstructor)
            } else {
                composer.useNode()
            }
            M.d_2.W(ComposeUiNode.SetMeasurePolicy, composer, liveRowPolicy)
            M.d_2.W(ComposeUiNode.SetResolvedCompositionLocals, composer, liveRowLocals)
            val liveRowSetKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != liveRowKeyHash) {
                androidx.media3.common.util.a_2.t(liveRowKeyHash, composer, liveRowKeyHash, liveRowSetKeyHash)
            }
            M.d_2.W(ComposeUiNode.SetModifier, composer, liveRowMaterialized)
            t.o_2.a(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.j(modifier, dotSize), AppColors.green, CircleShape,
                ),
                composer, 0,
            )
            t.c_2.b(composer, androidx.compose.foundation.layout.c_2.m(modifier, padding4))
            val liveStyle = G0.K_2.a(
                composer.consume(typographyLocal).labelMedium, 0L, 0L, FontWeight.Bold, null, null, 0L, 0L, null, null, 16777211,
            )
            // The fixed "LIVE" label is drawn in bold, in AppColors.green.
            V0_2.b(
                "LIVE", null, AppColors.green, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                liveStyle, composer, 390, 0, 65530,
            )
            // The three endNode calls close the live row, the progress row and the bottom column,
            // in that order.
            composer.endNode()
            composer.endNode()
            composer.endNode()
            // Closes the unlocked group.
            composer.endReplaceGroup()
        }
        // Closes the root box that was started before the lock check.
        composer.endNode()
        // The Function3 contract requires a return value. Unit is returned once the whole overlay
        // has been emitted.
        return Unit
    }
}
