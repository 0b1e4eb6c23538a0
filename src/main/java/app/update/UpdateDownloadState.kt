/*
 * Snapshot of an update download: byte and percent progress, the verified APK, or an error.
 */
package app.update

import java.io.File

/**
 * All defaults mean an idle download with nothing received.
 */
internal data class UpdateDownloadState(
    val isDownloading: Boolean = false,
    val downloadedBytes: Long = 0L,
    val totalBytes: Long = 0L,
    val progressPercent: Int = 0,
    val isVerifiedReadyToInstall: Boolean = false,
    val verifiedApkFile: File? = null,
    val errorMessage: String? = null
) {
    /** A download that stopped with an error message. */
    val isFailed: Boolean get() = errorMessage != null && !isDownloading
}
