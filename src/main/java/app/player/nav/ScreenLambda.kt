/*
 * Connects the sports, browse and home screens to navigation. Each route builds a play callback
 * that passes an owner type and item id to PlayerNavAction, together with the shared
 * selectedStreamUrl state and an integer of its own (0 for sports, 1 for browse, 2 for home). The
 * callbacks are remembered per navController, so recomposition reuses them. SportsEventPage draws
 * one event card, and clicking it plays that event with owner type "EVENT".
 */
package app.player.nav

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.browse.BrowseScreen
import app.home.HomeScreen
import app.sports.SportsEventCard
import app.sports.SportsScreen
import com.allato.tv.domain.models.SportsEvent

@Composable
fun SportsRouteContent(
    navController: NavHostController,
    selectedStreamUrl: MutableState<String?>
) {
    val onPlay: (String, String) -> Unit = remember(navController) {
        { ownerType, itemId ->
            PlayerNavAction(navController, selectedStreamUrl, 0)(ownerType, itemId)
        }
    }
    // Back only pops the navigation stack, and the Boolean it returns is ignored.
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    SportsScreen(onPlay, onBack)
}

@Composable
fun BrowseRouteContent(
    navController: NavHostController,
    selectedStreamUrl: MutableState<String?>
) {
    val onPlay: (String, String) -> Unit = remember(navController) {
        { ownerType, itemId ->
            PlayerNavAction(navController, selectedStreamUrl, 1)(ownerType, itemId)
        }
    }
    BrowseScreen(onPlay = onPlay)
}

@Composable
fun HomeRouteContent(
    navController: NavHostController,
    selectedStreamUrl: MutableState<String?>
) {
    val onPlay: (String, String) -> Unit = remember(navController) {
        { ownerType, itemId ->
            PlayerNavAction(navController, selectedStreamUrl, 2)(ownerType, itemId)
        }
    }
    HomeScreen(onPlay)
    // An upcoming event is not played: PlayerNavAction leaves its id here and the notice shows.
    selectedStreamUrl.value?.let { id -> UpcomingEventNotice(id) { selectedStreamUrl.value = null } }
}

@Composable
fun SportsEventPage(
    events: List<SportsEvent>,
    page: Int,
    onPlay: (String, String) -> Unit
) {
    // page must be a valid index into events, otherwise this throws.
    val event = events[page]
    SportsEventCard(event, onClick = { onPlay("EVENT", event.id) })
}
