package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import kotlinx.coroutines.launch
import java.io.File
import java.security.MessageDigest

/**
 * Detects attached debuggers, root/Frida binaries and runtime hooks and reports them.
 */
object TamperReporter {

    val suspiciousBinaryPaths = listOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/data/local/tmp/frida-server"
    )

    /**
     * Collects the integrity violations of the current environment and, when a debugger,
     * suspicious binary or runtime hook is found, reports them in the background.
     */
    fun reportTampering(context: Context) {
        val violations = mutableListOf<String>()

        // 1. Detect attached debugger
        val isDebuggerAttached = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        if (isDebuggerAttached) {
            violations.add("DEBUGGER_ATTACHED")
        }

        // 2. Scan for suspicious root/Frida binaries
        val isSuspiciousBinaryFound = suspiciousBinaryPaths.any { path ->
            try {
                File(path).exists()
            } catch (e: Exception) {
                false
            }
        }
        if (isSuspiciousBinaryFound) {
            violations.add("SUSPICIOUS_SYSTEM_BINARY")
        }

        // 3. Detect common XPosed/Frida runtime hooks via stack trace
        val hookDetected = try {
            val stackTrace = Throwable().stackTrace
            val stackString = stackTrace.joinToString("\n") { it.className }
            stackString.contains("de.robv.android.xposed", ignoreCase = true) ||
            stackString.contains("frida", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
        if (hookDetected) {
            violations.add("RUNTIME_HOOK_DETECTED")
        }

        // 4. Check that a signing certificate thumbprint can be read
        val isSignatureMissing = try {
            val pm = context.packageManager
            val certificateBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                info.signingInfo?.apkContentsSigners?.firstOrNull()?.toByteArray()
            } else {
                @Suppress("DEPRECATION")
                val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                info.signatures?.firstOrNull()?.toByteArray()
            }
            val sha256 = if (certificateBytes != null) {
                val digest = MessageDigest.getInstance("SHA-256").digest(certificateBytes)
                digest.joinToString(":") { "%02X".format(it) }
            } else ""
            
            sha256.isBlank()
        } catch (e: Exception) {
            true
        }
        if (isSignatureMissing) {
            violations.add("MISSING_SIGNATURE")
        }

        // 5. Report in the background when a debugger, suspicious binary or runtime hook was found
        if (isDebuggerAttached || isSuspiciousBinaryFound || hookDetected) {
            val msg = "reasons=${violations.joinToString(",")};pkg=${context.packageName}"
            val applicationContext = context.applicationContext
            SecurityEventReporter.scope.launch {
                SecurityEventReporter.send(msg, applicationContext)
            }
        }
    }
}
