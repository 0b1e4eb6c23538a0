package app.browse

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.livetv.LiveTvScreen

/** Browsing the channels (the Live TV content); a channel opens onPlay("CHANNEL", id). */
@Composable
fun BrowseScreen(onPlay: (String, String) -> Unit) =
    LiveTvScreen.LiveTvContent(viewModel(), onAction = { channel, _ -> onPlay("CHANNEL", channel.id) })
