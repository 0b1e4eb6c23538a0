package app.player.nav

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.home2.ProfileScreen

/**
 * The shell's routes, in the one place they are registered: "home" (the start destination),
 * "channels", "settings" and "player/{ownerType}/{itemId}". Each screen's owner adds its route here
 * as it is joined. upcomingEventId is set when an upcoming event is opened (PlayerNavAction).
 */
fun NavGraphBuilder.playerNavGraph(
    navController: NavHostController,
    upcomingEventId: MutableState<String?>
) {
    composable("home") { HomeRouteContent(navController, upcomingEventId) }
    composable("channels") { BrowseRouteContent(navController, upcomingEventId) }
    composable("settings") {
        val open = remember(navController) { PlayerNavAction(navController, upcomingEventId, 2) }
        ProfileScreen(onOpen = { ownerType, itemId -> open(ownerType, itemId) })
    }
    composable("player/{ownerType}/{itemId}") { entry ->
        PlayerScreenContent(navController).invoke(this, entry, currentComposer, 0)
    }
}
