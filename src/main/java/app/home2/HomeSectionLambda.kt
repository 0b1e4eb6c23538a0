/*
 * Renders one of three composable bodies from four untyped arguments and a kind number: 0 draws
 * the profile header card, 1 adds the three navigation-bar tabs to a RowScope, and any other value
 * draws full-screen content with an animated overlay. Each body casts arg0 to arg3 to the types it
 * expects, so callers must pass matching values. A wrong outer type throws ClassCastException
 * during composition. The secondary constructor fixes kind 2 for the backdrop and arranges its
 * arguments into the slots that invokeBackdrop reads.
 */
package app.home2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.home.HeaderItem
import app.navigation.NavIconContent
import app.navigation.NavigateAction
import app.theme.AppColors
import app.theme.Dimens
import app.widgets.NavLabelContent
import com.allato.tv.R
import com.allato.tv.data.repository.AppRepository

/**
 * Composable content bodies. The kind selects the body:
 * 0 profile header item, 1 navigation bar items, 2 backdrop with overlay.
 */
class HomeSectionLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) {
    /**
     * Stores selectedProfileId in arg2 and currentProgram in arg3, the reverse of the parameter
     * order. As a result, invokeBackdrop hands currentProgram to HeaderItem first and
     * selectedProfileId second.
     */
    constructor(
        library: @Composable () -> Unit,
        activeSourceId: MutableState<Boolean>,
        currentProgram: MutableFloatState,
        selectedProfileId: MutableState<*>
    ) : this(arg0 = library, arg1 = activeSourceId, arg2 = selectedProfileId, arg3 = currentProgram, kind = 2)

    @Composable
    operator fun invoke(scope: Any) {
        // The scope is cast only for kind 1, so the header and backdrop bodies ignore whatever
        // scope they are given.
        when (kind) {
            0 -> invokeHeader()
            1 -> invokeNavigation(scope as RowScope)
            else -> invokeBackdrop()
        }
    }

    @Composable
    private fun invokeHeader() {
        // Generic casts are checked only against the raw type (List, MutableState), not against
        // their element or value types.
        val library = arg0 as List<*>
        val activeSourceId = arg1 as MutableState<String>
        val currentProgram = arg2 as MutableState<String>
        val selectedProfileId = arg3 as MutableState<List<*>>
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.cardBackground, RoundedCornerShape(Dimens.cardRadius))
                .border(1.dp, AppColors.border, RoundedCornerShape(Dimens.cardRadius))
                .padding(Dimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.app_logo),
                contentDescription = "Vistaplay TV Logo",
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(Dimens.logoRadius))
                    .border(1.5.dp, AppColors.accent, RoundedCornerShape(Dimens.logoRadius)),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(Dimens.contentPadding))
            Column(modifier = Modifier.weight(1f)) {
                // Joins the two states with one space between them. For the home list these are
                // title and subtitle, so "Hello" and "there" become "Hello there".
                Text(
                    text = activeSourceId.value + " " + currentProgram.value,
                    color = AppColors.textPrimary,
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                )
                // With 3 favourites and 2 watched entries, this reads "3 Favourites • 2 Watched •
                // ID:" followed by the device id from AppRepository.
                Text(
                    text = "${library.size} Favourites \u2022 ${selectedProfileId.value.size} Watched \u2022 ID: ${AppRepository.deviceId}",
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    @Composable
    private fun invokeNavigation(bar: RowScope) {
        // The current route is compared by equality with each tab route, so a route matching none
        // of the three leaves every tab unselected.
        val currentRoute = arg0 as String
        // route, label, icon
        val tabs = listOf(
            Triple("home", "Live Events", Icons.Filled.SportsSoccer),
            Triple("channels", "Live TV", Icons.Filled.LiveTv),
            Triple("settings", "Profile", Icons.Filled.Person)
        )
        for ((route, label, icon) in tabs) {
            val selected = currentRoute == route
            // Keying remember on the routes and the three extra arguments reuses one
            // NavigateAction across recompositions, and builds a new one only when one of those
            // keys changes.
            val onClick = remember(currentRoute, route, arg1, arg2, arg3) {
                NavigateAction(currentRoute, route, arg1, arg2, arg3)
            }
            // NavigationBarItem is an extension on RowScope, so it must be called inside the bar's
            // scope.
            with(bar) {
                NavigationBarItem(
                    selected = selected,
                    onClick = onClick,
                    icon = { NavIconContent(icon, label, 1)() },
                    label = { NavLabelContent(2, label, selected)() },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppColors.accent,
                        selectedTextColor = Color.White,
                        indicatorColor = AppColors.accent.copy(alpha = 0.16f),
                        unselectedIconColor = AppColors.textSecondary,
                        unselectedTextColor = AppColors.textSecondary
                    )
                )
            }
        }
    }

    @Composable
    private fun invokeBackdrop() {
        val content = arg0 as @Composable () -> Unit
        val enabled = arg1 as MutableState<Boolean>
        // The content is drawn first in a full-size box, so the overlay below is laid on top of
        // it, with a zIndex of 999 keeping it above siblings.
        Box(modifier = Modifier.fillMaxSize()) {
            content()
        }
        // The overlay stays visible while enabled is true. When enabled turns false, it fades out
        // over 320 ms with FastOutSlowInEasing, and its appearance uses the default enter
        // transition.
        AnimatedVisibility(
            visible = enabled.value,
            modifier = Modifier.fillMaxSize().zIndex(999f),
            exit = fadeOut(tween(320, easing = FastOutSlowInEasing))
        ) {
            // The arguments come from the secondary constructor's slots: currentProgram from arg3
            // first, then selectedProfileId from arg2. The receiver here is the AnimatedVisibility
            // content scope.
            HeaderItem(arg3, arg2, 5)(this)
        }
    }
}
