package app.livetv

import androidx.compose.runtime.Composable
import app.player.ChannelFavoriteAction
import app.player.LiveChannelCard
import com.allato.tv.domain.models.LiveChannel

/** A tile of the Live TV grid; its heart toggles the channel in AppRepository's favourites. */
@Composable
fun ChannelCard(channel: LiveChannel, onClick: () -> Unit) {
    LiveChannelCard(channel, onClick, onToggleFavorite = { ChannelFavoriteAction(channel, 0).invoke() })
}
