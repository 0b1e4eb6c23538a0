/*
 * Bundles two player actions into one function object selected by kind. Kind 0 bumps a refresh
 * counter and toggles fullscreen. Kind 1 records the owner type and item id on the view model and
 * marks its UI state as loading. It then either loads a stream normally or, for events with a
 * known server, starts that server on the existing player.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.stream.PlayerStartRunnable
import app.security.StreamServers

class PlaybackActionTask private constructor(
    val kind: Int,
    val firstState: MutableState<*>,
    val target: Any,
    val secondState: MutableState<*>,
    val context: Context,
) : Function0<Unit> {

    constructor(
        refreshState: MutableState<Boolean>,
        refreshCount: MutableIntState,
        fullscreenState: MutableState<Boolean>,
        activity: Activity,
    ) : this(0, refreshState, refreshCount, fullscreenState, activity)

    /**
     * The owner type goes into firstState and the item id into secondState, with the view model as
     * the target.
     */
    constructor(
        viewModel: PlayerViewModel,
        context: Context,
        ownerTypeState: MutableState<String>,
        itemIdState: MutableState<String>,
    ) : this(1, ownerTypeState, viewModel, itemIdState, context)

    override fun invoke() {
        when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            LiveTvUi.incrementRefreshCount(firstState as MutableState<Boolean>, target as MutableIntState)
            @Suppress("UNCHECKED_CAST")
            val fullscreenState = secondState as MutableState<Boolean>
            // Fullscreen is toggled from its current value.
            val z = !fullscreenState.value
            LiveTvUi.setFullscreen(context as Activity, fullscreenState, z)
        }
        else -> {
            val viewModel = target as PlayerViewModel
            // The state values are read once here, so later changes to them do not affect this
            // call.
            val ot = firstState.value as String
            val id2 = secondState.value as String
            viewModel.currentOwnerType = ot
            viewModel.currentItemId = id2
            val uiState = viewModel.uiState
            // Retries until the loading flag and cleared error are applied to the latest state, so
            // a concurrent update is not lost.
            do {
                val current = uiState.value
            } while (!uiState.compareAndSet(current, current.copy(isLoading = true, errorMessage = null)))
            // Events are started on the already existing player when a server is known for the item
            if (!ot.equals("EVENT", ignoreCase = true) || StreamServers.getServer(id2) == null) {
                viewModel.loadStream(context, ot, id2)
                return
            }
            StreamServers.setAppContext(context)
            // A missing server, player reference or already collected player falls back to the
            // view model's normal load path.
            val server2 = StreamServers.getServer(id2) ?: return viewModel.loadStream(context, ot, id2)
            val existingRef = StreamServers.playerRef ?: return viewModel.loadStream(context, ot, id2)
            val existingPlayer: ExoPlayer = existingRef.get() ?: return viewModel.loadStream(context, ot, id2)
            // Posted to the main looper so the start runs on the main thread whatever the calling
            // thread; no normal load happens on this path.
            Handler(Looper.getMainLooper()).post(PlayerStartRunnable(context, existingPlayer, server2, 0))
        }
        }
    }
}
