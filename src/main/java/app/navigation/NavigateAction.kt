package app.navigation

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import app.player.NavigationAction

/** A bottom-bar tab's click: the tab switch of NavigationAction (kind 2). */
fun NavigateAction(
    current: String,
    route: String,
    focusManager: Any?,
    keyboardController: Any?,
    navController: Any?
): () -> Unit = NavigationAction(
    current,
    route,
    focusManager as FocusManager,
    keyboardController as SoftwareKeyboardController?,
    navController as NavController
)
