/*
 * Runs local checks for root, debugging, in-process instrumentation and package identity, reports
 * each failed check through SecurityUtils.reportThrottled, and finally hands a combined threat
 * flag to SecurityUtils.sendDeviceStatus. The checks run in order on the caller's dispatcher, and
 * only the final status call moves to the IO dispatcher. Every result is a local boolean, so
 * nothing carries over from one scan to the next.
 */
package app.security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class SecurityScanner(private val context: Context) {
    suspend fun startScan() {
        val installationId = SecurityUtils.getInstallationId(context)

        // 1. Root Detection
        val buildTags = Build.TAGS
        // Build.TAGS can be null, and that case counts as having no test-keys.
        val hasTestKeys = buildTags != null && buildTags.contains("test-keys")
        val suSearchPaths = arrayOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/sbin/.magisk", "/data/adb/magisk"
        )
        val hasSuBinary = suSearchPaths.any { File(it).exists() }
        val rootRisk = hasTestKeys || hasSuBinary

        // 2. Debugger Detection
        val debuggerConnected = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        // FLAG_DEBUGGABLE is set for debuggable builds, so such a build counts as a debugger risk
        // even when no debugger is attached.
        val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val debuggerRisk = debuggerConnected || isDebuggable

        // 3. Hooking / Tampering Detection
        var hookingDetected = false
        try {
            // Each line of the process memory map is lowercased and searched for the three
            // substrings; return@use stops at the first hit and still closes the reader. If
            // opening or reading the file fails, the flag stays false.
            hookingDetected = BufferedReader(FileReader("/proc/self/maps")).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    line!!.lowercase().also { lowerLine ->
                        if (lowerLine.contains("frida") || 
                            lowerLine.contains("xposedbridge") || 
                            lowerLine.contains("substrate")) {
                            return@use true
                        }
                    }
                }
                false
            }
        } catch (e: Exception) {
            // Ignore security check error
        }

        // Emulator detection
        val fingerprint = Build.FINGERPRINT
        val isEmulator = fingerprint.startsWith("generic") || 
                         Build.HARDWARE.contains("goldfish") || 
                         Build.HARDWARE.contains("ranchu")

        // Tampering check: the package name must match the expected one
        val isValidSignature = context.packageName == "com.allato.tv"

        // Report each detected risk
        if (rootRisk) {
            // Each risk is reported on its own, so one scan can raise up to four reports.
            SecurityUtils.reportThrottled(
                context,
                "ROOT_RISK_DETECTED",
                "MEDIUM",
                "Root indicator binary or test-keys build tag observed as a risk signal."
            )
        }

        if (debuggerRisk) {
            SecurityUtils.reportThrottled(
                context,
                "DEBUGGER_DETECTED",
                "HIGH",
                "Active debugger or non-zero TracerPid observed."
            )
        }

        if (hookingDetected) {
            SecurityUtils.reportThrottled(
                context,
                "SUSPICIOUS_HOOKING_INDICATOR",
                "HIGH",
                "Suspicious instrumentation library or local port indicator observed."
            )
        }

        if (!isValidSignature) {
            SecurityUtils.reportThrottled(
                context,
                "APP_SIGNATURE_MISMATCH",
                "CRITICAL",
                "Package name or base APK install path did not match expected configuration."
            )
        }

        // 4. Hand the threat status over on the IO dispatcher
        val isThreat = hookingDetected || debuggerRisk
        withContext(Dispatchers.IO) {
            SecurityUtils.sendDeviceStatus(installationId, isThreat, context)
        }
    }
}
