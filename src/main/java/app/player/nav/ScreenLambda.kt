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
        { title, streamUrl ->
            selectedStreamUrl.value = streamUrl
            navController.navigate("player/" + Uri.encode(title))
        }
    }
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
        { title, streamUrl ->
            selectedStreamUrl.value = streamUrl
            navController.navigate("player/" + Uri.encode(title))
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
        { title, streamUrl ->
            selectedStreamUrl.value = streamUrl
            navController.navigate("player/" + Uri.encode(title))
        }
    }
    HomeScreen(onPlay)
}

@Composable
fun SportsEventPage(
    events: List<SportsEvent>,
    page: Int,
    onPlay: (String, String) -> Unit
) {
    val event = events[page]
    SportsEventCard(event, onClick = { onPlay(event.title, event.streamUrl) })
}
