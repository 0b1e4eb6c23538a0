package host

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/**
 * The host's part of downloads under Robolectric, which only records what the app enqueues: what the
 * system's download provider does. Each request not yet finished has its URI fetched into its destination
 * file, its status set to successful (failed when the fetch fails), and ACTION_DOWNLOAD_COMPLETE sent with its id.
 */
object HostDownloads {
    fun run(context: Context) {
        val manager = context.getSystemService(DownloadManager::class.java)!!
        val ids = manager.query(DownloadManager.Query()).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList()
        }
        for (id in ids) {
            val request = shadowOf(shadowOf(manager).getRequest(id))
            // Robolectric leaves an enqueued request's status at 0
            if (request.status == DownloadManager.STATUS_SUCCESSFUL || request.status == DownloadManager.STATUS_FAILED) continue
            val fetched = runCatching {
                val file = File(request.destination.path!!)
                file.parentFile?.mkdirs()
                URL(request.uri.toString()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }.isSuccess
            request.status = if (fetched) DownloadManager.STATUS_SUCCESSFUL else DownloadManager.STATUS_FAILED
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
    }
}
