package app.player

import androidx.media3.ui.AspectRatioFrameLayout

/** The channel player's aspect chip: FIT -> FILL -> ZOOM (AspectRatioAction cycles by ordinal). */
enum class AspectRatioMode(val label: String, val resizeMode: Int) {
    FIT("Fit", AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL("Fill", AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM("Zoom", AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
}

/** Which settings panel is open: PlayerOverlay's PlayerMenu (its TRACKS is the audio and subtitles page). */
typealias SettingsPanel = PlayerMenu

/** What the brightness/volume HUD shows after a vertical drag: PlayerOverlay's GestureIndicator. */
typealias GestureKind = GestureIndicator

typealias AspectRatioOption = AspectRatioMode
typealias OverlayState = SettingsPanel
typealias PlayerState = VideoQualityOption
