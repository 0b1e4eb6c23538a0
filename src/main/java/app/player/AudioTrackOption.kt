/*
 * One selectable audio track: its label, language, and group and track position.
 */
package app.player

data class AudioTrackOption(
    val label: String,
    val languageCode: String?,
    val groupIndex: Int,
    val trackIndex: Int,
    val isDefault: Boolean
)
