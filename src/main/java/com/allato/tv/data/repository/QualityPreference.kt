package com.allato.tv.data.repository

/**
 * The video quality the player applies: "AUTO" lifts every cap, any other mode caps the video at
 * width x height and maxBitrate.
 */
data class QualityPreference(
    val mode: String = "AUTO",
    val width: Int = Int.MAX_VALUE,
    val height: Int = Int.MAX_VALUE,
    val maxBitrate: Int = Int.MAX_VALUE,
)
