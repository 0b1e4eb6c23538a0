/*
 * Root composable of the app: it sets up navigation, works out which update to offer, if any, and
 * hands everything to a Scaffold with a bottom bar and main content. The installed version is read
 * once per context. The latest remote release is fetched once into state, and the code of a
 * dismissed optional build is loaded from shared preferences. On each recomposition the remote and
 * installed versions are compared again to derive updateInfo, isMandatory and showUpdatePrompt.
 * AppMainContent receives these along with the state holders it may change.
 */
package app.player.nav

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import java.io.File
import app.core.AppContainer
import app.theme.AppBackground

@Composable
fun showUpdateScreen() {
    val navController = rememberNavController()
    AppContainer.init(LocalContext.current)
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Until the first destination is set, the route counts as "home".
    val currentRoute = backStackEntry?.destination?.route ?: "home"
    val isPlayerRoute = currentRoute.startsWith("player/")

    // Installed build; falls back to the bundled version when the package lookup fails
    val (installedVersionCode, installedVersionName) = remember(context) {
        try {
            // API 33 and later need the PackageInfoFlags overload, while older releases take an
            // int flag.
            val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            val versionCode = if (Build.VERSION.SDK_INT >= 28) {
                // longVersionCode exists from API 28, and toInt keeps only its low 32 bits.
                packageInfo.longVersionCode.toInt()
            } else {
                packageInfo.versionCode
            }
            Pair(versionCode, packageInfo.versionName ?: "1.5.4")
        } catch (e: Exception) {
            Pair(154, "1.5.4")
        }
    }

    val remoteInfo = remember { mutableStateOf<RemoteAppReleaseInfo?>(null) }
    // Keyed on Unit, so the fetch runs once while this stays in composition. Until it finishes,
    // remoteInfo is null and no update is offered.
    LaunchedEffect(Unit) {
        remoteInfo.value = UpdateInfoPoller.fetchLatestRelease()
    }

    val prefs = remember(context) {
        context.getSharedPreferences("allato_ota_prefs", Context.MODE_PRIVATE)
    }
    // -1 when no optional build has been dismissed.
    val dismissedCode = remember { mutableIntStateOf(prefs.getInt("dismissed_optional_code", -1)) }
    val isDownloading = remember { mutableStateOf(false) }
    val selectedStreamUrl = remember { mutableStateOf<String?>(null) }

    // Each route change clears focus and hides the soft keyboard.
    LaunchedEffect(currentRoute) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }

    val updateInfo: RemoteAppReleaseInfo? = remoteInfo.value.let { remote ->
        if (remote == null || remote.apkUrl.isBlank()) {
            null
        } else if (remote.versionCode > installedVersionCode) {
            remote
        } else if (remote.versionCode < installedVersionCode) {
            null
        } else {
            // Same build number: the remote release only counts if its dotted version name is higher
            val installedParts = installedVersionName.trim().removePrefix("v").split(".").map { it.toIntOrNull() ?: 0 }
            val remoteParts = remote.versionName.trim().removePrefix("v").split(".").map { it.toIntOrNull() ?: 0 }
            var isNewer = false
            for (index in 0 until maxOf(installedParts.size, remoteParts.size)) {
                val installedPart = installedParts.getOrElse(index) { 0 }
                val remotePart = remoteParts.getOrElse(index) { 0 }
                if (remotePart > installedPart) {
                    isNewer = true
                    break
                }
                if (remotePart < installedPart) {
                    break
                }
            }
            if (isNewer) remote else null
        }
    }

    // Mandatory releases never set showUpdatePrompt; they reach AppMainContent through isMandatory
    // instead.
    val isMandatory = updateInfo != null && updateInfo.isMandatory
    // Optional updates are only offered until the user dismisses that build
    val showUpdatePrompt = updateInfo != null && !isMandatory && updateInfo.versionCode != dismissedCode.intValue

    Scaffold(
        bottomBar = {
            AppBottomBar(isPlayerRoute, currentRoute, focusManager, keyboardController, navController)
        },
        containerColor = AppBackground
    ) { innerPadding ->
        AppMainContent(
            innerPadding,
            isPlayerRoute,
            showUpdatePrompt,
            updateInfo,
            prefs,
            context,
            dismissedCode,
            isDownloading,
            navController,
            isMandatory,
            selectedStreamUrl,
            installedVersionName
        )
    }
}
