@file:Suppress("UNCHECKED_CAST")

package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Records a touch on the player controls (shows them, restarts auto-hide): LiveTvUi.incrementRefreshCount. */
fun registerInteraction(visible: MutableState<*>, tick: MutableIntState) =
    LiveTvUi.incrementRefreshCount(visible as MutableState<Boolean>, tick)
