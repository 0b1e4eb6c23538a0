package com.allato.tv.data.repository

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.data.serializers.SportsStreamRepository
import app.update.InstalledVersion
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fetches the latest app release and publishes the result to the update state.
 */
suspend fun CoroutineScope.checkForUpdates() {
    AppRepository.checkingUpdates.value = true
    try {
        val release = SportsStreamRepository.fetchLatestAppRelease()
        val context = checkNotNull(AppRepository.appContext)
        AppRepository.latestRelease.value = release
        val now = SimpleDateFormat("hh:mm:ss a", Locale.US).format(Date())
        // A null release, or a versionCode not above the installed one, reports the app as current;
        // lastSyncTime only changes when an update is found.
        if (release != null && release.versionCode > InstalledVersion.code(context)) {
            AppRepository.updateStatus.value = "New Update Available: v${release.versionName} (Code ${release.versionCode}) \u2022 Checked at $now"
            AppRepository.lastSyncTime.value = System.currentTimeMillis()
        } else {
            AppRepository.updateStatus.value = "You are on the latest version (v${InstalledVersion.name(context)}) \u2022 Checked at $now"
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppRepository.updateStatus.value = "Could not check updates. Please verify your internet connection."
    } finally {
        // This runs on success, failure and cancellation, so the checking flag never stays set.
        AppRepository.checkingUpdates.value = false
    }
}
