/*
 * Hosts the channel player route. LiveTvScreen keeps the screen's UI state in remembered Compose
 * states and mirrors the PlayerViewModel's uiState into one of them. It passes those states to
 * effects, gesture handlers and control composables that change them. A PlayerView made through
 * AndroidView is bound to vm.player and bound again on recomposition if the view model swaps its
 * player. Back, fullscreen and control visibility go through the static helpers here, so the
 * system back key and the on-screen buttons follow the same rules. An EVENT owner type gets the
 * PlayerScreen overlay instead of the channel controls, while the gesture HUD and settings sheet
 * stay shared.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.ui.PlayerView
import app.home.SportsListContent
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * The channel player screen (route player/{ownerType}/{itemId}) and the helpers its actions call.
 */
object LiveTvUi {

    /** Shows the controls and restarts their auto-hide countdown. */
    @JvmStatic
    fun incrementRefreshCount(visible: MutableState<Boolean>, tick: MutableIntState) {
        // Setting visible and bumping the tick changes a key of the auto-hide LaunchedEffect in
        // LiveTvScreen, so its countdown is cancelled and restarted even when the controls were
        // already showing. For example, tick 3 becomes 4 and the old wait is dropped.
        visible.value = true
        tick.intValue += 1
    }

    /** Landscape with hidden system bars, or portrait with the bars shown again (OrientationAction kind 0 from the other state). */
    @JvmStatic
    fun setFullscreen(activity: Activity, state: MutableState<Boolean>, on: Boolean) {
        // OrientationAction takes the inverted flag, so on = true is passed as false. Orientation
        // and system bars change first; then the state flips and the screen recomposes in its new
        // layout.
        OrientationAction(null, activity, !on).invoke()
        state.value = on
    }

    /** Back leaves fullscreen first; otherwise playback stops and the route is left. */
    @JvmStatic
    fun handleBack(
        vm: PlayerViewModel,
        onBack: () -> Unit,
        isFullscreen: MutableState<Boolean>,
        activity: Activity,
        closeRequested: MutableState<Boolean>,
    ) {
        // Leaving fullscreen consumes the back press, so a second back is needed to leave the
        // route.
        if (isFullscreen.value) {
            setFullscreen(activity, isFullscreen, false)
            return
        }
        // closeRequested removes the AndroidView from the Box on the next recomposition, so the
        // PlayerView is gone while navigation pops the route.
        closeRequested.value = true
        // player is nullable, for example before anything has loaded; the safe call then skips the
        // pause and back still proceeds.
        vm.player?.pause()
        onBack()
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    @JvmStatic
    fun LiveTvScreen(kind: String, itemId: String, onBack: () -> Unit, modifier: Modifier?) {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so other
        // viewModel() calls under the same owner share this player.
        val vm: PlayerViewModel = viewModel()
        val context = LocalContext.current
        // Null when no Activity is found among the context's wrappers; back then just calls
        // onBack, and the channel controls are not composed.
        val activity = context.findActivity()
        // Starts from the current value, so the first frame already has a state before the
        // collector below delivers anything.
        val uiState = remember { mutableStateOf(vm.uiState.value) }
        val ownerTypeState = remember { mutableStateOf(kind) }
        val itemIdState = remember { mutableStateOf(itemId) }
        val showControls = remember { mutableStateOf(true) }
        val interactionTick = remember { mutableIntStateOf(0) }
        val isLocked = remember { mutableStateOf(false) }
        val isFullscreen = remember { mutableStateOf(false) }
        val closeRequested = remember { mutableStateOf(false) }
        val muted = remember { mutableStateOf(false) }
        val isPlaying = remember { mutableStateOf(false) }
        val showSettings = remember { mutableStateOf(false) }
        val settingsPanel = remember { mutableStateOf(SettingsPanel.NONE) }
        val aspectRatio = remember { mutableStateOf(AspectRatioMode.FIT) }
        val positionMs = remember { mutableLongStateOf(0L) }
        val durationMs = remember { mutableLongStateOf(0L) }
        val playerView = remember { mutableStateOf<PlayerView?>(null) }
        val buffering = remember { mutableStateOf(false) }
        val isLive = remember { mutableStateOf(false) }
        val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? }
        // A window's screenBrightness is negative when it follows the system setting, so the level
        // then starts at 0.5; an override such as 0.8 is kept as 0.8.
        val brightness = remember { mutableFloatStateOf(activity?.window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f) }
        val volume = remember { mutableFloatStateOf(0.5f) }
        // The box's measured size in pixels, written by onSizeChanged and handed to the drag
        // handler together with the levels and the AudioManager.
        val widthPx = remember { mutableIntStateOf(0) }
        val heightPx = remember { mutableIntStateOf(0) }
        val gesture = remember { mutableStateOf(GestureKind.NONE) }
        val gestureTime = remember { mutableLongStateOf(0L) }

        // Keyed on vm, so the collection runs for as long as the screen is composed and is
        // cancelled when it leaves.
        LaunchedEffect(vm) { vm.uiState.collect { uiState.value = it } }
        // The load effect: the item is loaded once per owner type and id.
        LaunchedEffect(
            ownerTypeState.value, itemIdState.value,
            SetPlayerSourceCoroutine(vm, context, ownerTypeState, itemIdState, null) as suspend CoroutineScope.() -> Unit,
        )
        // The controls' playing flag, position and duration follow the view's player.
        LaunchedEffect(playerView.value) {
            // Keyed on the view instance, so it runs again once the AndroidView factory publishes
            // the PlayerView.
            updatePlayerState(null, playerView.value, isPlaying, buffering, positionMs, durationMs, isLive)
        }
        // A change in any key cancels and relaunches the countdown: a touch (tick), play or pause,
        // opening or closing a panel, or locking.
        LaunchedEffect(showControls.value, interactionTick.intValue, isPlaying.value, settingsPanel.value, isLocked.value) {
            autoHideControls(showControls, isPlaying, settingsPanel, isLocked)
        }
        // Keyed on both the kind and its timestamp, so a new timestamp restarts the delay even
        // when the kind is unchanged, and the HUD stays up while it keeps changing.
        LaunchedEffect(gesture.value, gestureTime.longValue) { resetStateAfterDelay(gesture) }
        // Intercepts system back for the whole screen. Without an activity there is no fullscreen
        // to leave, so onBack is called directly.
        BackHandler {
            if (activity != null) LiveTvUi.handleBack(vm, onBack, isFullscreen, activity, closeRequested) else onBack()
        }

        // The first pointerInput is keyed on Unit and never restarts. The second restarts when the
        // lock or the open panel changes, so its handler is rebuilt with those values.
        Box(
            modifier = (modifier ?: Modifier)
                .fillMaxSize()
                .background(Color.Black)
                .onSizeChanged { widthPx.intValue = it.width; heightPx.intValue = it.height }
                .pointerInput(Unit) { collectGesture(showControls, settingsPanel) }
                .pointerInput(isLocked.value, settingsPanel.value) {
                    gestureGesture(
                        isLocked, settingsPanel, brightness, volume, audioManager, widthPx, activity,
                        heightPx, gesture, gestureTime,
                    )
                }
        ) {
            // Once closing is requested the view is dropped from composition, so no PlayerView
            // remains attached while the route is left.
            if (!closeRequested.value) {
                AndroidView(
                    factory = { ctx ->
                        PlayerView(ctx).apply {
                            // The built-in controller and buffering spinner are turned off; this
                            // screen draws its own controls and loading indicator.
                            useController = false
                            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                            resizeMode = aspectRatio.value.resizeMode
                            player = vm.player
                            // Writing the view into state triggers the player-state effect, which
                            // is keyed on it.
                            playerView.value = this
                        }
                    },
                    update = { view ->
                        uiState.value
                        if (view.player !== vm.player) view.player = vm.player
                        // For an event PlayerScreen sets the resize mode; the aspect chip is the channel's.
                        if (!ownerTypeState.value.equals("EVENT", ignoreCase = true)) view.resizeMode = aspectRatio.value.resizeMode
                    },
                    modifier = Modifier.fillMaxSize().testTag("player_view"),
                )
            }
            // Shown only while loading with no error; once an error message arrives the spinner
            // disappears even if isLoading stays true.
            if (uiState.value.isLoading && uiState.value.errorMessage == null) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
            }
            if (gesture.value != GestureKind.NONE) {
                // The brightness/volume HUD: the compiled level panel, app.home.SportsListContent kind 1.
                Box(Modifier.align(Alignment.Center)) {
                    SportsListContent(gesture, brightness, volume, 1).invoke(this, currentComposer, 0)
                }
            }
            // The owner type is compared ignoring case: EVENT, Event and event all get
            // PlayerScreen, and any other value gets the fading channel controls.
            if (ownerTypeState.value.equals("EVENT", ignoreCase = true)) {
                // An event gets the event overlay (servers, quality, tracks, CC, resize, lock) over
                // the PlayerView instead of the channel controls.
                PlayerScreen(
                    view = playerView.value,
                    player = vm.player,
                    title = uiState.value.title,
                    subtitle = uiState.value.subtitle,
                    isLive = true,
                    initialIsFullscreen = isFullscreen.value,
                    servers = emptyList(),
                    onServerSelected = {},
                    onBack = { if (activity != null) handleBack(vm, onBack, isFullscreen, activity, closeRequested) else onBack() },
                    onNext = { if (activity != null) setFullscreen(activity, isFullscreen, !isFullscreen.value) },
                )
            } else
            AnimatedVisibility(visible = showControls.value, enter = fadeIn(), exit = fadeOut()) {
                // With no activity the early return leaves the AnimatedVisibility content empty,
                // so no channel controls are drawn.
                val controls = PlayerControls(
                    isLocked, showControls, interactionTick, activity ?: return@AnimatedVisibility,
                    vm, onBack, isFullscreen, closeRequested, uiState,
                    aspectRatio, muted, context, ownerTypeState,
                    itemIdState, isPlaying, showSettings, positionMs, durationMs,
                )
                controls.invoke(this, currentComposer, 0)
            }
            // Drawn last in the Box, so the sheet lies above the video, HUD and controls. The
            // trailing lambda is its onClose, which only clears showSettings.
            if (showSettings.value) {
                LiveTvContent(
                    uiState.value.qualityOptions,
                    uiState.value.selectedQualityLabel,
                    uiState.value.availableAudioTracks,
                    uiState.value.selectedAudioLabel,
                    TrackSelectionAction(vm, 0),
                    TrackSelectionAction(vm, 1),
                ) { showSettings.value = false }
            }
        }
    }

    /** The Quality & Audio sheet: video qualities and audio tracks, each row applying its option. */
    @Composable
    @JvmStatic
    fun LiveTvContent(
        items: List<VideoQualityOption>,
        title: String,
        options: List<AudioTrackOption>,
        selected: String,
        onSelect: (Any) -> Unit,
        onDismiss: (Any) -> Unit,
        onClose: () -> Unit,
    ) {
        // A tap on the dimmed backdrop calls onClose. The panel sits at the bottom and scrolls
        // when the option lists are longer than the screen.
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).clickable(onClick = onClose)) {
            Column(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                    .background(Color(0xF0171A22), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .clickable(enabled = false) {}
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The close icon and the Done label are the compiled slots PlayerLambdaCache.lambda14 and 15.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Quality & Audio", color = Color.White, modifier = Modifier.weight(1f))
                    J.B0_2.c(onClose, null, false, null, null, PlayerLambdaCache.lambda14, currentComposer, 0, 0)
                }
                Text("Video Quality", color = Color(0xFFA9AFBE))
                // A quality row is marked when its label equals title, the selected quality label
                // passed in. The match is by label, so two options with the same label would both
                // show the check.
                items.forEach { option ->
                    SheetRow(option.label, option.label == title, PlayerStateAction(onSelect, option, 0))
                }
                Text("Audio", color = Color(0xFFA9AFBE))
                // Audio rows are matched the same way, against the selected audio label; the tap
                // goes through onDismiss, the second callback.
                options.forEach { option ->
                    SheetRow(option.label, option.label == selected, ChannelCallbackAction(onDismiss, option, 0))
                }
                J.B0_2.e(onClose, Modifier.fillMaxWidth(), false, null, null, null, null, null, null, PlayerLambdaCache.lambda15, currentComposer, 0)
            }
        }
    }

    @Composable
    private fun SheetRow(label: String, selected: Boolean, onClick: Function0<*>) {
        // A selected row gets a leading check mark and the theme's green; other rows are plain
        // white.
        Text(
            text = if (selected) "\u2713 $label" else label,
            color = if (selected) AppColors.green else Color.White,
            modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 10.dp),
        )
    }

    /**
     * Recurses through ContextWrapper base contexts until an Activity appears; a context that is
     * neither gives null.
     */
    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
