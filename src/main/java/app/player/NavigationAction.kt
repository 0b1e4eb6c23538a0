/*
 * Packs one of two zero-argument actions into a single function object whose untyped fields are
 * read back by kind. Kinds 0 and 1 pass their fields to LiveTvUi.handleBack. Kind 2, from the
 * string constructor, navigates to a route after clearing focus and hiding the keyboard. The casts
 * in invoke depend on each constructor storing its arguments in the expected slots.
 */
package app.player

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions

class NavigationAction private constructor(
    val kind: Int,
    val source: Any,
    val action: Any,
    val holder: Any,
    val target: Any,
    val extra: Any?,
) : Function0<Unit> {

    /**
     * The caller picks the kind; only 0 and 1 reach handleBack, and any other value is treated as
     * navigation.
     */
    constructor(
        viewModel: PlayerViewModel,
        callback: () -> Unit,
        state: MutableState<Boolean>,
        activity: Activity,
        secondState: MutableState<Boolean>,
        kind: Int,
    ) : this(kind, viewModel, callback, state, activity, secondState)

    /**
     * keyboardController goes into extra and navController into target, matching the casts in
     * invoke.
     */
    constructor(
        current: String,
        route: String,
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
        navController: NavController,
    ) : this(2, current, route, focusManager, navController, keyboardController)

    override fun invoke() {
        when (kind) {
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                LiveTvUi.handleBack(
                    source as PlayerViewModel,
                    action as () -> Unit,
                    holder as MutableState<Boolean>,
                    target as Activity,
                    extra as MutableState<Boolean>
                )
            }
            else -> {
                val current = source as String
                val route = action as String
                // Selecting the route that is already current does nothing.
                if (current != route) {
                    (holder as FocusManager).clearFocus()
                    (extra as SoftwareKeyboardController?)?.hide()
                    val navController = target as NavController
                    // Pops back to the start destination while saving the popped state, avoids a
                    // duplicate top entry and restores any state saved for the route, so switching
                    // routes does not grow the back stack.
                    navController.navigate(route, navOptions {
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    })
                }
            }
        }
    }
}
