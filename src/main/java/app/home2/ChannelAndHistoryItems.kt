/*
 * Compose building blocks for a home screen: a channel card with a logo and a favorite toggle, a
 * screen that lays out favorite and recent channels, branding text and an update notice, and a
 * watch-history row. FavoriteChannelList collects several AppRepository flows as state and derives
 * the favorites list from the channel list. It then feeds each channel into ChannelItem. Clicks
 * are handed back through callbacks: a channel tap calls onSelect with the list it came from, and
 * a heart tap runs a ChannelFavoriteAction. WatchHistoryItem stands on its own and only reports
 * taps through onClick.
 */
package app.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.request.ImageRequest
import app.player.ChannelFavoriteAction
import app.update.InstalledVersion
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.data.repository.UpdateMode
import com.allato.tv.data.repository.WatchHistoryEntry
import com.allato.tv.domain.models.LiveChannel
import theme.AppColors
import theme.AppDimens
import ui.AppIcons
import ui.LogoPlaceholder

/**
 * Holds no state; every composable here draws purely from its parameters or from the repository
 * flows it collects.
 */
object ChannelAndHistoryItems {
    /**
     * Renders a fixed 155dp card. The heart icon only reflects channel.isFavorite as passed in, so
     * it changes only when the caller recomposes with an updated LiveChannel.
     */
    @Composable
    fun ChannelItem(
        channel: LiveChannel,
        onClick: () -> Unit,
        onFavoriteToggle: () -> Unit,
    ) {
        // Read during composition because ImageRequest.Builder below needs a Context and
        // composition locals can only be read there.
        val context = LocalContext.current
        // Modifier order matters: clip comes before background so the fill gets rounded corners,
        // and clickable comes before padding so the padded margin is also part of the tap target.
        Column(
            modifier =
                androidx.compose.ui.Modifier
                    .width(155.dp)
                    .clip(RoundedCornerShape(AppDimens.CornerLarge))
                    .background(AppColors.CardBackground)
                    .border(1.dp, AppColors.Border, RoundedCornerShape(AppDimens.CornerLarge))
                    .clickable { onClick() }
                    .padding(AppDimens.ContentPadding),
        ) {
            // Logo area; the favorite button is drawn inside this box as an overlay rather than
            // beside it.
            Box(
                modifier =
                    androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(82.dp)
                        .clip(RoundedCornerShape(AppDimens.CornerMedium))
                        .background(AppColors.LogoBackground),
                contentAlignment = Alignment.Center,
            ) {
                // A null or blank URL, for example "  ", skips the image request and shows the
                // placeholder directly.
                if (!channel.logoUrl.isNullOrBlank()) {
                    // The error slot shows the same placeholder as a missing URL, so a failed load
                    // looks like a channel with no logo; the spinner appears only while loading.
                    coil.compose
                        .SubcomposeAsyncImage(
                            model =
                                ImageRequest
                                    .Builder(context)
                                    .data(channel.logoUrl)
                                    .crossfade(true)
                                    .build(),
                            contentDescription = channel.name,
                            modifier = androidx.compose.ui.Modifier.fillMaxSize().padding(8.dp),
                            contentScale = ContentScale.Fit,
                            loading = { CircularProgressIndicator(color = AppColors.Background) },
                            error = {
                                LogoPlaceholder(
                                    showIcon = true,
                                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                                )
                            },
                        )
                } else {
                    LogoPlaceholder(
                        showIcon = true,
                        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    )
                }

                // Declared after the logo so it draws on top, pinned to the top-end corner; its
                // own click handler takes the tap instead of the card's onClick.
                IconButton(
                    onClick = onFavoriteToggle,
                    modifier =
                        androidx.compose.ui.Modifier
                            .align(Alignment.TopEnd)
                            .size(28.dp),
                ) {
                    // Both the glyph and the tint switch on isFavorite, so the favorite state is
                    // shown twice over.
                    Icon(
                        imageVector = if (channel.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        tint = if (channel.isFavorite) AppColors.Accent else AppColors.TextSecondary,
                        contentDescription = "Toggle Favorite",
                        modifier = androidx.compose.ui.Modifier.size(18.dp),
                    )
                }
            }

            Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
            // One line with an ellipsis keeps every card in a row the same height whatever the
            // channel name length.
            Text(
                text = channel.name,
                color = AppColors.TextPrimary,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.W500),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // This line has maxLines 1 but no overflow, so Compose's default clipping cuts long
            // text off without an ellipsis.
            Text(
                text = "${channel.languageName} • ${channel.categoryName}",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
            )
        }
    }

    /**
     * Builds the whole screen from repository state; onSelect receives the chosen channel together
     * with the list it was picked from.
     */
    @Composable
    fun FavoriteChannelList(
        onSelect: (LiveChannel, List<LiveChannel>) -> Unit,
    ) {
        // Each initial value is shown until its flow first emits; empty lists make the rows render
        // no cards.
        val channels by AppRepository.channelsFlow.collectAsState(initial = emptyList())
        val recentChannels by AppRepository.recentChannels.collectAsState(initial = emptyList())
        val updateMode by AppRepository.updateMode.collectAsState(initial = UpdateMode.AUTO)
        val latestRelease by AppRepository.latestRelease.collectAsState(initial = null)
        val isUpdateInProgress by AppRepository.isUpdateInProgress.collectAsState(initial = false)
        val updateMessage by AppRepository.updateMessage.collectAsState(initial = "")
        // The title and subtitle defaults are only visible before the repository emits its own
        // values.
        val appTitle by AppRepository.appTitle.collectAsState(initial = "Nimbus")
        val appSubtitle by AppRepository.appSubtitle.collectAsState(initial = "TV")
        // Recomputed only when the channels value changes; filter keeps the repository's ordering.
        val favorites = remember(channels) { channels.filter { it.isFavorite } }
        // A release is offered only when its version code is newer than the installed package's
        val installedCode = InstalledVersion.code(LocalContext.current)
        // A null release gives false. A release with versionCode 42 against an installed 41 gives
        // true, while 41 against 41 gives false, so only a strictly newer code counts.
        val updateAvailable = latestRelease != null && (latestRelease?.versionCode ?: 0) > installedCode
        // Items appear in a fixed order: favorites row, title block, recent row, then the update
        // line when one applies.
        LazyColumn(
            modifier =
                androidx.compose.ui.Modifier
                    .fillMaxSize()
                    .background(AppColors.Background),
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing),
        ) {
            // The whole horizontal row is one lazy item; nesting is allowed because the row
            // scrolls on the other axis.
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing)) {
                    // No key is given, so the row tracks cards by position. Tapping passes
                    // favorites as the list, which puts the chosen channel in the context of the
                    // favorites row.
                    items(favorites) { channel ->
                        ChannelItem(
                            channel = channel,
                            onClick = { onSelect(channel, favorites) },
                            onFavoriteToggle = { ChannelFavoriteAction(channel, 0).invoke() },
                        )
                    }
                }
            }
            // Shows the title and subtitle collected above, stacked with no extra spacing.
            item {
                Column {
                    Text(
                        text = appTitle,
                        color = AppColors.TextPrimary,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Text(
                        text = appSubtitle,
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing)) {
                    // Same card as the favorites row, but onSelect gets recentChannels, so the
                    // selection context follows whichever row was tapped.
                    items(recentChannels) { channel ->
                        ChannelItem(
                            channel = channel,
                            onClick = { onSelect(channel, recentChannels) },
                            onFavoriteToggle = { ChannelFavoriteAction(channel, 0).invoke() },
                        )
                    }
                }
            }
            // When no update is available this item is not emitted at all and the list ends after
            // the recent row.
            if (updateAvailable) {
                item {
                    // With no update running this reads, for example, "Update 42 (AUTO)" for
                    // versionCode 42 in mode AUTO. While an update runs, the repository's message
                    // replaces that label.
                    Text(
                        text =
                            if (isUpdateInProgress) {
                                // Before the message flow emits, this is the empty initial value,
                                // so the line appears blank.
                                updateMessage
                            } else {
                                "Update ${latestRelease?.versionCode} (${updateMode.name})"
                            },
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

    /**
     * A full-width row. The resume badge has no handler of its own, so a tap anywhere on the row
     * goes to onClick.
     */
    @Composable
    fun WatchHistoryItem(
        entry: WatchHistoryEntry,
        onClick: () -> Unit,
    ) {
        // Needed for the ImageRequest below, for the same reason as in ChannelItem.
        val context = LocalContext.current
        Row(
            modifier =
                androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(AppDimens.CornerMedium))
                    .background(AppColors.CardBackground)
                    .border(1.dp, AppColors.Border, RoundedCornerShape(AppDimens.CornerMedium))
                    .clickable { onClick() }
                    .padding(AppDimens.ContentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed 76x50dp thumbnail area keeps every history row's text starting at the same
            // offset.
            Box(
                modifier =
                    androidx.compose.ui.Modifier
                        .size(76.dp, 50.dp)
                        .clip(RoundedCornerShape(AppDimens.CornerSmall))
                        .background(AppColors.LogoBackground),
                contentAlignment = Alignment.Center,
            ) {
                // Same fallback as ChannelItem: a blank URL and a failed load both end in the
                // placeholder.
                if (!entry.logoUrl.isNullOrBlank()) {
                    coil.compose
                        .SubcomposeAsyncImage(
                            model =
                                ImageRequest
                                    .Builder(context)
                                    .data(entry.logoUrl)
                                    .crossfade(true)
                                    .build(),
                            contentDescription = entry.title,
                            modifier = androidx.compose.ui.Modifier.fillMaxSize().padding(6.dp),
                            contentScale = ContentScale.Fit,
                            loading = { CircularProgressIndicator(color = AppColors.Background) },
                            error = {
                                LogoPlaceholder(
                                    showIcon = true,
                                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                                )
                            },
                        )
                } else {
                    LogoPlaceholder(
                        showIcon = true,
                        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    )
                }
            }

            // Uses the card's content padding as the gap so spacing matches the outer inset.
            Spacer(modifier = androidx.compose.ui.Modifier.width(AppDimens.ContentPadding))
            // The weight gives the text column all width left after the thumbnail and the 34dp
            // badge. The title can then ellipsize instead of pushing the badge off the row.
            Column(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                Text(
                    text = entry.title,
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.W500),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Both values are inserted as they are, joined by a bullet, and cut to one line
                // without an ellipsis.
                Text(
                    text = "${entry.subtitle} • Watched ${entry.watchedAtLabel}",
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                )
            }

            // Passing the shape to background draws the circle without a clip, so only the fill is
            // round.
            Box(
                modifier =
                    androidx.compose.ui.Modifier
                        .size(34.dp)
                        .background(AppColors.Accent, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // White is fixed rather than taken from the theme so the icon contrasts with the
                // accent fill.
                Icon(
                    imageVector = AppIcons.resumeIcon(),
                    contentDescription = "Resume Stream",
                    modifier = androidx.compose.ui.Modifier.size(18.dp),
                    tint = Color.White,
                )
            }
        }
    }
}
