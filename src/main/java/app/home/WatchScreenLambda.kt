/*
 * Implements Function3 so one class can stand in for fourteen different three-argument composable
 * bodies, each picked by a fixed lambdaId. invoke casts its arguments to a scope, a Composer and
 * an Int of change flags. It then either skips the group or emits content. Cases 0, 2 and 7 build
 * a box layout node by hand through ComposerImpl: start a reusable node, create or reuse it, push
 * measure policy, composition locals, key hash and modifier, emit text, then end the node. The
 * other cases emit icons, spacers and text straight into the caller's row or list item. Case 6
 * reads and writes IconCache.cachedFirstIcon.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import border.BorderKt
import icons.IconCache
import layout.BoxKt
import layout.SpacerKt
import material.IconKt
import material.Text
import node.NodeConstructor
import node.NodeSetters
import node.NodeUpdater
import runtime.ComposeUtils
import runtime.ComposerImpl
import runtime.PathBuilder
import runtime.end
import shape.RoundedCornerShapes
import text.copy
import theme.Dimens
import ui.graphics.Color2
import vector.VectorBuilder

/**
 * Shared three-argument lambdas: composable list items and button contents,
 * selected by [lambdaId].
 */
class WatchScreenLambda(@JvmField val lambdaId: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects the body by lambdaId. Ids 0 to 13 are composable bodies taking (scope, Composer,
     * changed flags); any other id emits nothing. Arguments of the wrong type throw
     * ClassCastException from the casts.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // The Modifier companion is the empty start of every modifier chain built below, so each
        // branch begins from no modifiers.
        val modifier = Modifier
        // Every branch returns unit, because the composable bodies produce no value. A skipped
        // group returns the same Unit early.
        val unit = Unit
        // An unknown lambdaId falls to else and returns Unit without reading any argument or
        // touching the composer.
        return when (lambdaId) {
            // Empty-state card for a sport category with no live events: a box with a surface
            // background and a border, both using a rounded shape of Dimens.cornerRadius, holding
            // centred secondary-colour text.
            0 -> {
                val columnScope = o as LazyItemScope
                val composer = o1 as Composer
                val changed = o2 as Int
                // Nothing changed and the composer may skip: jump to the end of the group.
                if ((changed and 0x11) == 16) {
                    // The mask test alone does not skip. Skipping also needs composer.skipping. For
                    // example, changed = 0x10 gives 0x10 and 0x11 = 16, which passes the mask.
                    // changed = 0x11 gives 17, so the body always re-emits.
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                val paddedModifier: Modifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), Dimens.screenPadding, 0.0f, 2)
                // One RoundedCornerShapes.rounded(cornerRadius) shape goes to the background call
                // and an equal one to the border call, so fill and outline share the same corners.
                val background = Color2.surface
                val cornerRadius = Dimens.cornerRadius
                val boxModifier: Modifier = androidx.compose.foundation.layout.a_2.i(
                    BorderKt.border(
                        androidx.compose.foundation.a_2.b(paddedModifier, background, RoundedCornerShapes.rounded(cornerRadius)),
                        1.0f, Color(4280625200L), RoundedCornerShapes.rounded(cornerRadius)),
                    Dimens.contentPadding)
                // Emits a box node that holds the message text.
                val measurePolicy: MeasurePolicy = BoxKt.measurePolicy(Alignment.Center, false)
                // The cast is needed because node start, creation, reuse and the remembered-value
                // check are ComposerImpl members. Any other Composer implementation throws
                // ClassCastException here.
                val composerImpl = composer as ComposerImpl
                // The key hash and the local map are read before startReusableNode opens the node
                // group.
                val keyHash = composerImpl.compoundKeyHash
                val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                // materialize resolves the modifier chain against this composer, so the node
                // receives the resolved chain and not the raw boxModifier.
                val materialized: Modifier = composer.materialize(boxModifier)
                val nodeFactory: NodeConstructor = NodeSetters.constructor
                // startReusableNode must be paired with composerImpl.end(true) at the end of this
                // branch. Everything emitted between the two calls becomes a child of this box.
                composerImpl.startReusableNode()
                // On first composition the node is created through the factory. On recomposition
                // the existing node is reused, and only the setters below push values to it.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                // Each setter goes through ComposeUtils.update with the value for the current
                // node, in this order: measure policy, locals, key hash, modifier.
                ComposeUtils.update(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                ComposeUtils.update(NodeSetters.setLocalMap, composer, localMap)
                val setKeyHash: NodeUpdater = NodeSetters.setKeyHash
                // The key hash is written when the node is new or when the remembered value
                // differs. For example, a remembered 42 with a current 42 skips the call, while a
                // remembered 42 with a current 57 runs it.
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    androidx.media3.common.util.a_2.t(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeUtils.update(NodeSetters.setModifier, composer, materialized)
                // Typography is read from the LocalTypography composition local, so the text
                // follows whatever theme is in scope at this point.
                val bodyStyle: TextStyle = composer.consume(LocalTypography).bodyMedium
                // Text is emitted after the node setters and before end, so it becomes the box's
                // only child. Color2.textSecondary is passed as an explicit colour next to
                // bodyStyle.
                Text.Text("No live events in this sport category right now.", null, Color2.textSecondary, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 390, 0, 65530)
                // end(true) closes the node opened by startReusableNode. Leaving it out would keep
                // the group open, and later siblings would be placed inside this box.
                composerImpl.end(true)
                unit
            }
            // Row content for a watch button: a white play icon, a spacer, then a white "Watch
            // Live Stream" label.
            1 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                val playIcon: ImageVector = Icons.Filled.PlayArrow
                val contentColor = Color.White
                // contentColor is read once and shared by the icon and the label, so both always
                // draw in the same white.
                IconKt.IconWithText(playIcon, null, androidx.compose.foundation.layout.c_2.j(modifier, 18.0f), contentColor, composer, 3504, 0)
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.m(modifier, 6.0f))
                // labelLarge is copied with FontWeight.SemiBold. The other copy arguments are zero
                // or null, and how they are treated is up to text.copy.
                Text.Text("Watch Live Stream", null, contentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle.copy(composer.consume(LocalTypography).labelLarge, 0L, 0L,
                        FontWeight.SemiBold, null, null, 0L, 0L, null, null, 16777211),
                    composer, 390, 0, 65530)
                unit
            }
            // Same hand-built box as case 0, with these differences: no Dimens.screenPadding call,
            // a Color2.border outline, CenterStart alignment, and bodySmall text. A change to the
            // node sequence has to be made in cases 0, 2 and 7 together.
            2 -> {
                val columnScope = o as LazyItemScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                val fullWidth: Modifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val background = Color2.surface
                val cornerRadius = Dimens.cornerRadius
                val boxModifier: Modifier = androidx.compose.foundation.layout.a_2.i(
                    BorderKt.border(
                        androidx.compose.foundation.a_2.b(fullWidth, background, RoundedCornerShapes.rounded(cornerRadius)),
                        1.0f, Color2.border, RoundedCornerShapes.rounded(cornerRadius)),
                    18.0f)
                // CenterStart places the single text child at the start edge, centred vertically,
                // unlike the Center alignment of case 0.
                val measurePolicy: MeasurePolicy = BoxKt.measurePolicy(Alignment.CenterStart, false)
                val composerImpl = composer as ComposerImpl
                val keyHash = composerImpl.compoundKeyHash
                val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                val materialized: Modifier = composer.materialize(boxModifier)
                val nodeFactory: NodeConstructor = NodeSetters.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeUtils.update(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                ComposeUtils.update(NodeSetters.setLocalMap, composer, localMap)
                val setKeyHash: NodeUpdater = NodeSetters.setKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    androidx.media3.common.util.a_2.t(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeUtils.update(NodeSetters.setModifier, composer, materialized)
                val smallStyle: TextStyle = composer.consume(LocalTypography).bodySmall
                Text.Text("No other live events right now.", null, Color2.textSecondary, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, smallStyle, composer, 390, 0, 65530)
                // Closes the box node opened by startReusableNode in this branch.
                composerImpl.end(true)
                unit
            }
            // Row content for a "Done" button. The accent colour and SemiBold weight are passed as
            // Text arguments, not through a TextStyle.
            3 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                Text.Text("Done", null, Color2.accent, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 196998, 0, 131034)
                unit
            }
            // Retry button content: the refresh icon from IconCache, a spacer, then a SemiBold
            // "Retry Stream" label.
            4 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                val refreshIcon: ImageVector = IconCache.getRefreshIcon()
                // The accent is read once, so the icon and the label always share one colour
                // value.
                val accent = Color2.accent
                IconKt.IconWithText(refreshIcon, null, androidx.compose.foundation.layout.c_2.j(modifier, 16.0f), accent, composer, 3504, 0)
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.m(modifier, 6.0f))
                Text.Text("Retry Stream", null, accent, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 196998, 0, 131034)
                unit
            }
            // Refresh-updates row: the same refresh icon as case 4, but it passes 0L where case 4
            // passes a colour for both the icon and the text. The label takes labelMedium from the
            // theme.
            5 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                IconKt.IconWithText(IconCache.getRefreshIcon(), null, androidx.compose.foundation.layout.c_2.j(modifier, 16.0f), 0L, composer, 432, 8)
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.m(modifier, 6.0f))
                Text.Text("Check / Refresh Updates", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, composer.consume(LocalTypography).labelMedium, composer, 6, 0, 65534)
                unit
            }
            // Clear-history button content: a delete-sweep icon with a content description, a
            // spacer, then an accent "Clear" label.
            6 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                // The delete-sweep icon is built once and cached.
                var deleteSweepIcon: ImageVector? = IconCache.cachedFirstIcon
                // When the cache is empty the vector is built here and stored. Otherwise the
                // stored ImageVector is reused without rebuilding.
                if (deleteSweepIcon == null) {
                    val builder = VectorBuilder("Filled.DeleteSweep", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    val path = PathBuilder(2, false)
                    // First of three bars. From (15,16) the path goes right 4 to (19,16), down 2
                    // to (19,18), left 4 to (15,18), then closes, giving a 4 by 2 bar.
                    path.moveTo(15.0f, 16.0f)
                    path.horizontalLineToRelative(4.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(-4.0f)
                    path.close()
                    // The second bar starts at (15,8) and is 7 wide by 2 tall, so it ends at x =
                    // 22.
                    path.moveTo(15.0f, 8.0f)
                    path.horizontalLineToRelative(7.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(-7.0f)
                    path.close()
                    // The third bar starts at (15,12) and is 6 wide by 2 tall, so the three bars
                    // are 7, 6 and 4 wide from top to bottom.
                    path.moveTo(15.0f, 12.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(-6.0f)
                    path.close()
                    // Bin body. From (3,18) a curve reaches (5,20), a line runs 6 across to
                    // (11,20), and a curve rises to (13,18). Lines then go to (13,8) and to (3,8),
                    // and 10 down returns to (3,18).
                    path.moveTo(3.0f, 18.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(13.0f, 8.0f)
                    path.lineTo(3.0f, 8.0f)
                    path.verticalLineToRelative(10.0f)
                    path.close()
                    // Lid. From (14,5) the path goes left 3 to (11,5), diagonally to (10,4),
                    // across to (6,4), down to (5,5), left to (2,5), down 2 to (2,7), then right
                    // 12 to (14,7), and closes.
                    path.moveTo(14.0f, 5.0f)
                    path.horizontalLineToRelative(-3.0f)
                    path.lineToRelative(-1.0f, -1.0f)
                    path.lineTo(6.0f, 4.0f)
                    path.lineTo(5.0f, 5.0f)
                    path.lineTo(2.0f, 5.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(12.0f)
                    path.close()
                    // All five subpaths are added as one path with the single black fill.
                    VectorBuilder.addPath(builder, path.nodes, fill)
                    deleteSweepIcon = builder.build()
                    // Stored so that later invocations of this case reuse the vector instead of
                    // walking the path again.
                    IconCache.cachedFirstIcon = deleteSweepIcon
                }
                val accent = Color2.accent
                // This is the only icon in the class given a content description; cases 1, 4 and 5
                // pass null.
                IconKt.IconWithText(deleteSweepIcon, "Clear Watch History", androidx.compose.foundation.layout.c_2.j(modifier, 16.0f), accent, composer, 3504, 0)
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.m(modifier, 4.0f))
                Text.Text("Clear", null, accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    390, 0, 131066)
                unit
            }
            // Watch-history hint card: the box sequence of case 0, but with
            // Dimens.cornerRadiusSmall for both shapes, Dimens.cardPadding as the last modifier
            // argument and CenterStart alignment.
            7 -> {
                val columnScope = o as LazyItemScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                val fullWidth: Modifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val background = Color2.surface
                val cornerRadius = Dimens.cornerRadiusSmall
                val boxModifier: Modifier = androidx.compose.foundation.layout.a_2.i(
                    BorderKt.border(
                        androidx.compose.foundation.a_2.b(fullWidth, background, RoundedCornerShapes.rounded(cornerRadius)),
                        1.0f, Color2.border, RoundedCornerShapes.rounded(cornerRadius)),
                    Dimens.cardPadding)
                val measurePolicy: MeasurePolicy = BoxKt.measurePolicy(Alignment.CenterStart, false)
                val composerImpl = composer as ComposerImpl
                val keyHash = composerImpl.compoundKeyHash
                val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
                val materialized: Modifier = composer.materialize(boxModifier)
                val nodeFactory: NodeConstructor = NodeSetters.constructor
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                ComposeUtils.update(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                ComposeUtils.update(NodeSetters.setLocalMap, composer, localMap)
                val setKeyHash: NodeUpdater = NodeSetters.setKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    androidx.media3.common.util.a_2.t(keyHash, composerImpl, keyHash, setKeyHash)
                }
                ComposeUtils.update(NodeSetters.setModifier, composer, materialized)
                val smallStyle: TextStyle = composer.consume(LocalTypography).bodySmall
                Text.Text("Channels and Live Sports events you play will automatically appear in your Watch History.",
                    null, Color2.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, smallStyle, composer, 390,
                    0, 65530)
                // Closes the node so the hint text stays the box's only child.
                composerImpl.end(true)
                unit
            }
            // A list item whose whole content is a single Spacer built from Dimens.contentPadding.
            // No box node is started, so there is no matching end call.
            8 -> {
                val columnScope = o as LazyItemScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                SpacerKt.Spacer(composer, androidx.compose.foundation.layout.c_2.e(modifier, Dimens.contentPadding))
                unit
            }
            // "Cancel Download" label in Color2.highlight. Only the text is emitted; the button
            // around it supplies any click handling.
            9 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                Text.Text("Cancel Download", null, Color2.highlight, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 390, 0, 131066)
                unit
            }
            10 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                Text.Text("SHA-256 Verified \u2022 Install Now", null, Color2.onAccent, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                unit
            }
            // "Later" label in Color2.textSecondary. Its body is the same as case 13, so ids 11
            // and 13 draw the same content.
            11 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                Text.Text("Later", null, Color2.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 390, 0, 131066)
                unit
            }
            // "Update Now" label in Color2.highlight, the same colour as the "Cancel Download"
            // label of case 9.
            12 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                Text.Text("Update Now", null, Color2.highlight, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 390, 0, 131066)
                unit
            }
            // Same body as case 11. Editing one without the other makes the two "Later" labels
            // differ.
            13 -> {
                val rowScope = o as RowScope
                val composer = o1 as Composer
                val changed = o2 as Int
                if ((changed and 0x11) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                Text.Text("Later", null, Color2.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 390, 0, 131066)
                unit
            }
            else -> unit
        }
    }
}
