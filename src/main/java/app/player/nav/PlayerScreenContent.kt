/*
 * Renders the player route. It reads ownerType and itemId from the back stack entry and always
 * draws LiveTvScreen full screen. For any owner type other than CHANNEL, it also overlays
 * PlayerContent in the top-end corner, playing the id as a video URL. StreamServers.pendingUrl is
 * rewritten on every composition: it gets the id for non-channel routes and an empty string for
 * channels.
 */
package app.player.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ui.graphics.ContentFunction4

/**
 * Vista del reproductor (ruta `player/{ownerType}/{itemId}`).
 */
internal class PlayerScreenContent(
    private val navController: NavHostController
) : ContentFunction4 {

    @Composable
    override fun invoke(animatedScope: Any, backStackEntry: NavBackStackEntry, composer: Composer, slotId: Int) {
        // Missing arguments fall back to "CHANNEL" and "", so a route without arguments renders as
        // a channel with an empty id.
        val ownerType = backStackEntry.arguments?.getString("ownerType") ?: "CHANNEL"
        val itemId = backStackEntry.arguments?.getString("itemId") ?: ""
        // PlayerNavAction Uri.encode's the id so a URL containing '/' stays in one route segment.
        // Navigation decodes the argument, so it is used as given: decoding again would change any
        // percent-escape in the id or URL.
        val itemIdDecoded = itemId

        Box(modifier = Modifier.fillMaxSize()) {
            // Back pops one entry off navController, which returns to whatever screen navigated
            // here.
            app.player.LiveTvUi.LiveTvScreen(
                kind = ownerType,
                itemId = itemIdDecoded,
                onBack = { navController.popBackStack() },
                modifier = null
            )

            // The comparison ignores case, matching the check PlayerNavAction makes before
            // navigating.
            if (!ownerType.equals("CHANNEL", ignoreCase = true)) {
                // This is assigned during composition, so each recomposition writes it again for
                // the route currently shown.
                app.security.StreamServers.pendingUrl = itemIdDecoded
                val screenWidthDp = LocalConfiguration.current.screenWidthDp

                Box(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(top = 44.dp, end = 12.dp)
                        .zIndex(60f),
                    contentAlignment = Alignment.TopEnd
                ) {
                    app.player.PlayerContent(
                        videoUrl = itemIdDecoded,
                        modifier = null,
                    )
                }
            } else {
                // Channel routes clear the shared field, so a URL left from an earlier non-channel
                // route does not carry over.
                app.security.StreamServers.pendingUrl = ""
            }
        }
    }
}
