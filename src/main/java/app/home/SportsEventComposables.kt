/*
 * Renders sports events in two forms: a tall artwork card with a status badge and a Watch button,
 * and a compact row with a thumbnail and a play badge. EventsScreen reads the view model's state,
 * picks the list to show and stacks one card per event in a vertical list. It hands the tapped
 * event plus the whole list to its caller. EventSection lays rows out side by side after a title
 * item and reports only the tapped event. Both item forms load artwork through a cached image
 * request with a fixed User-Agent header, and fall back to the loading indicator when there is no
 * URL or the load fails.
 */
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components.LoadingIndicator
import app.ui.theme.AppColors
import app.ui.theme.Dimens
import coil.compose.SubcomposeAsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.allato.tv.domain.models.EventBroadcastStatus
import com.allato.tv.domain.models.SportsEvent
import kotlinx.coroutines.launch

/**
 * Draws one event as a fixed 215 dp card. The whole card and its Watch button both call onClick,
 * so a tap anywhere on it has the same effect.
 */
@Composable
fun EventCard(
    event: SportsEvent,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Trimmed so a URL made only of spaces counts as blank and shows the placeholder instead of
    // starting a request.
    val posterUrl = event.artworkUrl.trim()

    // Clip comes before background and clickable so the fill and the touch ripple both keep the
    // rounded corners. Children are drawn in order: the artwork at the bottom, the gradient over
    // it and the text column on top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(215.dp)
            .clip(RoundedCornerShape(Dimens.CornerLarge))
            .background(AppColors.Surface)
            .border(1.dp, Color(0xFF2D313E), RoundedCornerShape(Dimens.CornerLarge))
            .clickable { onClick() },
    ) {
        if (!posterUrl.isNullOrBlank()) {
            // Memory and disk caching are on so a card that scrolls back into view can reuse the
            // loaded image. Crossfade is off so the artwork replaces the indicator at once. Every
            // request sends the same browser-style User-Agent header.
            val imageRequest = ImageRequest.Builder(context)
                .data(posterUrl)
                .addHeader(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/124.0.0.0 Mobile Safari/537.36",
                )
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(false)
                .build()
            // Crop fills the whole card and cuts the edges of artwork whose aspect ratio differs.
            // The loading and error slots show the same indicator, so a failed load looks like one
            // still in progress.
            SubcomposeAsyncImage(
                model = imageRequest,
                contentDescription = event.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                loading = {
                    LoadingIndicator(
                        modifier = Modifier.fillMaxSize(),
                    )
                },
                error = {
                    LoadingIndicator(
                        modifier = Modifier.fillMaxSize(),
                    )
                },
            )
        } else {
            // With no usable URL the indicator fills the card, and the gradient and text are still
            // drawn over it.
            LoadingIndicator(
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Darkens the artwork towards the bottom so the text stays readable.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.20f),
                            Color.Black.copy(alpha = 0.65f),
                            Color.Black.copy(alpha = 0.92f),
                        ),
                    ),
                ),
        )
        // SpaceBetween pins the badge row to the top edge and the title block to the bottom edge,
        // leaving the gap in the middle.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.SpacingLarge),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only LIVE gets the live colour and label; every other status value is shown as
                // UPCOMING. The fill uses the same colour at 20% alpha, with a full-strength
                // border.
                Box(
                    modifier = Modifier
                        .background(
                            (if (event.status == EventBroadcastStatus.LIVE) Color(0xFF00C853) else AppColors.Accent)
                                .copy(alpha = 0.2f),
                            CircleShape,
                        )
                        .border(
                            1.dp,
                            if (event.status == EventBroadcastStatus.LIVE) Color(0xFF00C853) else AppColors.Accent,
                            CircleShape,
                        )
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = if (event.status == EventBroadcastStatus.LIVE) "\u25cf LIVE NOW" else "UPCOMING",
                        color = if (event.status == EventBroadcastStatus.LIVE) Color(0xFF00C853) else AppColors.Accent,
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
                    )
                }
                // Sport and competition are upper-cased and joined by a bullet. Keeping it to one
                // line with an ellipsis stops a long competition name from wrapping the badge row.
                Text(
                    text = "${event.sportName.uppercase()} \u2022 ${event.competition.uppercase()}",
                    color = AppColors.TextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold),
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = event.title,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.ExtraBold),
                )
                // The team form is used only when both team names are non-blank. For example,
                // teamA "Lions" with an empty teamB falls back to "competition • startTimeIst".
                Text(
                    text = if (event.teamA.isNotBlank() && event.teamB.isNotBlank()) {
                        "${event.teamA} vs ${event.teamB} \u2022 ${event.startTimeIst}"
                    } else {
                        "${event.competition} \u2022 ${event.startTimeIst}"
                    },
                    color = AppColors.TextSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
                Spacer(modifier = Modifier.height(2.dp))
                // Calls the same onClick as the card itself.
                Button(
                    onClick = onClick,
                    shape = RoundedCornerShape(Dimens.CornerMedium),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent),
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                ) {
                    Text(text = "Watch")
                }
            }
        }
    }
}

/**
 * Collects the view model's uiState so the list recomposes when the state changes. onEvent is
 * given the tapped event together with the full list being shown.
 */
@Composable
fun EventsScreen(
    onEvent: (SportsEvent, List<SportsEvent>) -> Unit,
    onBack: () -> Unit,
    viewModel: SportsViewModel = viewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // Drops focus and keyboard left over from the previous screen.
    LaunchedEffect(Unit) {
        // The Unit key makes this effect run once when the screen enters composition, not on each
        // recomposition.
        keyboardController?.hide()
        focusManager.clearFocus()
    }

    // Falls back to the featured event when the filtered list is empty. If that is null too,
    // listOfNotNull yields an empty list and the screen shows nothing. The list passed to onEvent
    // is this same choice, so a lone featured event arrives as a one-item list.
    val events =
        if (state.filteredEvents.isNotEmpty()) state.filteredEvents else listOfNotNull(state.featuredEvent)

    // The 96 dp padding applies on all four sides around the whole list, not between cards.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background),
        contentPadding = PaddingValues(96.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.SpacingLarge),
    ) {
        items(events) { event ->
            EventCard(
                event = event,
                onClick = {
                    scope.launch {
                        // Runs inside a coroutine of the scope remembered by this screen, and that
                        // scope is cancelled when the screen leaves composition.
                        onEvent(event, events)
                    }
                },
            )
        }
    }
}

/**
 * Lays events out side by side after a leading title item. Unlike EventsScreen, onEvent receives
 * only the tapped event.
 */
@Composable
fun EventSection(
    events: List<SportsEvent>,
    title: String,
    onEvent: (SportsEvent) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(
            Dimens.SpacingLarge,
            Dimens.SpacingSmall,
            Dimens.SpacingLarge,
            Dimens.SpacingSmall,
        ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.SpacingSmall),
    ) {
        // The title is an ordinary list item, so it scrolls away with the rows instead of staying
        // fixed.
        item {
            Text(text = title, style = MaterialTheme.typography.labelSmall)
        }
        // fillParentMaxWidth makes each row as wide as the LazyRow's viewport, so one row fills
        // the visible width and the next one starts off screen.
        items(events) { event ->
            EventRow(
                event = event,
                onClick = { onEvent(event) },
                modifier = Modifier.fillParentMaxWidth(),
            )
        }
    }
}

/**
 * Shows one event as a horizontal row: a thumbnail, a text column that takes the leftover width,
 * and a round play badge. The whole row handles the tap.
 */
@Composable
fun EventRow(
    event: SportsEvent,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val logoUrl = event.artworkUrl.trim()

    // Padding comes after clickable, so the padded margin inside the border is part of the touch
    // area. Clip before background and clickable keeps the fill and the ripple rounded.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.CornerLarge))
            .background(AppColors.Surface)
            .border(1.dp, Color(0xFF252830), RoundedCornerShape(Dimens.CornerLarge))
            .clickable { onClick() }
            .padding(Dimens.SpacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 112 by 68 dp frame; the image and the indicator are centred in it and cropped to
        // it.
        Box(
            modifier = Modifier
                .size(112.dp, 68.dp)
                .clip(RoundedCornerShape(Dimens.CornerMedium))
                .background(AppColors.SurfaceVariant)
                .border(1.dp, AppColors.Border, RoundedCornerShape(Dimens.CornerMedium)),
            contentAlignment = Alignment.Center,
        ) {
            if (!logoUrl.isNullOrBlank()) {
                // size(240, 150) asks the loader to decode at that pixel size rather than at the
                // source size, which keeps thumbnail memory small. Caching and the User-Agent
                // header match EventCard's request.
                val imageRequest = ImageRequest.Builder(context)
                    .data(logoUrl)
                    .addHeader(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Chrome/124.0.0.0 Mobile Safari/537.36",
                    )
                    .size(240, 150)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .crossfade(false)
                    .build()
                // As in EventCard, the loading and error slots share the compact indicator.
                SubcomposeAsyncImage(
                    model = imageRequest,
                    contentDescription = event.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    loading = {
                        LoadingIndicator(
                            compact = true,
                            modifier = Modifier.fillMaxSize(),
                        )
                    },
                    error = {
                        LoadingIndicator(
                            compact = true,
                            modifier = Modifier.fillMaxSize(),
                        )
                    },
                )
            } else {
                LoadingIndicator(
                    compact = true,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        Spacer(modifier = Modifier.width(Dimens.SpacingMedium))
        // weight(1f) gives the text whatever width is left after the thumbnail, spacers and play
        // badge. Long titles therefore ellipsize instead of pushing the badge out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // These labels are shorter than EventCard's badge text. Any status other than LIVE
                // reads UPCOMING.
                Text(
                    text = if (event.status == EventBroadcastStatus.LIVE) "\u25cf LIVE" else "UPCOMING",
                    color = if (event.status == EventBroadcastStatus.LIVE) Color(0xFF00C853) else AppColors.Accent,
                    style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold),
                )
                Text(
                    text = " \u2022 ${event.sportName}",
                    color = AppColors.TextSecondary,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = event.title,
                color = AppColors.TextPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
            )
            // Unlike EventCard, the team form here also includes the competition, since this row
            // has no separate competition line.
            Text(
                text = if (event.teamA.isNotBlank() && event.teamB.isNotBlank()) {
                    "${event.teamA} vs ${event.teamB} \u2022 ${event.competition} \u2022 ${event.startTimeIst}"
                } else {
                    "${event.competition} \u2022 ${event.startTimeIst}"
                },
                color = AppColors.TextSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.width(Dimens.SpacingSmall))
        // Purely visual: the badge has no click handler of its own, so a tap on it is handled by
        // the row's clickable.
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(AppColors.Accent, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = "Play",
                modifier = Modifier.size(18.dp),
                tint = Color.White,
            )
        }
    }
}
