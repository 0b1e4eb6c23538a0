package com.allato.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.main.UpdateScreenContent
import app.security.DeviceGate
import app.update.InstalledVersion
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.domain.models.AppReleaseDto
import com.allato.tv.domain.models.UpdateVersionChecker
import update.UpdateContext

/**
 * The gate (UpdateScreenContent variant 0): the restricted-device card while the device is
 * blocked or restricted, else the app shell; over either, the update dialog when the evaluation
 * of the latest release asks for it.
 */
@Composable
internal fun StartGate(updateContext: UpdateContext) {
    val context = LocalContext.current
    // The restricted session: the device is restricted while it is not null.
    val deviceSession = DeviceGate.rememberRestrictedSession()
    // The update's data: the latest release, the one dismissed ("Later") and the download.
    val latestRelease by AppRepository.latestRelease.collectAsState()
    val dismissedRelease = remember { mutableStateOf<AppReleaseDto?>(null) }
    val downloadState = remember { mutableStateOf(updateContext.downloadState.value) }
    LaunchedEffect(updateContext) { updateContext.downloadState.collect { downloadState.value = it } }
    val evaluation = UpdateVersionChecker.evaluateRelease(
        InstalledVersion.code(context),
        context.packageName,
        latestRelease,
        setOfNotNull(dismissedRelease.value?.versionCode)
    )
    UpdateScreenContent(
        deviceSession.value != null,
        evaluation,
        rememberCoroutineScope(),
        updateContext,
        downloadState,
        deviceSession,
        dismissedRelease
    )()
}
