/*
 * Streams a release APK over HTTP into a cache folder and publishes progress to the holder's
 * downloadState. After the streams close, the file must pass a SHA-256 check and then a package
 * identity check before the state marks it ready to install. Any failure deletes the file.
 * Ordinary errors end in an error state, while cancellation is rethrown and leaves the state to
 * the canceller.
 */
package app.update

import app.apk.ApkInspector
import update.UpdateContext
import app.security.FileChecksum
import com.allato.tv.domain.models.AppReleaseDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.Continuation

internal suspend fun downloadUpdate(
    scope: CoroutineScope,
    holder: UpdateContext,
    release: AppReleaseDto
) {
    val context = holder.context
    val updatesDir = File(context.externalCacheDir ?: context.cacheDir, "updates").apply {
        mkdirs()
    }
    // The name depends only on versionCode, so downloading the same release again overwrites the
    // earlier file.
    val targetFile = File(updatesDir, "sampletv_update_${release.versionCode}.apk")

    holder.downloadState.update {
        // Replaces the whole state, which clears any earlier error or verified file.
        UpdateDownloadState(isDownloading = true, totalBytes = release.fileSizeBytes.coerceAtLeast(1L))
    }

    var connection: HttpURLConnection? = null
    try {
        connection = URL(release.downloadUrl).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 20_000
        connection.requestMethod = "GET"
        connection.connect()

        // Non-2xx responses go to the generic catch below and end as an error message.
        if (connection.responseCode !in 200..299) {
            throw IllegalStateException("Download server returned HTTP ${connection.responseCode}")
        }

        val totalBytes = connection.contentLengthLong
        // contentLengthLong is -1 when the server sends no length, so the declared size is used
        // instead; the floor of 1 keeps the percent division from dividing by zero.
        val expectedTotal = if (totalBytes > 0L) totalBytes else release.fileSizeBytes.coerceAtLeast(1L)

        connection.inputStream.buffered().use { input ->
            targetFile.outputStream().buffered().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var downloaded = 0L
                var bytesRead = input.read(buffer)
                // read returns -1 only at end of stream; a 0-byte read writes and publishes
                // nothing.
                while (bytesRead >= 0) {
                    // Stops the download once the coroutine is cancelled
                    scope.coroutineContext.ensureActive()
                    if (bytesRead > 0) {
                        output.write(buffer, 0, bytesRead)
                        downloaded += bytesRead
                        // For example, 512 of 2048 bytes gives 25, and a body longer than
                        // expectedTotal is clamped at 100.
                        val percent = ((downloaded * 100L) / expectedTotal).toInt().coerceIn(0, 100)
                        holder.downloadState.update {
                            it.copy(
                                downloadedBytes = downloaded,
                                totalBytes = expectedTotal,
                                progressPercent = percent
                            )
                        }
                    }
                    bytesRead = input.read(buffer)
                }
            }
        }

        // Runs after both use blocks have closed the streams, so the hash covers the fully written
        // file.
        val isChecksumValid = FileChecksum.verifyFileSha256(targetFile, release.sha256Checksum)
        if (!isChecksumValid) {
            targetFile.delete()
            throw SecurityException("SHA-256 checksum verification failed! Unverified APK deleted.")
        }

        // Reached only after the checksum matches.
        val inspection = ApkInspector.verifyPackageIdentity(context, targetFile, release.versionCode)
        if (!inspection.isValid) {
            targetFile.delete()
            throw SecurityException(inspection.errorReason ?: "APK package identity mismatch.")
        }

        // copy keeps the last byte counts, so only the flags, percent and file change.
        holder.downloadState.update {
            it.copy(
                isDownloading = false,
                progressPercent = 100,
                isVerifiedReadyToInstall = true,
                verifiedApkFile = targetFile
            )
        }

    } catch (c: CancellationException) {
        // Cancel deletes the partial APK and ends the coroutine; the state is the canceller's.
        targetFile.delete()
        // ensureActive's exception lands here, so a cancelled download never reaches the error
        // state.
        throw c
    } catch (t: Exception) {
        // Any other failure deletes the partial APK here
        // and reports its message.
        targetFile.delete()
        holder.downloadState.update {
            it.copy(
                isDownloading = false,
                isVerifiedReadyToInstall = false,
                verifiedApkFile = null,
                errorMessage = t.message ?: "Update download interrupted."
            )
        }
    } finally {
        // Runs on every path, including cancellation; the connection stays null if opening it
        // failed.
        connection?.disconnect()
    }
}

/** The form AppUpdateCoroutine calls: the download as the block that it runs on the IO dispatcher. */
internal fun UpdateDownloader(
    holder: UpdateContext,
    release: AppReleaseDto,
    completion: Continuation<Any?>?
): suspend CoroutineScope.() -> Unit = { downloadUpdate(this, holder, release) }
