/*
 * Downloads an update APK through the system DownloadManager into the app's external Downloads
 * folder and opens the package installer when it finishes. A receiver registered on the
 * application context waits for the completion broadcast. It checks that the broadcast is for this
 * download, that the download succeeded and that the file is a build of this same package, then
 * hands the file over through the app's FileProvider. If setting up the download throws, the APK
 * URL is opened in a browser instead.
 */
package app.player.nav

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File

/** The banner's and the mandatory dialog's Update Now. */
internal fun startUpdateDownload(context: Context, info: RemoteAppReleaseInfo, isDownloading: MutableState<Boolean>) {
    isDownloading.value = true
    startApkDownload(context, info)
}

fun startApkDownload(context: Context, info: RemoteAppReleaseInfo) {
    try {
        var url = info.apkUrl.trim()
        // A Google Drive share link is rewritten into its direct-download form, using the file id
        // found between file/d/ and the next slash.
        if (url.contains("drive.google.com/file/d/")) {
            val fileId = url.substringAfter("drive.google.com/file/d/").substringBefore("/")
            url = "https://drive.google.com/uc?export=download&id=$fileId"
        }
        // The name carries both the version name and code. An older file with the same name is
        // deleted first, so the package check and the installer read the new download.
        val filename = "StreamBoxTV-v${info.versionName}-${info.versionCode}.apk"
        val downloadDir = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), filename)
        if (downloadDir.exists()) {
            downloadDir.delete()
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("StreamBoxTV Update v${info.versionName}")
            .setDescription("Downloading latest StreamBoxTV update...")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setMimeType("application/vnd.android.package-archive")
            .setDestinationInExternalFilesDir(context, android.os.Environment.DIRECTORY_DOWNLOADS, filename)
        // The returned id is what the receiver compares against, so completion broadcasts for
        // other downloads are ignored.
        val downloadId = downloadManager.enqueue(request)
        Toast.makeText(context, "Downloading StreamBoxTV v${info.versionName}...", Toast.LENGTH_LONG).show()
        
        val receiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // The extra falls back to -1 when the broadcast has no id.
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id == downloadId) {
                    // Only hand over a finished download that is a build of this same package
                    if (!isCompletedDownload(downloadManager, downloadId)) return
                    // A file that cannot be read as an APK gives null and is rejected, like a
                    // build of another package.
                    val archivePackage = runCatching {
                        context.packageManager.getPackageArchiveInfo(downloadDir.path, 0)?.packageName
                    }.getOrNull()
                    if (archivePackage != context.packageName) return
                    // The receiver is unregistered only after a verified download. A failed or
                    // mismatched completion returns earlier and leaves it registered.
                    runCatching { ctx.applicationContext.unregisterReceiver(this) }
                    // The authority is the package name plus .provider; it must match a
                    // FileProvider whose paths cover the external Downloads folder, or this call
                    // throws.
                    val uri = androidx.core.content.FileProvider.getUriForFile(
                        context,
                        "${context.packageName}.provider",
                        downloadDir
                    )
                    val installIntent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(uri, "application/vnd.android.package-archive")
                        // NEW_TASK is needed because context need not be an Activity; the read
                        // grant lets the installer open the content URI.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }
                    context.startActivity(installIntent)
                }
            }
        }
        val applicationContext = context.applicationContext
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The completion broadcast comes from the system download provider, so the receiver is exported
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            applicationContext.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED)
        } else {
            applicationContext.registerReceiver(receiver, filter, null, null, 0)
        }
    } catch (e: Exception) {
        // Catches any exception from setup, such as an unparsable URL or a DownloadManager error.
        // The browser gets the trimmed original URL, not the rewritten one, and a failure to start
        // it is swallowed.
        Toast.makeText(context, "Opening browser to download update...", Toast.LENGTH_SHORT).show()
        runCatching {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl.trim())).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(browserIntent)
        }
    }
}

private fun isCompletedDownload(downloadManager: DownloadManager, downloadId: Long): Boolean {
    // query may return null. A missing row or a missing status column counts as not completed,
    // like any status other than successful.
    downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
        if (cursor.moveToFirst()) {
            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            return statusIndex >= 0 && cursor.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL
        }
    }
    return false
}
