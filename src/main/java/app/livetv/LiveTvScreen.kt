/*
 * Renders the live-TV browsing screen as one composable that reads a single state snapshot from
 * the view model and draws a header, a search field, two filter chip rows, a result count, and
 * then either an empty-state card or a channel grid. Data flows one way: every displayed value
 * comes from uiState, and each user action (refresh, typing, chip choice, reset) goes back to the
 * view model through a method reference or lambda. A tapped channel is reported to onAction
 * together with the current channel list.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.allato.tv.domain.models.LiveChannel

import components.FilterOption

import theme.TvColors
import theme.TvDimens

/**
 * Holds the screen composable; the object has no fields of its own.
 */
object LiveTvScreen {
    /**
     * viewModel defaults to the instance scoped to the current view-model owner, so callers
     * usually supply only onAction, which receives the tapped channel plus the whole list it was
     * tapped in.
     */
    @Composable
    fun LiveTvContent(
        viewModel: LiveTvViewModel = viewModel(),
        onAction: (LiveChannel, List<LiveChannel>) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Because no initial value is given, uiState is a StateFlow; collectAsState recomposes
        // this function on each new emission, so every read of uiState below sees the latest
        // snapshot.
        val uiState by viewModel.uiState.collectAsState()
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(TvColors.Background),
        ) {
            // SpaceBetween pushes the title to the start and the refresh button to the end of the
            // fixed-height header.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(TvDimens.HeaderHeight)
                    .padding(horizontal = TvDimens.ScreenPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Live TV Channels",
                    color = TvColors.TextPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                )
                IconButton(onClick = viewModel::refreshChannels) {
                    Icon(Icons.Default.Refresh, contentDescription = null, tint = TvColors.TextPrimary)
                }
            }

            // This is a controlled field whose text is always uiState.searchQuery, so a typed
            // character appears only once updateSearchQuery puts it into the next state;
            // singleLine keeps Enter from inserting line breaks.
            OutlinedTextField(
                value = uiState.searchQuery,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = TvDimens.ScreenPadding),
                placeholder = {
                    Text("Search channels", color = TvColors.TextSecondary)
                },
                leadingIcon = {
                    Icon(Icons.Default.Search, contentDescription = null, tint = TvColors.TextSecondary)
                },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = TvColors.TextPrimary,
                    unfocusedTextColor = TvColors.TextPrimary,
                    cursorColor = TvColors.Accent,
                    focusedBorderColor = TvColors.Accent,
                    unfocusedBorderColor = TvColors.Border,
                ),
            )

            Spacer(Modifier.height(TvDimens.SpacingMedium))

            // Each language becomes a FilterOption keyed by its code, so selectedLanguage must
            // hold a code from the same set for a chip to show as chosen.
            FilterChipRow(
                uiState.languages.map { FilterOption(it.code, it.name) },
                uiState.selectedLanguage,
                viewModel::selectLanguage,
            )

            Spacer(Modifier.height(TvDimens.SpacingSmall))

            // Categories are keyed by slug rather than name, so selectedCategory and
            // selectCategory work with slugs.
            FilterChipRow(
                uiState.categories.map { FilterOption(it.slug, it.name) },
                uiState.selectedCategory,
                viewModel::selectCategory,
            )

            Spacer(Modifier.height(TvDimens.SpacingMedium))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = TvDimens.ScreenPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The count is the size of the same list the grid below renders.
                Text(
                    "Showing ${uiState.channels.size} active channels",
                    color = TvColors.TextSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )

                // The reset action is only offered while some filter or search text is active
                if (!(uiState.selectedLanguage == "all" && uiState.selectedCategory == "all" && uiState.searchQuery.isBlank())) {
                    // For example, language "all", category "all" and a query of "  " hide this
                    // link, because a query holding only spaces counts as no search.
                    Text(
                        "Reset Filters",
                        modifier = Modifier.clickable { viewModel.resetFilters() },
                        color = TvColors.Accent,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }

            Spacer(Modifier.height(TvDimens.SpacingSmall))

            if (uiState.channels.isEmpty()) {
                // Modifier order matters here: the first padding insets the card from the screen
                // edges, background and border draw the card, and the last padding spaces its text
                // from the border.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(TvDimens.ScreenPadding)
                        .background(TvColors.Surface, RoundedCornerShape(TvDimens.CornerRadius))
                        .border(TvDimens.BorderWidth, TvColors.Border, RoundedCornerShape(TvDimens.CornerRadius))
                        .padding(TvDimens.CardPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "No channels match your active filters",
                        color = TvColors.TextPrimary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(TvDimens.SpacingSmall))
                    Text(
                        "Tap 'Reset Filters' to browse all public channels.",
                        color = TvColors.TextSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            } else {
                // Ignoring item spacing, Adaptive(156.dp) fits as many columns of at least 156 dp
                // as the width allows, so 700 dp of content width gives 4 columns (4 × 156 = 624
                // fits, 5 × 156 = 780 does not), and the spare width is shared among them.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(156.dp),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(
                        TvDimens.ScreenPadding,
                        TvDimens.SpacingMedium,
                        TvDimens.ScreenPadding,
                        TvDimens.SpacingMedium,
                    ),
                    verticalArrangement = Arrangement.spacedBy(TvDimens.SpacingMedium),
                    horizontalArrangement = Arrangement.spacedBy(TvDimens.SpacingMedium),
                ) {
                    // Keying cells by channel id keeps scroll position and item state attached to
                    // a channel when the list changes; ids must be unique, because the lazy grid
                    // throws on duplicate keys. The click lambda passes uiState.channels as of the
                    // latest composition.
                    items(uiState.channels, key = { it.id }) { channel ->
                        ChannelCard(
                            channel = channel,
                            onClick = { onAction(channel, uiState.channels) },
                        )
                    }
                }
            }
        }
    }
}
