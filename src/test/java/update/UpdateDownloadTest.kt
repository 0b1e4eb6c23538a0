package update

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.data.serializers.SportsStreamRepository
import app.update.installVerifiedApk
import app.update.startApkDownload
import com.allato.tv.data.remote.BackendSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDownloadTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val holder by lazy { UpdateContext(app) }

    @Before
    fun publishNewerRelease() {
        BackendSetting.baseUrl = BackendStandIn.start()
        BackendSetting.apiKey = BackendStandIn.API_KEY
        BackendStandIn.update("app_releases", "id", "rel-155", mapOf("status" to "PUBLISHED"))
    }

    private fun download() = runBlocking {
        val release = SportsStreamRepository.fetchLatestAppRelease()!!
        startApkDownload(CoroutineScope(Dispatchers.Default), holder, release)
        holder.downloadJob!!.join()
        holder.downloadState.value
    }

    @Test
    fun verifiedDownloadOpensTheInstaller() {
        val state = download()
        assertTrue(state.isVerifiedReadyToInstall)
        holder.installVerifiedApk()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("com.allato.tv.provider", intent.data!!.authority)
    }

    @Test
    fun wrongChecksumFailsWithoutInstall() {
        BackendStandIn.update("app_releases", "id", "rel-155", mapOf("sha256_checksum" to "0".repeat(64)))
        val state = download()
        assertEquals("SHA-256 checksum verification failed! Unverified APK deleted.", state.message)
        assertTrue(state.isFailed)
        holder.installVerifiedApk()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
