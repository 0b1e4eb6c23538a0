package com.allato.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.allato.tv.data.repository.AppRepository
import guard.SecurityGuard
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.security.SecurityAuditLogUploader
import app.security.SecurityReportStore
import app.security.SecurityUtils
import app.security.ShieldInitializer
import app.security.TamperReporter
import app.main.StartupCoroutine
import update.UpdateContext

class MainActivity : ComponentActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to be called before super.onCreate, or the splash theme is not
        // applied.
        installSplashScreen()

        // Restore persisted state before the activity is created.
        AppRepository.restoreState(applicationContext)
        
        // State is restored before super.onCreate, so it is already in place when the activity and
        // its saved instance state are set up.
        super.onCreate(savedInstanceState)

        // A failure here must never kill the app.
        try {
            TamperReporter.reportTampering(applicationContext)
        } catch (e: Exception) {
            // Silent — this check must never crash the app.
        }
        SecurityGuard.install(this)

        // Request the highest refresh rate supported by the display
        try {
            // Context.display and Display.supportedModes need API 30 (R); older devices keep the
            // default display mode.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                display?.apply {
                    // An empty mode list gives null, and then the window is left unchanged.
                    val bestMode = supportedModes.maxByOrNull { it.refreshRate }
                    bestMode?.let {
                        val params = window.attributes
                        // Window attributes are written only when the mode differs, so a needless
                        // layout update is skipped.
                        if (params.preferredDisplayModeId != it.modeId) {
                            params.preferredDisplayModeId = it.modeId
                            window.attributes = params
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Keep the default display mode.
        }

        // Security init on the application context
        val appCtx = applicationContext
        // Shield initialization and the audit log upload run on their own scopes, so onCreate does
        // not wait for them.
        SecurityUtils.scope.launch {
            ShieldInitializer.initialize(appCtx)
        }

        MainScope().launch {
            StartupCoroutine.start()
        }
        
        // Allow screenshots and screen recording.
        try {
            window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        } catch (e: Throwable) {
            // Never crash at startup due to window flag mutation.
        }

        // Upload the security audit log
        SecurityReportStore.scope.launch {
            SecurityAuditLogUploader(appCtx).upload()
        }

        enableEdgeToEdge()
        
        val component = UpdateContext(applicationContext)
        setContent {
            MainContent(component)
        }
    }
}
