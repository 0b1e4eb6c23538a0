package app.player.nav

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * The shell's routes, in the one place they are registered: "home" (the start destination),
 * "channels", "settings" and "player/{ownerType}/{itemId}". Each screen's owner adds its route here
 * as it is joined. upcomingEventId is set when an upcoming event is opened (PlayerNavAction).
 */
fun NavGraphBuilder.playerNavGraph(
    navController: NavHostController,
    upcomingEventId: MutableState<String?>
) {
}
