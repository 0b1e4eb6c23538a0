package allato.playback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home2.ChannelAndHistoryItems
import com.allato.tv.domain.models.LiveChannel

/**
 * A channel tile that reports a click with the stream URL it knows (a LiveChannel carries none, so
 * null: the player resolves the stream by id) and a favourite toggle with the channel id.
 */
@Composable
fun ChannelRow(
    channel: LiveChannel,
    onChannelClick: (String?) -> Unit,
    onToggleFavorite: (String) -> Unit,
    modifier: Modifier?,
) {
    ChannelAndHistoryItems.ChannelItem(channel, { onChannelClick(null) }, { onToggleFavorite(channel.id) })
}
