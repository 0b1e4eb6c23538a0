package app.player

import androidx.compose.runtime.Composable
import app.home2.ChannelAndHistoryItems
import com.allato.tv.domain.models.LiveChannel

/** A channel tile of the Live TV grids: the same card as the favourites row, heart included. */
@Composable
fun LiveChannelCard(channel: LiveChannel, onClick: () -> Unit, onToggleFavorite: () -> Unit) {
    ChannelAndHistoryItems.ChannelItem(channel, onClick, onToggleFavorite)
}
