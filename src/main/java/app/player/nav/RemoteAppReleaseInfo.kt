/*
 * Holds one remote release's version, APK link, notes and whether it is required.
 */
package app.player.nav

data class RemoteAppReleaseInfo(
    val versionName: String,
    val versionCode: Int,
    val apkUrl: String,
    val releaseNotes: String,
    val isMandatory: Boolean
)
