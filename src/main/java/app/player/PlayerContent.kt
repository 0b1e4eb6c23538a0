/*
 * Adds an Other Events pill to the player route that toggles a list of LIVE events, leaving out
 * the event LiveEventStore marks as current. The events and the current id are collected as
 * Compose state, so the list is filtered again whenever either flow emits. Picking a row hands the
 * event and the sheet, owner-type and item-id states to SelectSportsEventAction. When the item-id
 * state then differs from the route's videoUrl, the load effect calls vm.loadStream on the shared
 * PlayerViewModel.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.playback.LiveEventStore
import app.theme.AppColors
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.domain.models.EventBroadcastStatus
import u.asCompiled

/**
 * The event player's own part of the player route, drawn at the top end above LiveTvScreen (which
 * shows PlayerScreen over its PlayerView for an event): a pill that opens the list of the other
 * live events. Choosing one (SelectSportsEventAction) loads it in place in the route's player.
 */
@Composable
fun PlayerContent(videoUrl: String, modifier: Modifier?) {
    val vm: PlayerViewModel = viewModel()
    val context = LocalContext.current
    val events by AppRepository.eventsFlow.collectAsState()
    val currentEventId by LiveEventStore.currentEventIdFlow.collectAsState()
    // Typed Any?, so every read compares with true; any value other than true counts as closed.
    val sheetVisible = remember { mutableStateOf<Any?>(false) }
    // Keyed on videoUrl: when the route's URL changes, both states start over, so an event picked
    // earlier is dropped and the effect sees the route's own id again.
    val ownerType = remember(videoUrl) { mutableStateOf<Any?>("EVENT") }
    val itemId = remember(videoUrl) { mutableStateOf<Any?>(videoUrl) }

    // The route loads videoUrl itself; an event chosen here is loaded into the same view model.
    LaunchedEffect(itemId.value) {
        // The state is typed Any?; this cast needs it to hold a String whenever the effect runs.
        val id = itemId.value as String
        // An id equal to videoUrl is the route's own item, which the route already loads. On first
        // composition itemId is videoUrl, so nothing is loaded twice.
        if (id != videoUrl) vm.loadStream(context, ownerType.value as String, id)
    }

    // Filtered on every composition from the two collected flows. An event that stops being LIVE,
    // or becomes the current one, drops out of the list.
    val others = events.filter { it.status == EventBroadcastStatus.LIVE && it.id != currentEventId }
    // Placed below the overlay's top bar, so the pill does not cover its Servers button.
    Column(modifier = (modifier ?: Modifier).padding(top = 36.dp), horizontalAlignment = Alignment.End) {
        // A click flips the sheet: true becomes false, and anything else becomes true.
        Text(
            "Other Events",
            modifier = Modifier
                .background(AppColors.accent.copy(alpha = 0.88f), RoundedCornerShape(10.dp))
                .clickable { sheetVisible.value = sheetVisible.value != true }
                .padding(horizontal = 10.dp, vertical = 5.dp),
            color = AppColors.onAccent,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
        if (sheetVisible.value == true) {
            // heightIn caps the list at 280 dp, so a long list scrolls inside that box instead of
            // growing down the screen.
            LazyColumn(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(260.dp)
                    .heightIn(max = 280.dp)
                    .background(AppColors.dialogBackground, RoundedCornerShape(14.dp))
                    .border(1.dp, AppColors.border, RoundedCornerShape(14.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // No other live event: the compiled empty card (PlayerLambdaCache.lambda9, WatchScreenLambda 2).
                if (others.isEmpty()) u.g_2.I(asCompiled(), PlayerLambdaCache.lambda9)
                // Keying rows by event id keeps each row with its event when the list changes
                // order; LazyColumn does not accept two items with the same key.
                items(others, key = { it.id }) { event ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppColors.surfaceVariant, RoundedCornerShape(10.dp))
                            .clickable { SelectSportsEventAction(event, sheetVisible, ownerType, itemId).invoke() }
                            .padding(horizontal = 12.dp, vertical = 9.dp)
                    ) {
                        Text(
                            event.title,
                            color = AppColors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // The participants label follows a LIVE marker on a single line.
                        Text(
                            "\u25cf LIVE \u2022 ${event.participantsLabel}",
                            color = AppColors.textSecondary,
                            fontSize = 10.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
