/*
 * Turns an item tap into either navigation to the player route player/{ownerType}/{encoded itemId}
 * or a change to a Compose state. Channels always navigate. For any other owner type, the id is
 * first checked with StreamServers.isEventUpcoming. Only when that returns false is the id stored
 * in StreamServers.pendingUrl and the route opened.
 */
package app.player.nav

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.security.StreamServers

/**
 * Called with (ownerType, itemId). The variant value picks a branch, but 0, 1 and every other
 * value run exactly the same steps.
 */
internal class PlayerNavAction(private val navController: NavHostController, private val itemIdState: MutableState<String?>, private val variant: Int
) : Function2<String, String, Unit> {

    override fun invoke(ownerType: String, itemId: String) {
        when (variant) {
            0 -> {
                // The comparison ignores case, so "channel" or "Channel" also skips the upcoming
                // check and navigates directly.
                if (!ownerType.equals("CHANNEL", ignoreCase = true)) {
                    if (StreamServers.isEventUpcoming(itemId)) {
                        // No route is opened in this case; the only effect is that itemIdState now
                        // holds the id.
                        itemIdState.value = itemId
                    } else {
                        // This is set before navigate, so the shared field already holds this id
                        // when the route is opened.
                        StreamServers.pendingUrl = itemId
                        navController.navigate("player/$ownerType/${Uri.encode(itemId)}")
                    }
                } else {
                    navController.navigate("player/$ownerType/${Uri.encode(itemId)}")
                }
            }
            1 -> {
                if (!ownerType.equals("CHANNEL", ignoreCase = true)) {
                    if (StreamServers.isEventUpcoming(itemId)) {
                        itemIdState.value = itemId
                    } else {
                        StreamServers.pendingUrl = itemId
                        navController.navigate("player/$ownerType/${Uri.encode(itemId)}")
                    }
                } else {
                    navController.navigate("player/$ownerType/${Uri.encode(itemId)}")
                }
            }
            else -> {
                if (!ownerType.equals("CHANNEL", ignoreCase = true)) {
                    if (StreamServers.isEventUpcoming(itemId)) {
                        itemIdState.value = itemId
                    } else {
                        StreamServers.pendingUrl = itemId
                        navController.navigate("player/$ownerType/${Uri.encode(itemId)}")
                    }
                }else{
                    navController.navigate("player/$ownerType/${Uri.encode(itemId)}")
                }
            }
        }
    }
}
