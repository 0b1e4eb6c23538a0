/*
 * Builds the update and access-restriction UI as a callable object that stores eight untyped slots
 * and a variant number, which invoke() casts back to concrete types. Variant 0 fills the screen
 * with either the restriction card for a blocked device or the main content. When the evaluation
 * asks for it, it then adds the update dialog. Variant 1 draws the dialog card itself: version
 * lines, release notes, download progress, any error and a button row picked from the download
 * state. Downloads start through startApkDownload with the shared TaskScope and UpdateController,
 * while cancel and install go to that controller. The Later and Profile-download actions write and
 * clear the same dismissed-release state.
 */
package app.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.home.ThemeColors
import app.home.ThemeDimens
import app.nav.MainContent
import app.support.UpdateController
import app.tasks.TaskScope
import app.update.InstalledVersion
import app.update.UpdateDialog
import app.update.cancelDownload
import app.update.installVerifiedApk
import app.update.UpdateDownloadState
import app.update.startApkDownload
import app.update.LocalUpdateDownload
import androidx.compose.runtime.CompositionLocalProvider
import com.allato.tv.data.remote.DeviceSessionDto
import com.allato.tv.R
import com.allato.tv.data.repository.AppRepository
import com.allato.tv.domain.models.AppReleaseDto
import com.allato.tv.domain.models.UpdateEvaluationResult
import com.allato.tv.domain.models.UpdateVersionChecker

/**
 * Variant 0 shows the restricted-device screen (or the main content) plus the update dialog;
 * variant 1 is the body of the update dialog.
 */
internal class UpdateScreenContent private constructor(
    private val variant: Int,
    private val restricted: Boolean,
    private val subject: Any,
    private val scopeOrState: Any,
    private val controllerOrCancel: Any,
    private val downloadStateOrRetry: Any,
    private val sessionOrLater: Any,
    private val releaseStateOrUpdate: Any
) {
    /**
     * Builds the dialog-body variant (1), with isMandatory stored in restricted. The argument
     * order here must match the casts in invoke()'s else branch: release, then state, cancel,
     * retry, later and update. A swap would only fail at runtime, as a ClassCastException during
     * composition.
     */
    constructor(
        release: AppReleaseDto,
        downloadState: UpdateDownloadState,
        isMandatory: Boolean,
        onCancel: () -> Unit,
        onRetry: () -> Unit,
        onLater: () -> Unit,
        onUpdate: () -> Unit
    ) : this(1, isMandatory, release, downloadState, onCancel, onRetry, onLater, onUpdate)

    /**
     * Builds the screen variant (0), with isBlocked stored in restricted. The casts in branch 0
     * expect evaluation, scope, controller, download state, session and dismissed release in
     * exactly this slot order.
     */
    constructor(
        isBlocked: Boolean,
        evaluation: UpdateEvaluationResult,
        scope: TaskScope,
        controller: UpdateController,
        downloadState: MutableState<UpdateDownloadState>,
        deviceSession: MutableState<DeviceSessionDto?>,
        dismissedRelease: MutableState<AppReleaseDto?>
    ) : this(0, isBlocked, evaluation, scope, controller, downloadState, deviceSession, dismissedRelease)

    /**
     * The named form UpdateDialog calls: Retry downloads again, and once the file is verified the
     * Update Now slot installs it.
     */
    constructor(
        downloadState: UpdateDownloadState,
        dto: AppReleaseDto,
        isForceUpdate: Boolean,
        onDownloadClick: () -> Unit,
        onInstallClick: () -> Unit,
        onLaterClick: () -> Unit,
        onCancelDownload: () -> Unit
    ) : this(
        dto, downloadState, isForceUpdate, onCancelDownload, onDownloadClick, onLaterClick,
        if (downloadState.isVerifiedReadyToInstall) onInstallClick else onDownloadClick
    )

    /**
     * The suppression covers the casts to generic MutableState and function types. The JVM cannot
     * check their type arguments, so a wrongly ordered slot shows up only when its value is later
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Only 0 and 1 are ever passed by the constructors. Any value other than 0 takes the
        // dialog-body branch.
        when (variant) {
            0 -> {
                // The Profile's "Download vX": takes the release out of "Later" so the dialog shows
                // the download, and starts it as Update Now does.
                val downloadFromProfile: (AppReleaseDto) -> Unit = { chosen ->
                    (releaseStateOrUpdate as MutableState<AppReleaseDto?>).value = null
                    startApkDownload(scopeOrState as TaskScope, controllerOrCancel as UpdateController, chosen)
                }
                // The blocked device gets a full-screen card in place of MainContent. The update
                // dialog below is still drawn in both cases, so a required update stays reachable
                // while access is restricted.
                if (restricted) {
                    // This is read through .value inside composition, so the card recomposes when
                    // the session state changes.
                    val deviceSession = sessionOrLater as MutableState<DeviceSessionDto?>
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(ThemeColors.background)
                            .padding(ThemeDimens.screenPadding),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier
                                .background(ThemeColors.surface, RoundedCornerShape(ThemeDimens.cornerRadiusLarge))
                                .border(1.5.dp, ThemeColors.accent, RoundedCornerShape(ThemeDimens.cornerRadiusLarge))
                                .padding(24.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.app_logo),
                                contentDescription = "Vistaplay",
                                modifier = Modifier
                                    .size(72.dp)
                                    .clip(RoundedCornerShape(ThemeDimens.cornerRadiusSmall))
                                    .border(1.dp, ThemeColors.accent, RoundedCornerShape(ThemeDimens.cornerRadiusSmall)),
                                contentScale = ContentScale.Fit
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // The stdlib String?.equals returns false for a null receiver. A
                            // missing session or status therefore gives the temporary-restriction
                            // title, and only a status equal to BLOCKED in any letter case gives
                            // the admin-block title.
                            val title = if (deviceSession.value?.status.equals("BLOCKED", ignoreCase = true)) {
                                "ACCOUNT BLOCKED BY ADMIN"
                            } else {
                                "TEMPORARY ACCESS RESTRICTION"
                            }
                            Text(
                                text = title,
                                color = ThemeColors.accent,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // A blank reason from the server falls back to the generic message
                            val blockReason = deviceSession.value?.blockReason?.takeIf { !it.isBlank() }
                                ?: "Your access to Vistaplay has been restricted by the administrator."
                            // A null session also reaches the fallback text, because the safe
                            // calls yield null before takeIf runs.
                            Text(
                                text = blockReason,
                                color = ThemeColors.textPrimary,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            // The expiry line and its spacer are added only when the server sent a
                            // non-blank value. Otherwise the layout skips straight to the device
                            // ID.
                            val restrictedUntil = deviceSession.value?.restrictedUntil
                            if (restrictedUntil != null && !restrictedUntil.isBlank()) {
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = "Restricted Until: " + deviceSession.value?.restrictedUntil,
                                    color = ThemeColors.textSecondary,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                            Spacer(modifier = Modifier.height(12.dp))
                            // Shown on every restricted card, whatever the session holds.
                            Text(
                                text = "Device ID: " + AppRepository.deviceId,
                                color = ThemeColors.textSecondary,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                } else {
                    // Exposes downloadFromProfile to every descendant of MainContent through
                    // LocalUpdateDownload. A screen deep in the tree can then start a download
                    // without being handed the scope or controller.
                    CompositionLocalProvider(LocalUpdateDownload provides downloadFromProfile) { MainContent() }
                }
                // Evaluated after either branch above, so the dialog is emitted after, and
                // therefore drawn over, the restriction card or the main content.
                val evaluation = subject as UpdateEvaluationResult
                val release = evaluation.release
                // Both conditions are needed. A true shouldShowDialog with a null release draws
                // nothing, because the dialog cannot be built without a release.
                if (evaluation.shouldShowDialog && release != null) {
                    val scope = scopeOrState as TaskScope
                    val controller = controllerOrCancel as UpdateController
                    // Reading downloadState.value when passing it to UpdateDialog subscribes this
                    // composition to download progress. Each state change redraws the dialog.
                    val downloadState = downloadStateOrRetry as MutableState<UpdateDownloadState>
                    val dismissedRelease = releaseStateOrUpdate as MutableState<AppReleaseDto?>
                    // The lambdas are passed by position: download, cancel, install, then Later.
                    // Later stores this release in dismissedRelease, and downloadFromProfile
                    // resets it to null.
                    UpdateDialog(
                        release,
                        evaluation.isMandatoryUpdate,
                        downloadState.value,
                        { startApkDownload(scope, controller, release) },
                        { controller.cancelDownload() },
                        { controller.installVerifiedApk() },
                        { dismissedRelease.value = release }
                    )
                }
            }
            else -> {
                // These casts mirror the order of the variant-1 constructor. Slot 4 holds cancel
                // and slot 5 holds retry, even though the slot names mention other types.
                val release = subject as AppReleaseDto
                val downloadState = scopeOrState as UpdateDownloadState
                val onCancel = controllerOrCancel as () -> Unit
                val onRetry = downloadStateOrRetry as () -> Unit
                val onLater = sessionOrLater as () -> Unit
                val onUpdate = releaseStateOrUpdate as () -> Unit
                // One shape object is shared by clip and border, so the background and the outline
                // share the same corners.
                val cardShape = RoundedCornerShape(ThemeDimens.cornerRadiusLarge)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(cardShape)
                        .background(ThemeColors.surface)
                        .border(ThemeDimens.borderWidth, ThemeColors.accent, cardShape)
                        .padding(ThemeDimens.screenPadding),
                    verticalArrangement = Arrangement.spacedBy(ThemeDimens.contentSpacing)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "VISTAPLAY UPDATE",
                            color = ThemeColors.accent,
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
                        )
                        // In this variant restricted carries the mandatory flag, so the badge
                        // appears only for forced updates.
                        if (restricted) {
                            Text(
                                text = "MANDATORY",
                                modifier = Modifier
                                    .background(ThemeColors.accent, RoundedCornerShape(ThemeDimens.badgeCornerRadius))
                                    .padding(horizontal = 8.dp, vertical = 3.dp),
                                color = ThemeColors.textPrimary,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    // For example, versionName 2.1 and versionCode 21 render as New Version v2.1
                    // (Code 21).
                    Text(
                        text = "New Version v" + release.versionName + " (Code " + release.versionCode + ")",
                        color = ThemeColors.textPrimary,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The installed name and code come from InstalledVersion for the current
                    // context, and the size uses the same formatter as the progress line. The
                    // result reads like Installed: v2.0 (20) • Size: followed by the formatted
                    // size.
                    Text(
                        text = "Installed: v" + InstalledVersion.name(LocalContext.current) + " (" + InstalledVersion.code(LocalContext.current) + ") \u2022 Size: " + UpdateVersionChecker.formatFileSize(release.fileSizeBytes),
                        color = ThemeColors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // A blank notes string hides the whole What's New box, so no empty panel is
                    // shown.
                    if (!release.releaseNotes.isBlank()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ThemeColors.surfaceVariant, RoundedCornerShape(ThemeDimens.cornerRadiusSmall))
                                .border(ThemeDimens.borderWidthThin, ThemeColors.border, RoundedCornerShape(ThemeDimens.cornerRadiusSmall))
                                .padding(ThemeDimens.contentSpacing)
                        ) {
                            Text(
                                text = "What's New:",
                                color = ThemeColors.textPrimary,
                                style = MaterialTheme.typography.labelLarge
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = release.releaseNotes,
                                color = ThemeColors.textSecondary,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // The bar and byte counts exist only while a download runs. After it finishes
                    // or fails they disappear, and the button row changes instead.
                    if (downloadState.isDownloading) {
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Dividing by 100f turns the percentage into the 0 to 1 fraction the
                            // indicator expects. For example, 45 becomes 0.45. Passing a lambda
                            // lets the indicator read the current value when it draws.
                            LinearProgressIndicator(
                                progress = { downloadState.progressPercent / 100f },
                                modifier = Modifier.fillMaxWidth(),
                                color = ThemeColors.accent,
                                trackColor = ThemeColors.surfaceVariant
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Both sides go through formatFileSize, so downloaded and total
                                // bytes appear in the same units.
                                Text(
                                    text = UpdateVersionChecker.formatFileSize(downloadState.downloadedBytes) + " / " +
                                        UpdateVersionChecker.formatFileSize(downloadState.totalBytes),
                                    color = ThemeColors.textSecondary,
                                    style = MaterialTheme.typography.labelSmall
                                )
                                Text(
                                    text = "${downloadState.progressPercent}%",
                                    color = ThemeColors.textPrimary,
                                    style = MaterialTheme.typography.labelSmall
                                )
                            }
                        }
                    }
                    // The error text is shown whenever one is present, independent of the
                    // isDownloading and isFailed checks below.
                    val message = downloadState.errorMessage
                    if (message != null) {
                        Text(
                            text = message,
                            color = ThemeColors.accent,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(modifier = Modifier.height(ThemeDimens.sectionSpacing))
                    // The checks run in order: downloading wins over failed, and only a state that
                    // is neither shows Later and Update. Exactly one set of buttons is drawn.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(ThemeDimens.contentSpacing)
                    ) {
                        if (downloadState.isDownloading) {
                            // Cancel is the only button while downloading, so it takes the full
                            // row width.
                            OutlinedButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                                Text("Cancel")
                            }
                        } else if (downloadState.isFailed) {
                            // Retry gets the error colour to set it apart. With the named
                            // constructor, onRetry is the download action, so the download starts
                            // again.
                            Button(
                                onClick = onRetry,
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.error)
                            ) {
                                Text("Retry")
                            }
                        } else {
                            // A mandatory update cannot be postponed
                            if (!restricted) {
                                // Later and Update each take weight 1f and split the row evenly.
                                // When Later is omitted for a mandatory update, Update's weight
                                // gives it the whole row.
                                OutlinedButton(onClick = onLater, modifier = Modifier.weight(1f)) {
                                    Text("Later")
                                }
                            }
                            // onUpdate is whichever action the creator supplied. The named
                            // constructor picks install when the file is verified and download
                            // otherwise.
                            Button(
                                onClick = onUpdate,
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.accent)
                            ) {
                                // The label follows the same isVerifiedReadyToInstall flag. The
                                // button text then matches the install-or-download action chosen
                                // for onUpdate.
                                Text(if (downloadState.isVerifiedReadyToInstall) "SHA-256 Verified \u2022 Install Now" else "Update Now")
                            }
                        }
                    }
                }
            }
        }
    }
}
