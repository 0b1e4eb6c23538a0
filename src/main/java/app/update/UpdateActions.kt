package app.update

import android.content.Intent
import androidx.core.content.FileProvider
import app.main.AppUpdateCoroutine
import app.main.PlaybackSource
import com.allato.tv.domain.models.AppReleaseDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import update.UpdateContext

/** Update Now and Retry: (re)starts the download of release on scope, replacing a running one. */
@Suppress("UNCHECKED_CAST")
internal fun startApkDownload(scope: CoroutineScope, controller: UpdateContext, release: AppReleaseDto) {
    controller.downloadJob?.cancel()
    controller.downloadJob = scope.launch(block = AppUpdateCoroutine(controller, release, null) as suspend CoroutineScope.() -> Unit)
}

/** Cancel: stops the running download; PlaybackSource kind 0 says so in the state. */
internal fun UpdateContext.cancelDownload() {
    downloadJob?.cancel()
    downloadJob = null
    PlaybackSource(0, this).invoke()
}

/** Install: opens the package installer on the verified APK through the FileProvider. */
internal fun UpdateContext.installVerifiedApk() {
    val state = downloadState.value
    val file = state.verifiedApkFile
    if (!state.isVerifiedReadyToInstall || file == null || !file.isFile) return
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.android.package-archive")
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    context.startActivity(intent)
}
