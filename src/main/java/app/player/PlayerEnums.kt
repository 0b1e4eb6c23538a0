package app.player

import androidx.media3.ui.AspectRatioFrameLayout

/** The channel player's aspect chip: FIT -> FILL -> ZOOM (AspectRatioAction cycles by ordinal). */
enum class AspectRatioMode(val label: String, val resizeMode: Int) {
    FIT("Fit", AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL("Fill", AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM("Zoom", AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
}

/** Which page of the Quality & Audio sheet is open. */
enum class SettingsPanel { NONE, QUALITY, AUDIO_SUBTITLES }

/** What the brightness/volume HUD shows after a vertical drag. */
enum class GestureKind { NONE, BRIGHTNESS, VOLUME }

typealias AspectRatioOption = AspectRatioMode
typealias OverlayState = SettingsPanel
typealias PlayerState = VideoQualityOption
