package update

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.update.cancelDownload
import app.update.startApkDownload
import com.allato.tv.domain.models.AppReleaseDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDownloadTest {
    @Test
    fun cancelStopsTheDownloadAndKeepsItsState() {
        val firstChunkSent = CountDownLatch(1)
        val base = BackendStandIn.start()
        // A slow download: the first half, a pause, then the rest.
        BackendStandIn.route("/slow/") { ex ->
            ex.sendResponseHeaders(200, 2048)
            ex.responseBody.write(ByteArray(1024)); ex.responseBody.flush()
            firstChunkSent.countDown()
            Thread.sleep(1500)
            ex.responseBody.use { it.write(ByteArray(1024)) }
        }
        val holder = UpdateContext(ApplicationProvider.getApplicationContext<Application>())
        val release = AppReleaseDto(id = "r", versionName = "1.5.5", versionCode = 155, downloadUrl = "$base/slow/a.apk", sha256Checksum = "0".repeat(64))
        startApkDownload(CoroutineScope(Dispatchers.Default), holder, release)
        // startApkDownload must have set downloadJob by the time it returns; the !! fails the test
        // otherwise.
        val job = holder.downloadJob!!
        assertTrue(firstChunkSent.await(10, TimeUnit.SECONDS))
        holder.cancelDownload()
        // Joining waits for the coroutine to finish its cancellation handling, so the state and
        // the file are checked only after it settles.
        runBlocking { job.join() }
        assertTrue(job.isCancelled)
        val state = holder.downloadState.value
        assertEquals("Download cancelled by user.", state.errorMessage)
        assertFalse(state.isDownloading)
        // The partial file would sit under externalCacheDir/updates, named with version code 155.
        assertFalse(holder.context.externalCacheDir!!.resolve("updates/sampletv_update_155.apk").exists())
    }
}
