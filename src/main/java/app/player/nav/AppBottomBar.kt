/*
 * Draws the shell's navigation bar and draws nothing on the player route. The tab items come from
 * HomeSectionLambda kind 1, invoked on the bar's RowScope with the current route, the focus
 * manager, the keyboard controller and the nav controller.
 */
package app.player.nav

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import app.home2.HomeSectionLambda
import app.theme.AppColors

/** The shell's bottom bar with the three tabs; hidden on the player route. */
@Composable
fun AppBottomBar(
    isPlayerRoute: Boolean,
    currentRoute: String,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    navController: NavHostController
) {
    if (!isPlayerRoute) {
        NavigationBar(containerColor = AppColors.navigationBarColor) {
            HomeSectionLambda(currentRoute, focusManager, keyboardController, navController, 1)(this)
        }
    }
}
