/*
 * Turns one callback object into one of three behaviours, chosen by kind. The four untyped
 * constructor slots and the argument are cast differently for each kind. Kind 0 passes header,
 * section and summary blocks to g_2.I, then either the empty-state content or a keyed item list
 * built from the HomeUiState held in state. Kind 1 turns a tap position into a seek. Any other
 * kind turns a slider value into a seek.
 */
package app.home

import U.a_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.compose.ItemKeyFunction
import app.media.SeekSource
import app.player.PlayerHolder
import app.player.registerInteraction
import app.util.ItemKeySelector
import u.g_2

/**
 * Shared callback for the home list content, tap-to-seek on the progress bar and
 * slider seeking; [kind] selects which one runs.
 */
class PlayerScreenContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val state: MutableState<Any?>,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    /**
     * The runtime type of arg must match kind, and so must the slot casts; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val scope = arg as g_2
                val header = HeaderItemContent(second as HomeViewModel, state, 0)
                g_2.I(scope, a_2(1546091579, header, true))
                val sections: Collection<*> = first as List<*>
                val empty = sections.isEmpty()
                val onItemClick = third as Function2<Any?, Any?, Any?>
                // An empty section list adds no section block, but the header and summary are
                // still added.
                if (!empty) {
                    val sectionContent = SectionItemContent(sections, onItemClick, fourth as SeekSource, 0)
                    g_2.I(scope, a_2(775377152, sectionContent, true))
                }
                val summary = SummaryItemContent(0, state)
                g_2.I(scope, a_2(981372324, summary, true))
                if ((state.value as HomeUiState).items.isEmpty()) {
                    g_2.I(scope, HomeComposables.emptyState)
                } else {
                    val items = (state.value as HomeUiState).items
                    val keySelector = ItemKeySelector(28)
                    val size = items.size
                    val itemKey = ItemKeyFunction(keySelector, items, 21)
                    val contentType = ItemContentType(0, items)
                    val itemContent = ListItemContent(items, onItemClick, 0)
                    // The item count, key function and content type are all built from the same
                    // items list, so keys and types line up with each position.
                    scope.J(size, itemKey, contentType, a_2(-632812321, itemContent, true))
                }
            }

            1 -> {
                val offset = arg as Offset
                // The interaction is registered before the duration check, so a tap counts as an
                // interaction even when no seek happens.
                registerInteraction(state, third as MutableIntState)
                val duration = fourth as MutableLongState
                if (duration.longValue > 0L) {
                    val bounds = first as PointerInputScope
                    // A zero width would make the division below meaningless, so it is skipped.
                    if (bounds.size.width > 0) {
                        // For a width of 200 and x = 50, the fraction is 0.25; with a duration of
                        // 80000 this seeks to 20000. A tap past either edge clamps to 0 or 1.
                        val fraction = (offset.x / bounds.size.width).coerceIn(0.0f, 1.0f)
                        val player = (second as PlayerHolder).player
                        if (player != null) {
                            player.seekTo((fraction * duration.longValue).toLong())
                        }
                    }
                }
            }

            else -> {
                val progress = arg as Float
                // When state holds true, slider values are ignored entirely.
                if (!(state.value as Boolean)) {
                    val duration = third as MutableLongState
                    if (duration.longValue > 0L) {
                        // Progress 0.5 with a duration of 60000 gives 30000. Unlike the tap path,
                        // the value is not coerced here.
                        val position = (progress * duration.longValue).toLong()
                        (fourth as MutableLongState).longValue = position
                        // The position is stored before any player lookup, so it updates even when
                        // no player is found.
                        var player: Player? = first as ExoPlayer?
                        if (player == null) {
                            // Fall back to the player attached to the view
                            val playerView = second as PlayerView?
                            val viewPlayer = playerView?.player
                            // A view player that is not an ExoPlayer counts as no player, and no
                            // seek is made.
                            player = if (viewPlayer is ExoPlayer) viewPlayer else null
                        }
                        player?.seekTo(position)
                    }
                }
            }
        }
    }
}
