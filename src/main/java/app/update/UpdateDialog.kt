/*
 * Shows the update offer as a modal bottom sheet filled by UpdateScreenContent with the release,
 * download state and caller callbacks. A forced update or a running download stops back press and
 * outside taps from closing the sheet.
 */
package app.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.player.OrientationAction
import app.host.ModalBottomSheetHost
import app.main.UpdateScreenContent
import app.window.SheetProperties
import com.allato.tv.domain.models.AppReleaseDto

@Composable
internal fun UpdateDialog(
    release: AppReleaseDto,
    isForceUpdate: Boolean,
    downloadState: UpdateDownloadState,
    onStartDownload: () -> Unit,
    onCancelDownload: () -> Unit,
    onInstallVerifiedApk: () -> Unit,
    onDismissOptional: () -> Unit
) {
    // Keyed on all three inputs, so a new download state or callback rebuilds the dismiss action
    // instead of keeping a stale one.
    val handleDismiss = remember(isForceUpdate, downloadState, onDismissOptional) {
        OrientationAction(isForceUpdate, downloadState, onDismissOptional)
    }

    ModalBottomSheetHost.Show(
        onDismiss = handleDismiss,
        properties = SheetProperties(
            dismissOnBackPress = !isForceUpdate && !downloadState.isDownloading,
            4,
            dismissOnClickOutside = !isForceUpdate && !downloadState.isDownloading
        )
    ) {
        UpdateScreenContent(
            dto = release,
            downloadState = downloadState,
            isForceUpdate = isForceUpdate,
            onDownloadClick = onStartDownload,
            onInstallClick = onInstallVerifiedApk,
            onLaterClick = onDismissOptional,
            onCancelDownload = onCancelDownload
        )()
    }
}
