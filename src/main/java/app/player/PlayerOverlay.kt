/*
 * Draws a full-screen Compose overlay for a media3 PlayerView, with a top bar, a center play/pause
 * button, a bottom seek or live row with action buttons, side menus for servers, video quality and
 * audio/subtitle tracks, and an event server picker. PlayerScreen polls the view's ExoPlayer every
 * half second into local state, and that state decides what is drawn. User actions write back to
 * the player directly through play, pause, seekTo and trackSelectionParameters. Vertical drags on
 * the left and right halves change window brightness and music-stream volume. Event mode, its
 * servers and the selected index are collected from LiveEventStore, while ordinary server choices
 * are reported through onServerSelected.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.playback.LiveEventStore
import app.theme.AccentColor
import app.theme.MutedTextColor
import app.theme.SectionTitleColor
import app.theme.optionSurface
import app.theme.panelSurface
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Tappable pill with an icon slot followed by a one-line label. It is used for every bottom-bar
 * button, the LIVE badge, Unlock and the event Servers button. The clip comes before clickable so
 * the press ripple stays inside the rounded corners. The padding comes after it, so the touch area
 * includes the padding.
 */
@Composable
fun LabeledSection(
    title: String,
    content: @Composable () -> Unit,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is emitted before the spacer and label, so it always leads the text.
        content()
        Spacer(Modifier.width(5.dp))
        // One line with an ellipsis keeps long labels, such as resize mode names, from wrapping
        // and growing the bottom row.
        Text(
            title,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Draws a left-pointing chevron from two round-capped lines that meet at 30% width and mid-height.
 * PlayerScreen uses it as the icon inside the back button.
 */
@Composable
fun ProgressBar(
    value: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(value)) {
        // The stroke scales with the requested size, so a 22dp icon gets a line of about 2.4dp.
        val stroke = value.toPx() / 9f
        drawLine(
            tint,
            Offset(size.width * 0.62f, size.height * 0.2f),
            Offset(size.width * 0.3f, size.height * 0.5f),
            stroke,
            StrokeCap.Round
        )
        drawLine(
            tint,
            Offset(size.width * 0.3f, size.height * 0.5f),
            Offset(size.width * 0.62f, size.height * 0.8f),
            stroke,
            StrokeCap.Round
        )
    }
}

/**
 * Draws a single filled disc whose radius is half the smaller side, so it fills the square canvas.
 * PlayerScreen uses it as the dot in the LIVE badge.
 */
@Composable
fun ThinProgressBar(
    value: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(value)) {
        drawCircle(tint, radius = size.minDimension / 2f)
    }
}

/**
 * Draws one closed six-point polygon: a short block on the left from 12% to 32% width, joined to a
 * shape that widens to full 16–84% height at 56% width. It serves both the Audio button and the
 * volume gesture indicator.
 */
@Composable
fun VolumeKnob(
    value: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(value)) {
        val path = Path().apply {
            moveTo(size.width * 0.12f, size.height * 0.38f)
            lineTo(size.width * 0.32f, size.height * 0.38f)
            lineTo(size.width * 0.56f, size.height * 0.16f)
            lineTo(size.width * 0.56f, size.height * 0.84f)
            lineTo(size.width * 0.32f, size.height * 0.62f)
            lineTo(size.width * 0.12f, size.height * 0.62f)
            close()
        }
        drawPath(path, tint)
    }
}

/**
 * Draws a filled inner disc at 0.22 of the smaller side, surrounded by a ring at 0.4 with a stroke
 * of 0.08. It appears in the brightness gesture indicator.
 */
@Composable
fun BrightnessGauge(
    value: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(value)) {
        drawCircle(tint, radius = size.minDimension * 0.22f)
        drawCircle(tint, radius = size.minDimension * 0.4f, style = Stroke(width = size.minDimension * 0.08f))
    }
}

/**
 * Draws three evenly spaced horizontal lines at 25%, 50% and 75% height. Each spans 15% to 85% of
 * the width with round caps. This is the Quality button icon.
 */
@Composable
fun SeekBar(
    value: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(value)) {
        val stroke = size.minDimension * 0.1f
        for (row in 0 until 3) {
            val y = size.height * (0.25f + row * 0.25f)
            drawLine(tint, Offset(size.width * 0.15f, y), Offset(size.width * 0.85f, y), stroke, StrokeCap.Round)
        }
    }
}

/**
 * Draws two vertical bars when active and a right-pointing triangle otherwise. PlayerScreen passes
 * its polled isPlaying, so the bars show while media is playing.
 */
@Composable
fun ToggleIndicator(
    active: Boolean,
    iconSize: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(iconSize)) {
        if (active) {
            // Both bars share one size. The left bar starts at 22% width and the right at 56%,
            // which leaves a 12% gap between them.
            val barSize = Size(size.width * 0.22f, size.height * 0.64f)
            drawRect(tint, Offset(size.width * 0.22f, size.height * 0.18f), barSize)
            drawRect(tint, Offset(size.width * 0.56f, size.height * 0.18f), barSize)
        } else {
            val path = Path().apply {
                moveTo(size.width * 0.28f, size.height * 0.16f)
                lineTo(size.width * 0.84f, size.height * 0.5f)
                lineTo(size.width * 0.28f, size.height * 0.84f)
                close()
            }
            drawPath(path, tint)
        }
    }
}

/**
 * Draws an outlined rectangle covering 12–88% of the width and 22–78% of the height, with a stroke
 * of a tenth of the smaller side. It is the resize-mode button icon.
 */
@Composable
fun ScrubBar(
    value: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(value)) {
        val stroke = size.minDimension * 0.1f
        drawRect(
            tint,
            Offset(size.width * 0.12f, size.height * 0.22f),
            Size(size.width * 0.76f, size.height * 0.56f),
            style = Stroke(width = stroke)
        )
    }
}

/**
 * Draws a filled body in the lower half with a line shackle above it. When active, the shackle
 * closes down onto the body at 68% width. When inactive, its top bar runs on to 86% and its right
 * side stays open. PlayerScreen passes true for Unlock and false for Lock.
 */
@Composable
fun ToggleIndicatorFlag(
    active: Boolean,
    iconSize: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(iconSize)) {
        val stroke = size.minDimension * 0.1f
        drawRect(tint, Offset(size.width * 0.2f, size.height * 0.46f), Size(size.width * 0.6f, size.height * 0.44f))
        // Only this x value and the extra third line differ between the two states.
        val shackleRight = if (active) size.width * 0.68f else size.width * 0.86f
        drawLine(tint, Offset(size.width * 0.32f, size.height * 0.46f), Offset(size.width * 0.32f, size.height * 0.22f), stroke, StrokeCap.Round)
        drawLine(tint, Offset(size.width * 0.32f, size.height * 0.22f), Offset(shackleRight, size.height * 0.22f), stroke, StrokeCap.Round)
        if (active) {
            drawLine(tint, Offset(shackleRight, size.height * 0.22f), Offset(shackleRight, size.height * 0.46f), stroke, StrokeCap.Round)
        }
    }
}

/**
 * Draws two L-shaped corner marks, at top-left and mirrored at bottom-right. Inactive puts the
 * corner at 0.16 with arms reaching to 0.36, so the marks open toward the canvas corners. Active
 * swaps the two values, so the corner sits at 0.36 with arms reaching back out to 0.16.
 * PlayerScreen passes isLandscape.
 */
@Composable
fun ToggleIndicatorSecondary(
    active: Boolean,
    iconSize: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(iconSize)) {
        val stroke = size.minDimension * 0.1f
        // Swapping inner and outer is the whole state change. The same four drawLine calls serve
        // both looks.
        val inner = if (active) 0.36f else 0.16f
        val outer = if (active) 0.16f else 0.36f
        drawLine(tint, Offset(size.width * inner, size.height * outer), Offset(size.width * inner, size.height * inner), stroke, StrokeCap.Round)
        drawLine(tint, Offset(size.width * outer, size.height * inner), Offset(size.width * inner, size.height * inner), stroke, StrokeCap.Round)
        // The bottom-right pair uses 1 - value on both axes, mirroring the top-left pair through
        // the center.
        drawLine(tint, Offset(size.width * (1f - inner), size.height * (1f - outer)), Offset(size.width * (1f - inner), size.height * (1f - inner)), stroke, StrokeCap.Round)
        drawLine(tint, Offset(size.width * (1f - outer), size.height * (1f - inner)), Offset(size.width * (1f - inner), size.height * (1f - inner)), stroke, StrokeCap.Round)
    }
}

/**
 * Draws a circle at 0.4 of the smaller side, filled when active and as an outline otherwise. The
 * event Servers button passes showServerPicker, so the circle is filled while the picker is open.
 */
@Composable
fun ToggleIndicatorTertiary(
    active: Boolean,
    iconSize: Dp,
    tint: Color
) {
    Canvas(modifier = Modifier.size(iconSize)) {
        if (active) {
            drawCircle(tint, radius = size.minDimension * 0.4f)
        } else {
            drawCircle(tint, radius = size.minDimension * 0.4f, style = Stroke(width = size.minDimension * 0.1f))
        }
    }
}

/**
 * Draws a thin horizontal track with an accent-filled portion and a round thumb. A tap or drag is
 * turned into a fraction from 0 to 1 by dividing the pointer x by the measured width. No fraction
 * is reported while active is false.
 */
@Composable
fun OptionSlider(
    value: Float,
    active: Boolean,
    onValueChange: (Float) -> Unit,
    modifier: Modifier
) {
    // Starts at 1 rather than 0, so the division and the thumb offset stay finite before the first
    // measurement arrives.
    var trackWidth by remember { mutableIntStateOf(1) }
    val density = LocalDensity.current
    val thumbSize = 9.dp
    // The thumb diameter is converted to pixels so that half of it can be subtracted when centring
    // the thumb on the fill edge.
    val thumbPx = with(density) { thumbSize.toPx() }
    // Clamped for drawing only, so an out-of-range value still draws a fill and a thumb within the
    // track.
    val fraction = value.coerceIn(0f, 1f)
    Box(
        modifier = modifier
            .height(18.dp)
            .onSizeChanged { trackWidth = it.width }
            .pointerInput(active) {
                detectTapGestures { offset ->
                    if (active) {
                        // Example: a tap at x = 150 on a 300px track reports 0.5. Taps beyond
                        // either end are clamped to 0 or 1.
                        onValueChange((offset.x / trackWidth.coerceAtLeast(1)).coerceIn(0f, 1f))
                    }
                }
            }
            .pointerInput(active) {
                // Uses the pointer's absolute position rather than the drag delta, so the thumb
                // jumps to and follows the finger.
                detectHorizontalDragGestures { change, _ ->
                    if (active) {
                        // Consuming marks the horizontal movement as handled for the other pointer
                        // handlers in the hierarchy, including the player's vertical drag
                        // detector.
                        change.consume()
                        onValueChange((change.position.x / trackWidth.coerceAtLeast(1)).coerceIn(0f, 1f))
                    }
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // A 2.5dp translucent white rail whose circle clip rounds both ends of the rail and of the
        // fill inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.5.dp)
                .clip(CircleShape)
                .background(Color(0x4DFFFFFF))
        ) {
            // fillMaxWidth(fraction) sizes the accent fill as a share of the rail, so 0.25 fills a
            // quarter of it.
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .fillMaxHeight()
                    .clip(CircleShape)
                    .background(AccentColor)
            )
        }
        // Centres the thumb on the fill edge. With a width of 300px, a fraction of 0.5 and an 18px
        // thumb, the offset is 150 - 9 = 141px. At 0 the thumb pokes half out past the left end.
        Box(
            modifier = Modifier
                .offset { IntOffset((trackWidth * fraction - thumbPx / 2f).roundToInt(), 0) }
                .size(thumbSize)
                .clip(CircleShape)
                .background(AccentColor)
        )
    }
}

/**
 * Full player UI layered over the given view. It keeps its own state for control visibility, lock,
 * menus, gestures and resize mode. It mirrors the view's ExoPlayer through a polling loop, and the
 * menus change that player's track selection directly. The `isLive` parameter and the player's own
 * live flag both hide the seek row. `servers` feeds the ordinary server menu, and event servers
 * come from LiveEventStore.
 */
@Composable
fun PlayerScreen(
    view: PlayerView?,
    player: ExoPlayer? = null,
    title: String,
    subtitle: String = "",
    isLive: Boolean,
    initialIsFullscreen: Boolean? = null,
    servers: List<StreamInfo>,
    onServerSelected: (Int) -> Unit,
    onBack: (() -> Unit)? = null,
    onNext: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Each flow is collected as Compose state, so a change in the store recomposes this screen.
    val isEventMode by LiveEventStore.eventModeFlow.collectAsState()
    val eventServers by LiveEventStore.currentItemsFlow.collectAsState()
    val selectedServerIndex by LiveEventStore.currentIndexFlow.collectAsState()
    val eventId by LiveEventStore.currentEventIdFlow.collectAsState()
    // Keyed on eventId, so the picker state resets to closed whenever a different event id
    // arrives.
    var showServerPicker by remember(eventId) { mutableStateOf(false) }

    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // The cast is null when the context is not an Activity. Orientation changes, brightness writes
    // and finish are then skipped through the safe calls.
    val activity = context as? Activity
    val audioManager = remember(context) {
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
    // The player is the caller's, else the view's, on every composition; all play, seek and track actions
    // go through this reference.
    val exoPlayer = player ?: view?.player as? ExoPlayer

    // Orientation drives sizes, paddings, the fullscreen label and what back and fullscreen do.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Falls back from the caller's title to the media metadata title, and then to a fixed app name
    // when both are blank.
    val displayTitle = if (title.isBlank()) {
        exoPlayer?.mediaMetadata?.title?.toString()?.takeIf { it.isNotBlank() } ?: "Vidora Stream"
    } else {
        title
    }
    // An empty fallback makes the subtitle line disappear, because it is drawn only when
    // non-empty.
    val displaySubtitle = if (subtitle.isBlank()) {
        exoPlayer?.mediaMetadata?.subtitle?.toString()?.takeIf { it.isNotBlank() } ?: ""
    } else {
        subtitle
    }

    // Remembered with these keys so the lambda is rebuilt when the callback, activity or
    // orientation changes. The order is fixed: the caller's onBack wins, otherwise landscape
    // rotates back to portrait, and only portrait finishes the activity.
    val handleBack: () -> Unit = remember(onBack, activity, isLandscape) {
        {
            if (onBack != null) {
                onBack()
            } else if (isLandscape) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                activity?.finish()
            }
        }
    }
    // A non-null onNext replaces the rotation toggle completely. Otherwise landscape returns to
    // portrait, and portrait goes to sensor landscape, which allows either landscape side.
    val handleFullscreen = remember(onNext, isLandscape, activity) {
        {
            if (onNext != null) {
                onNext()
            } else {
                activity?.requestedOrientation = if (isLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }
    }

    // Controls start visible. The auto-hide effect hides them after four seconds of playback.
    var controlsVisible by remember { mutableStateOf(true) }
    // While locked, the main controls are hidden and drags are ignored. A tap still toggles
    // controlsVisible, which is how the Unlock button appears.
    var locked by remember { mutableStateOf(false) }
    // Starts as true until the first poll replaces it. This means the auto-hide timer can begin
    // before the player reports.
    var isPlaying by remember { mutableStateOf(true) }
    var isBuffering by remember { mutableStateOf(false) }
    // Position and duration are in milliseconds and are refreshed by the polling loop, apart from
    // the immediate write after a seek.
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    var isLiveStream by remember { mutableStateOf(false) }
    // Only ever incremented. Every read takes it modulo the number of resize modes, so it never
    // needs resetting.
    var resizeIndex by remember { mutableIntStateOf(0) }
    var toastMessage by remember { mutableStateOf<String?>(null) }
    var menu by remember { mutableStateOf(PlayerMenu.NONE) }
    // Index into the quality list built in the QUALITY menu, where 0 is the Auto entry.
    var selectedQuality by remember { mutableIntStateOf(0) }
    // Container size in pixels, starting at 1 so the drag math never divides by zero before
    // layout.
    var containerWidth by remember { mutableIntStateOf(1) }
    var containerHeight by remember { mutableIntStateOf(1) }
    var gestureIndicator by remember { mutableStateOf(GestureIndicator.NONE) }
    // A timestamp that acts only as an effect key. Each change restarts the countdown that hides
    // the gesture indicator.
    var gestureTime by remember { mutableLongStateOf(0L) }
    // The starting level is the window's own brightness override when it lies in 0..1. Otherwise
    // the system setting, read on a 0–255 scale with 128 as the default, is scaled and clamped.
    // Example: 128 / 255 ≈ 0.50. Any exception falls back to 0.5.
    var brightness by remember {
        mutableFloatStateOf(
            runCatching {
                val windowLevel = activity?.window?.attributes?.screenBrightness
                if (windowLevel != null && windowLevel in 0f..1f) {
                    windowLevel
                } else {
                    val systemValue = Settings.System.getInt(
                        context.contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS,
                        128
                    )
                    (systemValue / 255f).coerceIn(0.05f, 1f)
                }
            }.getOrDefault(0.5f)
        )
    }
    // Volume is kept as a fraction of the music stream's maximum index. For example, 7 of 15 gives
    // about 0.47. Any exception leads to 0.5.
    var volume by remember {
        mutableFloatStateOf(
            runCatching {
                // The coerceAtLeast(1) keeps the division defined if a maximum of 0 is reported.
                val maxValue = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.coerceAtLeast(1) ?: 15
                val currentValue = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 7
                (currentValue.toFloat() / maxValue).coerceIn(0f, 1f)
            }.getOrDefault(0.5f)
        )
    }

    // Wraps the growing index. With N modes, index N maps back to the first.
    val resizeMode = ResizeMode.entries[resizeIndex % ResizeMode.entries.size]

    // Pushes the selected mode's value to the PlayerView whenever the view or the index changes.
    LaunchedEffect(view, resizeIndex) {
        view?.resizeMode = resizeMode.resizeMode
    }

    // The toast clears itself after two seconds. A new, different message restarts the delay.
    // Setting the same text again while it is showing leaves the key unchanged, so the timer does
    // not restart.
    LaunchedEffect(toastMessage) {
        if (toastMessage != null) {
            delay(2000L)
            toastMessage = null
        }
    }

    // Runs once on entry and again on every gestureTime change. Continuous dragging keeps
    // postponing the hide, so the indicator vanishes 1.2 seconds after the last movement.
    LaunchedEffect(gestureTime) {
        delay(1200L)
        gestureIndicator = GestureIndicator.NONE
    }

    // Mirrors the player's state while the screen is shown
    LaunchedEffect(exoPlayer, view) {
        // Runs until the effect is cancelled, sampling every 500ms, so the UI can trail the player
        // by up to half a second.
        while (isActive) {
            // The view is re-read on each tick, so a player attached to the view after the effect
            // started is still picked up.
            val current = exoPlayer ?: (view?.player as? ExoPlayer)
            if (current != null) {
                isPlaying = current.isPlaying
                isBuffering = current.playbackState == Player.STATE_BUFFERING
                // Both are clamped to zero. media3 reports an unknown duration as the negative
                // C.TIME_UNSET, which then reads as 0 and disables the slider.
                position = current.currentPosition.coerceAtLeast(0L)
                duration = current.duration.coerceAtLeast(0L)
                // Combined with the isLive parameter, this decides between the seek row and the
                // LIVE badge.
                isLiveStream = current.isCurrentMediaItemLive
            }
            delay(500L)
        }
    }

    // Hides the controls after a while during playback
    LaunchedEffect(controlsVisible, isPlaying, menu, locked) {
        // Any key change cancels a pending delay and re-evaluates the check. Opening a menu or
        // pausing keeps the controls up until playback resumes with no menu open. Locking or
        // unlocking restarts the four-second count.
        if (controlsVisible && isPlaying && menu == PlayerMenu.NONE) {
            delay(4000L)
            controlsVisible = false
        }
    }

    // A caller that knows the screen starts fullscreen (or not) gets that orientation once.
    LaunchedEffect(Unit) {
        initialIsFullscreen?.let { fullscreen ->
            activity?.requestedOrientation = if (fullscreen) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    // One root, sized by the caller's modifier, holds the overlay, the watermark and the picker.
    Box(modifier = modifier.fillMaxSize()) {
    // The root box records its pixel size for the drag math and hosts both gesture detectors.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged {
                containerWidth = it.width
                containerHeight = it.height
            }
            .pointerInput(locked, menu) {
                detectTapGestures(onTap = {
                    if (menu == PlayerMenu.NONE) {
                        controlsVisible = !controlsVisible
                    }
                })
            }
            .pointerInput(locked, menu, containerWidth, containerHeight) {
                // Left half changes brightness, right half changes volume
                var onLeftSide = false
                detectVerticalDragGestures(
                    onDragStart = { offset -> onLeftSide = offset.x < containerWidth / 2f },
                    onVerticalDrag = { change, dragAmount ->
                        if (!locked && menu == PlayerMenu.NONE) {
                            change.consume()
                            // Dragging up gives a negative dragAmount and therefore a positive
                            // delta, and the full height of the container spans the whole range.
                            // Example: 100px upward on a 2000px container adds 0.05.
                            val delta = -dragAmount / containerHeight.coerceAtLeast(1)
                            if (onLeftSide) {
                                // The 0.05 floor stops the screen from going fully dark.
                                brightness = (brightness + delta).coerceIn(0.05f, 1f)
                                // The window attributes are copied, changed and assigned back,
                                // because the window applies the new brightness on reassignment.
                                // Only this window changes; the system setting is left alone.
                                activity?.window?.let { window ->
                                    val params = window.attributes
                                    params.screenBrightness = brightness
                                    window.attributes = params
                                }
                                gestureIndicator = GestureIndicator.BRIGHTNESS
                            } else {
                                // The fraction is scaled to the stream's index range and rounded.
                                // For example, 0.55 × 15 = 8.25 sets index 8. Passing flags 0
                                // requests no system volume UI.
                                volume = (volume + delta).coerceIn(0f, 1f)
                                audioManager?.let { manager ->
                                    val maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                                    manager.setStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        (volume * maxVolume).roundToInt(),
                                        0
                                    )
                                }
                                gestureIndicator = GestureIndicator.VOLUME
                            }
                            // Updating the timestamp restarts the 1.2-second hide countdown.
                            gestureTime = System.currentTimeMillis()
                        }
                    }
                )
            }
    ) {
        // The spinner shows only while the central play button is not on screen: when the controls
        // are hidden, when locked, or when a menu is open.
        if (isBuffering && (!controlsVisible || locked || menu != PlayerMenu.NONE)) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(if (isLandscape) 62.dp else 50.dp)
                    .clip(CircleShape)
                    .background(Color(0x26FFFFFF))
                    .border(1.dp, Color(0x44FFFFFF), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(if (isLandscape) 28.dp else 22.dp),
                    color = Color.White,
                    strokeWidth = 2.6.dp
                )
            }
        }

        // The indicator sits on the side that was dragged. The NONE case keeps the when exhaustive
        // while the indicator is invisible anyway.
        val indicatorAlignment = when (gestureIndicator) {
            GestureIndicator.NONE -> Alignment.Center
            GestureIndicator.BRIGHTNESS -> Alignment.CenterStart
            GestureIndicator.VOLUME -> Alignment.CenterEnd
        }
        AnimatedVisibility(
            visible = gestureIndicator != GestureIndicator.NONE,
            modifier = Modifier
                .align(indicatorAlignment)
                .padding(horizontal = if (isLandscape) 42.dp else 20.dp),
            enter = fadeIn(tween(120)),
            exit = fadeOut(tween(220))
        ) {
            // Shows the live level as a rounded percentage. For example, a volume of 0.467 reads
            // "47%".
            val level = if (gestureIndicator == GestureIndicator.BRIGHTNESS) brightness else volume
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0x99000000))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (gestureIndicator == GestureIndicator.BRIGHTNESS) {
                    BrightnessGauge(20.dp, Color.White)
                } else {
                    VolumeKnob(20.dp, Color.White)
                }
                Spacer(Modifier.height(6.dp))
                Text(
                    "${(level * 100).roundToInt()}%",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // Shows toastMessage near the top while it is non-null. orEmpty only matters during the
        // fade-out, after the message has been cleared.
        AnimatedVisibility(
            visible = toastMessage != null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = if (isLandscape) 52.dp else 40.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(
                toastMessage.orEmpty(),
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xCC000000))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }

        // Unlock is reachable only while locked and after a tap has made the controls visible.
        AnimatedVisibility(
            visible = locked && controlsVisible,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 18.dp),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LabeledSection("Unlock", { ToggleIndicatorFlag(true, 16.dp, Color.White) }) {
                locked = false
            }
        }

        // The main controls appear only when visible, unlocked and with no menu open, over a
        // translucent dark scrim.
        AnimatedVisibility(
            visible = controlsVisible && !locked && menu == PlayerMenu.NONE,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(220))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x66000000))
            ) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                        .padding(horizontal = if (isLandscape) 24.dp else 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A circular back button that runs handleBack.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable(onClick = handleBack)
                            .padding(6.dp)
                    ) {
                        ProgressBar(22.dp, Color.White)
                    }
                    Spacer(Modifier.width(8.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            displayTitle,
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        if (displaySubtitle.isNotEmpty()) {
                            Text(
                                displaySubtitle,
                                color = Color(0xFFB0B8C8),
                                fontSize = 11.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // In event mode, a pill shows the event server count and opens the full-screen
                    // event picker.
                    if (isEventMode) {
                        LabeledSection(
                            if (eventServers.isNotEmpty()) "Servers (${eventServers.size})" else "Servers",
                            { ToggleIndicatorTertiary(showServerPicker, 14.dp, Color.White) }
                        ) {
                            showServerPicker = true
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(if (isLandscape) 64.dp else 54.dp)
                        .clip(CircleShape)
                        .background(Color(0x33FFFFFF))
                        .clickable {
                            // Toggles on the player's current isPlaying rather than the polled
                            // copy, so a tap acts on the true state even between polls.
                            exoPlayer?.let { if (it.isPlaying) it.pause() else it.play() }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    ToggleIndicator(isPlaying, if (isLandscape) 30.dp else 24.dp, Color.White)
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = if (isLandscape) 24.dp else 12.dp, vertical = 10.dp)
                ) {
                    // The seek row needs both the caller and the player to consider the stream not
                    // live. Otherwise the LIVE badge replaces it.
                    if (!isLive && !isLiveStream) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(formatTime(position), color = Color.White, fontSize = 11.sp)
                            // The slider is active only once the duration is known. A seek writes
                            // position immediately, so the thumb does not snap back before the
                            // next poll. Example: a duration of 600000ms and a fraction of 0.25
                            // seek to 150000ms, shown as 02:30.
                            OptionSlider(
                                value = if (duration > 0L) position.toFloat() / duration else 0f,
                                active = duration > 0L,
                                onValueChange = { fraction ->
                                    val target = (duration * fraction).toLong()
                                    exoPlayer?.seekTo(target)
                                    position = target
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 10.dp)
                            )
                            Text(formatTime(duration), color = Color.White, fontSize = 11.sp)
                        }
                    } else {
                        // Tapping LIVE calls seekToDefaultPosition, which in media3 moves a live
                        // stream back to its default live position.
                        LabeledSection("LIVE", { ThinProgressBar(10.dp, Color(0xFFE50914)) }) {
                            exoPlayer?.seekToDefaultPosition()
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        LabeledSection("Lock", { ToggleIndicatorFlag(false, 16.dp, Color.White) }) {
                            locked = true
                        }
                        // The label shows the current mode. The toast recomputes the name from the
                        // incremented index, because resizeMode in this composition still holds
                        // the previous mode.
                        LabeledSection(resizeMode.name, { ScrubBar(16.dp, Color.White) }) {
                            resizeIndex += 1
                            toastMessage = ResizeMode.entries[resizeIndex % ResizeMode.entries.size].name
                        }
                        LabeledSection("Quality", { SeekBar(16.dp, Color.White) }) {
                            menu = PlayerMenu.QUALITY
                        }
                        LabeledSection("Audio", { VolumeKnob(16.dp, Color.White) }) {
                            menu = PlayerMenu.TRACKS
                        }
                        // The ordinary server menu is offered only when the caller supplied
                        // servers.
                        if (servers.isNotEmpty()) {
                            LabeledSection("Servers", { ToggleIndicatorTertiary(false, 16.dp, Color.White) }) {
                                menu = PlayerMenu.SERVERS
                            }
                        }
                        // The weighted spacer pushes the fullscreen button to the far end of the
                        // row.
                        Spacer(Modifier.weight(1f))
                        // The label and icon follow the orientation. When onNext is set, the tap
                        // runs onNext instead of rotating.
                        LabeledSection(
                            if (isLandscape) "Exit" else "Fullscreen",
                            { ToggleIndicatorSecondary(isLandscape, 16.dp, Color.White) },
                            handleFullscreen
                        )
                    }
                }
            }
        }

        // A full-screen scrim closes the menu on any tap outside the panel. The panel is anchored
        // to the end side, and safeDrawingPadding keeps it clear of system bars and cutouts.
        if (menu != PlayerMenu.NONE) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x9902050C))
                    .safeDrawingPadding()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        menu = PlayerMenu.NONE
                    },
                contentAlignment = Alignment.CenterEnd
            ) {
                // A fixed 290dp panel. The nested clickable below stops taps on the panel from
                // reaching the scrim.
                Column(
                    modifier = Modifier
                        .padding(14.dp)
                        .width(290.dp)
                        .panelSurface(18.dp)
                        // Swallows taps so the scrim behind does not close the menu
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {}
                        .padding(16.dp)
                ) {
                    // The NONE case is unreachable inside this branch and exists only to keep the
                    // when exhaustive.
                    val menuTitle = when (menu) {
                        PlayerMenu.NONE -> ""
                        PlayerMenu.SERVERS -> "Select Live Event Server"
                        PlayerMenu.QUALITY -> "Video Quality"
                        PlayerMenu.TRACKS -> "Audio & Subtitles"
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(menuTitle, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        // A close glyph with the same effect as tapping the scrim.
                        Text(
                            "\u2715",
                            modifier = Modifier
                                .clickable { menu = PlayerMenu.NONE }
                                .padding(4.dp),
                            color = MutedTextColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // In event mode, every menu shows a shortcut that opens the event server
                    // picker.
                    if (isEventMode) {
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(Color(0xFFE50914).copy(alpha = 0.88f))
                                .clickable { showServerPicker = true }
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                if (eventServers.isNotEmpty()) "Servers (${eventServers.size})" else "Servers",
                                color = Color.White,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }
                    }
                    Spacer(Modifier.height(10.dp))
                    when (menu) {
                        PlayerMenu.NONE -> Unit
                        PlayerMenu.SERVERS -> {
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // Servers are labelled only by their one-based position. The
                                // zero-based index goes to onServerSelected, and then the menu
                                // closes.
                                itemsIndexed(servers) { index, _ ->
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .optionSurface(false)
                                            .clickable {
                                                onServerSelected(index)
                                                menu = PlayerMenu.NONE
                                            }
                                            .padding(horizontal = 12.dp, vertical = 8.dp)
                                    ) {
                                        Text("Server ${index + 1}", color = Color.White, fontSize = 12.sp)
                                    }
                                }
                            }
                        }
                        PlayerMenu.QUALITY -> {
                            // The player is re-resolved from the view in case the earlier
                            // reference was null.
                            val menuPlayer = exoPlayer ?: (view?.player as? ExoPlayer)
                            val tracks = menuPlayer?.currentTracks
                            // Rebuilt when the player or its current tracks object differs at
                            // recomposition. Tracks are read only during composition, so the list
                            // does not change while the menu sits idle.
                            val qualityOptions = remember(menuPlayer, tracks) {
                                // Auto always comes first, at height 0, and survives the later
                                // sort.
                                val options = arrayListOf(QualityOption("Auto (Adaptive)", 0))
                                // An insertion-ordered set keeps one entry per height. The first
                                // track found at a height supplies its group, index and bitrate.
                                val heights = LinkedHashSet<Int>()
                                val currentTracks = menuPlayer?.currentTracks
                                if (currentTracks != null) {
                                    for (group in currentTracks.groups) {
                                        if (group.type == C.TRACK_TYPE_VIDEO) {
                                            for (trackIndex in 0 until group.length) {
                                                val format = group.getTrackFormat(trackIndex)
                                                val height = format.height
                                                // Tracks with no positive height are skipped.
                                                // Unknown format values are negative in media3.
                                                if (height > 0 && heights.add(height)) {
                                                    val bitrate = format.bitrate
                                                    // The bitrate is shown in kbps, so 2500000 becomes
                                                    // "(2500 kbps)". Tracks with no positive bitrate get
                                                    // no suffix.
                                                    val suffix = if (bitrate > 0) " (${bitrate / 1000} kbps)" else ""
                                                    options.add(
                                                        QualityOption(
                                                            "${height}p$suffix",
                                                            height,
                                                            group.mediaTrackGroup,
                                                            trackIndex
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                // Without any usable video heights, the list falls back to fixed
                                // presets that carry only a label and a height.
                                if (heights.isEmpty()) {
                                    options.add(QualityOption("1080p Full HD", 1080))
                                    options.add(QualityOption("720p HD", 720))
                                    options.add(QualityOption("480p SD", 480))
                                    options.add(QualityOption("360p Data Saver", 360))
                                } else {
                                    // Everything after Auto is sorted tallest first. Found heights
                                    // of 720, 1080 and 480 become 1080, 720 and 480.
                                    val sorted = options.drop(1).sortedWith(compareByDescending<QualityOption> { it.height })
                                    // Clearing the sublist removes the unsorted entries in place.
                                    // Auto stays at index 0 before the sorted ones are appended.
                                    options.subList(1, options.size).clear()
                                    options.addAll(sorted)
                                }
                                options
                            }
                            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                itemsIndexed(qualityOptions) { index, option ->
                                    val selected = index == selectedQuality
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .optionSurface(selected)
                                            .clickable {
                                                // An option without a track group clears all video
                                                // overrides and leaves selection to the player.
                                                // Otherwise the player is pinned to that exact
                                                // track. selectedQuality updates even when no player
                                                // is present.
                                                menuPlayer?.let { current ->
                                                    val builder = current.trackSelectionParameters.buildUpon()
                                                    val trackGroup = option.trackGroup
                                                    if (trackGroup == null) {
                                                        builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                                                    } else {
                                                        builder.setOverrideForType(
                                                            TrackSelectionOverride(trackGroup, option.trackIndex)
                                                        )
                                                    }
                                                    current.trackSelectionParameters = builder.build()
                                                }
                                                selectedQuality = index
                                                menu = PlayerMenu.NONE
                                            }
                                            .padding(horizontal = 12.dp, vertical = 8.dp)
                                    ) {
                                        Text(
                                            option.label,
                                            color = if (selected) AccentColor else Color.White,
                                            fontSize = 12.sp
                                        )
                                    }
                                }
                            }
                        }
                        PlayerMenu.TRACKS -> {
                            val menuPlayer = exoPlayer ?: (view?.player as? ExoPlayer)
                            // Keyed only on the player, so the list is built once per player
                            // reference.
                            val audioTracks = remember(menuPlayer) {
                                val result = ArrayList<Triple<String, TrackGroup, Int>>()
                                val currentTracks = menuPlayer?.currentTracks
                                if (currentTracks != null) {
                                    for (group in currentTracks.groups) {
                                        if (group.type == C.TRACK_TYPE_AUDIO) {
                                            for (trackIndex in 0 until group.length) {
                                                val format = group.getTrackFormat(trackIndex)
                                                // The label falls back from the track label to the
                                                // upper-cased language, and then to a numbered name.
                                                // A track with only language "en" shows "EN". A
                                                // track with neither, after two earlier entries,
                                                // shows "Audio Track 3".
                                                val label = format.label
                                                    ?: format.language?.uppercase(Locale.ROOT)
                                                    ?: "Audio Track ${result.size + 1}"
                                                result.add(Triple(label, group.mediaTrackGroup, trackIndex))
                                            }
                                        }
                                    }
                                }
                                result
                            }
                            Text(
                                "Audio Tracks",
                                color = SectionTitleColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.height(6.dp))
                            if (audioTracks.isEmpty()) {
                                Text("Default Stream Audio", color = MutedTextColor, fontSize = 12.sp)
                            } else {
                                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                    // Only the first six audio tracks are offered.
                                    for ((label, trackGroup, trackIndex) in audioTracks.take(6)) {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .optionSurface(false)
                                                .clickable {
                                                    // The override selects that track within its group
                                                    // for the audio type, and then the menu closes.
                                                    menuPlayer?.let { current ->
                                                        current.trackSelectionParameters = current.trackSelectionParameters
                                                            .buildUpon()
                                                            .setOverrideForType(TrackSelectionOverride(trackGroup, trackIndex))
                                                            .build()
                                                    }
                                                    menu = PlayerMenu.NONE
                                                }
                                                .padding(horizontal = 12.dp, vertical = 8.dp)
                                        ) {
                                            Text(label, color = Color.White, fontSize = 12.sp)
                                        }
                                    }
                                }
                            }
                            Spacer(Modifier.height(12.dp))
                            Text(
                                "Subtitles / Captions",
                                color = SectionTitleColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Spacer(Modifier.height(6.dp))
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Enable CC clears the text-type disable flag. It picks no
                                // particular subtitle track.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .optionSurface(false)
                                        .clickable {
                                            menuPlayer?.let { current ->
                                                current.trackSelectionParameters = current.trackSelectionParameters
                                                    .buildUpon()
                                                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                                    .build()
                                            }
                                            menu = PlayerMenu.NONE
                                        }
                                        .padding(vertical = 8.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        "Enable CC",
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                                // Off disables the whole text track type in the player's selection
                                // parameters.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .optionSurface(false)
                                        .clickable {
                                            menuPlayer?.let { current ->
                                                current.trackSelectionParameters = current.trackSelectionParameters
                                                    .buildUpon()
                                                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                                                    .build()
                                            }
                                            menu = PlayerMenu.NONE
                                        }
                                        .padding(vertical = 8.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        "Off",
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // A watermark drawn after the main overlay, so it sits on top at the bottom-end corner with
    // slight transparency.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(2131034296),
            contentDescription = "VIDORA PLAY",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 10.dp, bottom = 10.dp)
                .height(24.dp)
                .alpha(0.88f),
            contentScale = ContentScale.Fit
        )
    }

    // The event picker is drawn last, above every other layer. A tap on its dark scrim closes it.
    if (isEventMode && showServerPicker) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.82f))
                .clickable { showServerPicker = false }
                .padding(14.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF141720))
                    .border(1.dp, Color(0xFF2B3140), RoundedCornerShape(14.dp))
                    .clickable(enabled = false) {}
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Select Server (${eventServers.size})",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        "Close",
                        modifier = Modifier.clickable { showServerPicker = false },
                        color = Color(0xFFE50914),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // An empty event server list shows a loading line instead of the rows.
                if (eventServers.isEmpty()) {
                    Text("Loading event servers...", color = Color(0xFFB0B8C8), fontSize = 12.sp)
                } else {
                    // The list is capped at 190dp and scrolls once the rows exceed that height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 190.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        eventServers.forEachIndexed { index, server ->
                            val selected = index == selectedServerIndex
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(
                                        if (selected) Color(0xFFE50914).copy(alpha = 0.24f) else Color(0xFF1E222E)
                                    )
                                    .border(
                                        1.dp,
                                        if (selected) Color(0xFFE50914) else Color(0xFF2D3342),
                                        RoundedCornerShape(10.dp)
                                    )
                                    .clickable {
                                        // The choice goes to LiveEventStore, and the picker then
                                        // closes.
                                        LiveEventStore.selectServer(index)
                                        showServerPicker = false
                                    }
                                    .padding(horizontal = 12.dp, vertical = 9.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        server.name,
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1
                                    )
                                    Text(
                                        "${server.format} \u2022 ${if (server.drm == "NONE") "Standard" else server.drm}",
                                        color = Color(0xFF9AA4B8),
                                        fontSize = 10.sp
                                    )
                                }
                                if (selected) {
                                    Text(
                                        "ACTIVE",
                                        color = Color(0xFFE50914),
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    }
}

/**
 * Formats milliseconds as H:MM:SS from one hour upward, and as MM:SS below that. For example,
 * 3725000ms gives "1:02:05" and 65000ms gives "01:05".
 */
fun formatTime(ms: Long): String {
    // Integer division drops partial seconds, and negative input clamps to 0, giving "00:00".
    val totalSeconds = (ms / 1000L).coerceAtLeast(0L)

    val hours = totalSeconds / 3600

    val minutes =
        (totalSeconds % 3600) / 60

    val seconds =
        totalSeconds % 60

    // Hours are not zero-padded, and the MM:SS form never shows an hours field.
    return if (hours > 0) {

        // String.format uses the default locale, which decides the digits in the output.
        String.format(
            "%d:%02d:%02d",
            hours,
            minutes,
            seconds
        )

    } else {

        String.format(
            "%02d:%02d",
            minutes,
            seconds
        )
    }
}
