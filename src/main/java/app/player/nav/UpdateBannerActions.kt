package app.player.nav

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import com.allato.tv.data.repository.AppRepository
import app.data.serializers.SportsStreamRepository

/** The Scaffold body's shape: composable content that receives the Scaffold's inner padding. */
interface AnimatedContentAction {
    @Composable
    operator fun invoke(innerPadding: PaddingValues)
}

/** The banner's Later: this optional build is not offered again, also after a restart. */
internal fun dismissUpdate(info: RemoteAppReleaseInfo, prefs: SharedPreferences, dismissedCode: MutableIntState) {
    prefs.edit().putInt("dismissed_optional_code", info.versionCode).apply()
    dismissedCode.intValue = info.versionCode
}

/**
 * The backend's latest published release in the shell's form, or null when there is none or it
 * can't be read. The same release becomes AppRepository.latestRelease, which the root's update
 * dialog evaluates.
 */
suspend fun fetchUpdateInfo(): RemoteAppReleaseInfo? = try {
    SportsStreamRepository.fetchLatestAppRelease().also { AppRepository.latestRelease.value = it }?.let {
        RemoteAppReleaseInfo(it.versionName, it.versionCode, it.downloadUrl, it.releaseNotes, it.isMandatory)
    }
} catch (e: Exception) {
    null
}

/**
 * The shell's Scaffold body: the update banner, the routes and the mandatory-update dialog
 * (UpdateBannerContent), hidden banner on player routes.
 */
@Composable
internal fun AppMainContent(
    innerPadding: PaddingValues,
    isPlayerRoute: Boolean,
    showUpdatePrompt: Boolean,
    updateInfo: RemoteAppReleaseInfo?,
    prefs: SharedPreferences,
    context: Context,
    dismissedCode: MutableIntState,
    isDownloading: MutableState<Boolean>,
    navController: NavHostController,
    isMandatory: Boolean,
    selectedStreamUrl: MutableState<String?>,
    installedVersionName: String
) {
    val appTitle by AppRepository.appTitle.collectAsState()
    UpdateBannerContent(
        isPlayerRoute, showUpdatePrompt, updateInfo, prefs, context, dismissedCode, isDownloading,
        navController, isMandatory, selectedStreamUrl, appTitle
    )(innerPadding)
}
