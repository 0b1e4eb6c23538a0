/*
 * Builds the Home tab's lazy list and the item bodies it is made of. HomeScreen mirrors the view
 * model's UI state into one Compose state, and the item classes read that shared state when they
 * compose rather than holding a copy. The header drives the view model (refresh, search text,
 * sport choice). The summary shows search hits and the event count. The featured carousel and
 * event rows open items through onPlay, which LocalOpenItem also hands down to the search results.
 * Several classes adapt composable content to the lambda shapes the list builder calls.
 */
@file:Suppress("UNCHECKED_CAST")

package app.home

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppColors
import app.theme.Dimens
import com.allato.tv.domain.models.EventBroadcastStatus
import com.allato.tv.domain.models.LiveChannel
import com.allato.tv.domain.models.SportCategory
import com.allato.tv.domain.models.SportsEvent
import M.runOn
import u.asCompiled

/**
 * The Home tab ("Live Events"): the list that PlayerScreenContent kind 0 builds, fed by
 * [SportsViewModel]. An event is opened as onPlay("EVENT", id), a channel found by search as
 * onPlay("CHANNEL", id) (app.player.nav.PlayerNavAction).
 */
@Composable
fun HomeScreen(onPlay: (String, String) -> Unit, viewModel: SportsViewModel = viewModel()) {
    // Seeded with the current value, so the first frame already holds a HomeUiState; the cast
    // below relies on that.
    val state: MutableState<Any?> = remember { mutableStateOf(viewModel.uiState.value) }
    // Collection restarts only when the view model changes; each emission replaces the state and
    // recomposes every reader.
    LaunchedEffect(viewModel) { viewModel.uiState.collect { state.value = it } }
    val scope = rememberCoroutineScope()
    // Remembered per onPlay, so the lambda keeps its identity across recompositions; the second
    // argument is ignored.
    val onItemClick: (SportsEvent, String?) -> Unit = remember(onPlay) { { event, _ -> onPlay("EVENT", event.id) } }
    val ui = state.value as HomeUiState
    // The carousel pages through the featured events of the chosen sport, else its featured event.
    val featured = ui.filteredEvents.filter { it.isFeatured }.ifEmpty { listOfNotNull(ui.featuredEvent) }
    // onPlay is provided above the list, so the summary's search rows can open items without it
    // passing through the builder.
    CompositionLocalProvider(LocalOpenItem provides onPlay) {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(AppColors.background).testTag("home_list"),
            contentPadding = PaddingValues(bottom = Dimens.sectionSpacing),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        ) {
            // The builder gets the featured list, the view model, the shared state, the event
            // click handler and the coroutine scope.
            PlayerScreenContent(featured, viewModel, state, onItemClick, scope, 0)(asCompiled())
        }
    }
}

/** How the home list's search results open an item: (ownerType, itemId). */
val LocalOpenItem = staticCompositionLocalOf<(String, String) -> Unit> { { _, _ -> } }

/** The list's header item: title, refresh, search box, error and the sport chips. */
class HeaderItemContent(
    private val viewModel: SportsViewModel,
    private val state: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * Header is composed through runOn with the composer the list passes in; the scope and changed
     * arguments are not used.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runOn(composer) { Header() }

    @Composable
    private fun Header() {
        // The state is read on each composition of the header, so a new UI state redraws the
        // title, search text, error and chips.
        val ui = state.value as HomeUiState
        Column(Modifier.fillMaxWidth().padding(top = Dimens.screenPadding)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding)) {
                Column(Modifier.weight(1f)) {
                    Text(ui.appDisplayName, color = AppColors.textPrimary, style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold))
                    Text("Live Events", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
                // Disabled while isRefreshing is true, so taps during a refresh are ignored.
                IconButton(onClick = { viewModel.refresh() }, enabled = !ui.isRefreshing) {
                    Icon(Icons.Filled.Refresh, contentDescription = "Refresh", tint = AppColors.textPrimary)
                }
            }
            // The field shows ui.searchQuery, so typed text appears only after updateSearchQuery
            // feeds it back through the state.
            OutlinedTextField(
                value = ui.searchQuery,
                onValueChange = viewModel::updateSearchQuery,
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding).testTag("home_search"),
                placeholder = { Text("Search events, teams or channels") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
            )
            // The error line appears only when errorMessage is non-null.
            ui.errorMessage?.let {
                Text(it, color = AppColors.error, style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 4.dp))
            }
            Spacer(Modifier.height(Dimens.spacingMedium))
            // A chip tap passes the category's slug, not its name.
            val onSelect: (SportCategory) -> Unit = { viewModel.selectSport(it.slug) }
            LazyRow(
                contentPadding = PaddingValues(horizontal = Dimens.screenPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            ) {
                val categories = ui.categories
                // Chips are keyed by slug, so slugs must be unique; a duplicate key makes the lazy
                // row throw.
                items(categories.size, key = { categories[it].slug }) { index ->
                    ItemContentLambda(categories, ui.selectedSportSlug, onSelect, 0)(this, index)
                }
            }
        }
    }
}

/** The featured carousel item (SportsListContent kind 0). */
class SectionItemContent(
    private val events: Collection<*>,
    private val onItemClick: Function2<*, *, *>,
    private val scope: app.media.SeekSource,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The list's scope and composer go straight to SportsListContent; this.scope is the stored
     * SeekSource, which is a separate value.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        SportsListContent(events as List<*>, onItemClick, this.scope, 0)(scope, composer, 0)
    }
}

/** The summary item: the search results while a query is typed, then the sport's event count. */
class SummaryItemContent(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val state: MutableState<Any?>,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = runOn(composer) { Summary() }

    @Composable
    private fun Summary() {
        val ui = state.value as HomeUiState
        // With no provider above, this is the default no-op lambda, and tapping a result does
        // nothing.
        val onPlay = LocalOpenItem.current
        Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.screenPadding), verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
            // Results render only for a non-blank query; a query made only of spaces skips them.
            if (ui.searchQuery.isNotBlank()) {
                Text("Search results", color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
                // The message shows the trimmed query, e.g. "  goal " is shown as goal.
                if (ui.matchingEvents.isEmpty() && ui.matchingChannels.isEmpty()) {
                    Text("Nothing matches \"${ui.searchQuery.trim()}\".", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
                // Matches are composed eagerly with forEach inside the Column, events before
                // channels, so every match is composed at once.
                ui.matchingEvents.forEach { event -> EventRow(event, onClick = { onPlay("EVENT", event.id) }) }
                ui.matchingChannels.forEach { channel -> ChannelResultRow(channel) { onPlay("CHANNEL", channel.id) } }
                Spacer(Modifier.height(Dimens.spacingSmall))
            }
            // When no category has the selected slug, the count is labelled "All Sports".
            val sport = ui.categories.find { it.slug == ui.selectedSportSlug }?.name ?: "All Sports"
            // The count is filteredEvents.size, e.g. "Cricket • 12 events".
            Text("$sport \u2022 ${ui.filteredEvents.size} events", color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold))
        }
    }
}

/**
 * A channel search hit; the whole bordered row is clickable.
 */
@Composable
private fun ChannelResultRow(channel: LiveChannel, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.surface, RoundedCornerShape(Dimens.cornerRadius))
            .border(1.dp, AppColors.border, RoundedCornerShape(Dimens.cornerRadius))
            .clickable(onClick = onClick).padding(Dimens.spacingMedium),
    ) {
        // The name takes the remaining width and is cut with an ellipsis, so the language and
        // category text stays visible.
        Text(channel.name, color = AppColors.textPrimary, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("${channel.languageName} \u2022 ${channel.categoryName}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** A carousel page: the event's artwork card with the "Watch Live Stream" button (WatchScreenLambda 1). */
@Composable
fun FeaturedEventCard(event: SportsEvent, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.surface, RoundedCornerShape(Dimens.cornerLarge))
            .border(1.dp, Color(0xFF2D313E), RoundedCornerShape(Dimens.cornerLarge))
            .clickable(onClick = onClick).padding(Dimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Any status other than LIVE is labelled UPCOMING.
        val live = event.status == EventBroadcastStatus.LIVE
        Text(if (live) "\u25cf LIVE NOW" else "UPCOMING", color = if (live) AppColors.green else AppColors.accent,
            style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold))
        Text(event.title, color = AppColors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold))
        Text("${event.participantsLabel} \u2022 ${event.startTimeIst}", color = AppColors.textSecondary, maxLines = 1,
            style = MaterialTheme.typography.bodySmall)
        Box(Modifier.height(2.dp))
        // The card and the button share onClick, so either one opens the event.
        Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent), shape = RoundedCornerShape(Dimens.cornerMedium)) {
            (WatchScreenLambda(1) as @Composable androidx.compose.foundation.layout.RowScope.() -> Unit).invoke(this)
        }
    }
}

/** The empty card of the home list (WatchScreenLambda 0). */
object HomeComposables {
    /**
     * Created once, when HomeComposables is first accessed, and the same instance is returned on
     * every read.
     */
    val emptyState: Any = WatchScreenLambda(0)
}

/** The event rows' item content (SportsItemLambda kind 0) under the list builder's name and argument order. */
fun ListItemContent(items: List<*>, onItemClick: Function2<*, *, *>, kind: Int): (LazyItemScope, Int, Composer, Int) -> Unit {
    // The item content is built once per call. The returned lambda ignores the builder's last Int
    // argument and runs the content for each index through the given composer.
    val content = SportsItemLambda(kind, items as List<Any?>, onItemClick)
    return { scope, index, composer, _ -> runOn(composer) { content(scope, index) } }
}

/** The content-type adapter of items(list) (no content type). */
typealias ItemContentType = IndexAccessor

/** The carousel's page count: { events.size }. */
class PageCountLambda(@Suppress("UNUSED_PARAMETER") kind: Int, private val events: List<*>) : () -> Int {
    /**
     * Reads the list's size each time it is called, e.g. three featured events give a count of 3.
     */
    override fun invoke() = events.size
}
