package app.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.AppColors
import app.theme.Dimens
import app.update.InstalledVersion
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.data.repository.WatchHistoryEntry
import com.allato.tv.domain.models.LiveChannel
import kotlinx.coroutines.flow.StateFlow

/**
 * The Profile tab (route "settings"): the HomeListContent list over AppRepository's favourites,
 * watch history and update state. onOpen(ownerType, itemId) opens a channel or a history entry.
 */
@Composable
fun ProfileScreen(onOpen: (String, String) -> Unit) {
    val context = LocalContext.current
    val channels = AppRepository.channelsFlow.asMutableState()
    val favourites = remember(channels.value) { channels.value.filter { it.isFavorite } }
    val favouritesState = remember { mutableStateOf(favourites) }
    favouritesState.value = favourites
    val history = AppRepository.watchHistory.asMutableState()
    val latestRelease = AppRepository.latestRelease.asMutableState()
    val release = latestRelease.value
    val updateAvailable = release != null && release.versionCode > InstalledVersion.code(context)
    // History rows (SportsItemLambda kind 1) hand over no list, hence the nullable one.
    val onSelect: (StatusItem, List<StatusItem>?) -> Unit = remember(onOpen) {
        { item, _ ->
            when (item) {
                is LiveChannel -> onOpen("CHANNEL", item.id)
                is WatchHistoryEntry -> onOpen(item.ownerType, item.itemId)
            }
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppColors.background),
        contentPadding = PaddingValues(Dimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        content = HomeListContent(
            favourites,
            AppRepository.appTitle.asMutableState(),
            AppRepository.appSubtitle.asMutableState(),
            history as MutableState<List<StatusItem>>,
            updateAvailable,
            AppRepository.checkingUpdates.asMutableState(),
            latestRelease,
            AppRepository.updateStatus.asMutableState(),
            favouritesState,
            onSelect,
        ),
    )
}

/** A state that follows the flow, and that the list's own actions may also set. */
@Composable
private fun <T> StateFlow<T>.asMutableState(): MutableState<T> {
    val state = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) { collect { state.value = it } }
    return state
}
