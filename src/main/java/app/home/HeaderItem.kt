/*
 * Renders one of two list bodies picked by kind, reading its inputs from the untyped first and
 * second fields. Kind 4 lays out a horizontal row of favourite channel cards, keyed by channel id.
 * Kind 5 draws the start-up backdrop with a pulsing badge alpha next to the current progress and
 * status. Any other kind composes nothing.
 */
package app.home

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import app.home2.ChannelAndHistoryItems
import app.player.ChannelFavoriteAction
import app.theme.AppColors
import app.theme.Dimens
import com.allato.tv.domain.models.LiveChannel
import j2.BackdropContent

/**
 * Composable item bodies chosen by kind. Kind 5 is the start-up overlay: the backdrop card with a
 * pulsing badge, first = the progress (MutableFloatState), second = the status text state.
 */
class HeaderItem(val first: Any?, val second: Any?, val kind: Int) {
    /**
     * first and second are cast according to kind; a kind paired with the wrong argument types
     * throws ClassCastException during composition.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // Kind 4: the Profile's favourites row; first = the favourite channels, second = the
            // click handler, given the channel and the row's list.
            4 -> {
                val favourites = first as List<LiveChannel>
                val onSelect = second as (LiveChannel, List<LiveChannel>) -> Unit
                LazyRow(horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
                    // Keying by id keeps each card's state with its channel when favourites are
                    // added or removed; ids must be unique in the list.
                    items(favourites, key = { it.id }) { channel ->
                        ChannelAndHistoryItems.ChannelItem(
                            channel = channel,
                            onClick = { onSelect(channel, favourites) },
                            onFavoriteToggle = { ChannelFavoriteAction(channel, 0).invoke() },
                        )
                    }
                }
            }
            5 -> {
                val progress = first as MutableFloatState
                val status = second as MutableState<String>
                // The alpha runs from 1 to 0.45 over 900 ms and back again, repeating for as long
                // as kind 5 stays composed.
                val pulse = rememberInfiniteTransition(label = "startupPulse").animateFloat(
                    initialValue = 1f,
                    targetValue = 0.45f,
                    animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
                    label = "startupPulseAlpha"
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Brush.verticalGradient(listOf(AppColors.background, AppColors.secondary.copy(alpha = 0.35f), AppColors.background)))
                ) {
                    // Reading floatValue and value here subscribes this body to both states, so a
                    // new progress or status recomposes the overlay.
                    BackdropContent(pulse, progress.floatValue, status.value)(this)
                }
            }
        }
    }
}
