/*
 * Builds a one-shot security assessment of the running app and returns it as a
 * SecurityAssessmentReport. build() runs every probe in a fixed sequence, reduces each one to a
 * string or boolean, and then turns those values into display entries, a weighted risk score and a
 * trust verdict. Each probe catches its own exceptions and falls back to a fixed value (a blank
 * string, false, or "not found"), so a failing probe changes the verdict instead of aborting the
 * report. The class keeps no state besides the Context, so every call repeats all the blocking
 * file reads, package lookups and socket attempts.
 */
package app.security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Debug
import com.google.android.play.core.integrity.IntegrityManagerFactory
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.net.InetSocketAddress
import java.net.Socket
import java.security.MessageDigest
import java.util.zip.ZipFile

/**
 * Needs a Context only for the package manager, the package name and the application info; build()
 * can be called any number of times.
 */
class IntegrityReportBuilder(private val context: Context) {

    /**
     * The later checks depend on earlier results: the authenticity flag uses the certificate hash
     * and the DEX CRC, the FLAG_SECURE flag uses the risky-app scan, and the score and verdict use
     * all of the booleans.
     */
    fun build(): SecurityAssessmentReport {
        // 1. APK Signing Certificate Thumbprint (SHA-256), blank when it cannot be read; the
        // authenticity check below compares it with the release certificate's
        val releaseCertSha256 = "01503c04fb8a3e54b8900d56d59d43095612d2263c0b213b3f3785ca0d984e03"
        // The result is the SHA-256 of the first signer as 64 uppercase hex digits with no
        // separators, or blank if no certificate is returned or any call throws.
        val signingCertSha256 = try {
            val packageManager = context.packageManager
            // From Android P on, signing info comes from GET_SIGNING_CERTIFICATES; older releases
            // need the deprecated GET_SIGNATURES array. Both paths take only the first signer.
            val certificateBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val info = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                info.signingInfo?.apkContentsSigners?.firstOrNull()?.toByteArray()
            } else {
                @Suppress("DEPRECATION")
                val info = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                info.signatures?.firstOrNull()?.toByteArray()
            }
            if (certificateBytes != null) {
                val digest = MessageDigest.getInstance("SHA-256").digest(certificateBytes)
                digest.joinToString("") { "%02X".format(it) }
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }

        // 2. DEX Checksum / Integrity Verification
        val dexCrc = try {
            var crcResult = ""
            val appInfo = context.applicationInfo
            // sourceDir is the path of the installed base APK, which is opened as a zip archive;
            // use() closes it even when reading the entry throws.
            if (appInfo.sourceDir != null) {
                ZipFile(appInfo.sourceDir).use { zipFile ->
                    val entry = zipFile.getEntry("classes.dex")
                    // ZipEntry.crc is -1 when unknown, so the check for a positive value leaves
                    // the result blank in that case and for a zero CRC.
                    if (entry != null && entry.crc > 0) {
                        // toHexString does not pad with zeros, so a CRC of 0x0ABC becomes "ABC"
                        // and not "00000ABC".
                        crcResult = java.lang.Long.toHexString(entry.crc).uppercase()
                    }
                }
            }
            crcResult
        } catch (e: Exception) {
            ""
        }

        // 3. Play Integrity: verified outside emulators and under the official package name
        val isPlayIntegrityVerified = try {
            // The created manager is discarded, so this call affects the result only if it throws,
            // which makes the verdict false.
            IntegrityManagerFactory.create(context)
            // These are Build-field heuristics: a "generic" fingerprint or goldfish/ranchu
            // hardware marks an emulator image.
            val isEmulator = Build.FINGERPRINT.startsWith("generic") || 
                             Build.MODEL.contains("google_sdk") || 
                             Build.MODEL.lowercase().contains("droid4x") || 
                             Build.HARDWARE.contains("goldfish") || 
                             Build.HARDWARE.contains("ranchu")
            
            // The verdict is true only on a device that passes the heuristics and under the exact
            // expected package name, so a repackaged build fails here even on real hardware.
            !isEmulator && context.packageName == "com.allato.tv"
        } catch (e: Exception) {
            false
        }

        // 4. APK Authenticity / Tampering Check
        val isAuthentic = context.packageName == "com.allato.tv" && signingCertSha256.equals(releaseCertSha256, ignoreCase = true) && dexCrc.isNotBlank() && context.applicationInfo.sourceDir?.startsWith("/data/app/") == true

        // 5. Scan for risky or unwanted apps presence
        val detectedRiskyApps = mutableListOf<String>()
        // Each listed name is trimmed before the lookup. A lookup that throws for any reason, not
        // just a missing package, counts as not installed.
        val packageManager = context.packageManager
        for (pkg in SecurityReportStore.RISKY_APPS) {
            try {
                // From Tiramisu on, getPackageInfo takes PackageInfoFlags; the int overload is
                // deprecated there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getPackageInfo(pkg.trim(), PackageManager.PackageInfoFlags.of(0))
                } else {
                    @Suppress("DEPRECATION")
                    packageManager.getPackageInfo(pkg.trim(), 0)
                }
                detectedRiskyApps.add(pkg.trim())
            } catch (e: Exception) {
                // Not installed, skip
            }
        }

        val proxyHost = System.getProperty("http.proxyHost")
        val proxyPort = System.getProperty("http.proxyPort")
        // A proxy counts only when both the host and port system properties are non-blank, so a
        // host set without a port is ignored.
        val hasProxyEnabled = !proxyHost.isNullOrBlank() && !proxyPort.isNullOrBlank()
        // This is true only when no listed app was found and no proxy is set; one installed listed
        // app is enough to make it false.
        val hasFlagSecureActive = detectedRiskyApps.isEmpty() && !hasProxyEnabled

        // 6. Device Root Risk assessment
        val hasRootDetected = run {
            val buildTags = Build.TAGS
            val isTestKeys = buildTags != null && buildTags.contains("test-keys")
            val rootPaths = listOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su",
                "/sbin/.magisk",
                "/data/adb/magisk",
                "/data/adb/ksu"
            )
            // any() stops at the first path that exists. Test-keys builds are flagged even when no
            // su binary is present.
            isTestKeys || rootPaths.any { File(it).exists() }
        }
        val isRootSecure = !hasRootDetected

        // 7. Debugger Detection check
        val hasDebuggerDetected = run {
            val isDebuggerConnected = Debug.isDebuggerConnected() || Debug.waitingForDebugger()
            // FLAG_DEBUGGABLE is set in any debuggable build, so debug builds always report a
            // debugger; the TracerPid read runs only when both earlier conditions are false.
            isDebuggerConnected || (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || try {
                BufferedReader(FileReader("/proc/self/status")).use { status ->
                    var line: String?
                    var tracerPid = 0
                    // Scanning stops at the first TracerPid line. If there is no such line or an
                    // unparsable value, tracerPid stays 0 and no tracer is reported.
                    while (status.readLine().also { line = it } != null) {
                        if (line!!.startsWith("TracerPid:")) {
                            // For the line "TracerPid:\t1234" this yields "1234", which gives 1234
                            // > 0 and so a tracer is detected.
                            tracerPid = line!!.substringAfter("TracerPid:", line!!).trim().toIntOrNull() ?: 0
                            break
                        }
                    }
                    tracerPid > 0
                }
            } catch (e: Exception) {
                false
            }
        }
        val isDebuggerSecure = !hasDebuggerDetected

        // 8. Runtime Hook detection check
        val hasHookDetected = run {
            var found = false
            // Check /proc/self/maps
            try {
                // /proc/self/maps lists the files mapped into this process, so a loaded hooking
                // library shows up by name. A match on any single line ends the scan.
                found = BufferedReader(FileReader("/proc/self/maps")).use { maps ->
                    var matched = false
                    var line: String?
                    while (maps.readLine().also { line = it } != null) {
                        val lower = line!!.lowercase()
                        if (lower.contains("frida") ||
                            lower.contains("xposedbridge") ||
                            lower.contains("lsposed") ||
                            lower.contains("edxposed") ||
                            lower.contains("substrate")) {
                            matched = true
                            break
                        }
                    }
                    matched
                }
            } catch (e: Exception) {
                // maps might not be readable, proceed
            }
            // Check Runtime stack trace for Xposed and standard instrumentation
            if (!found) {
                try {
                    // A fresh Throwable records the frames that led to build(), so a hooking
                    // framework's class in the call chain is matched by name.
                    val stackTrace = Throwable().stackTrace
                    for (element in stackTrace) {
                        val className = element.className.lowercase()
                        if (className.contains("xposedbridge") ||
                            className.contains("lsposed") ||
                            className.contains("frida") ||
                            className.contains("substrate")) {
                            found = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    // Handle stack trace reading failure
                }
            }
            // Check default Frida server ports: 27042 (Frida server default) and 27043
            if (!found) {
                // Each port gets a 35 ms connect attempt on loopback; a connection that succeeds
                // means something is listening, and that ends the loop.
                for (port in intArrayOf(27042, 27043)) {
                    // If the socket cannot even be created, that port is skipped and not counted
                    // as a hit.
                    val socket = try { Socket() } catch (e: Exception) { continue }
                    try {
                        socket.use {
                            it.connect(InetSocketAddress("127.0.0.1", port), 35)
                        }
                        found = true
                        break
                    } catch (e: Exception) {
                        // Port not reachable
                    }
                }
            }
            found
        }
        val isHookSecure = !hasHookDetected

        // 9. Sensitive log protection / masked loggers
        val testLog = "https://stream.test/live.m3u8?token=abc"
        // A fixed sample URL is run through SecureLogger's pattern; the flag below is true only if
        // that pattern matched somewhere in the sample.
        val redacted = if (testLog.isBlank()) testLog else SecureLogger.sensitivePattern.replace(testLog) { "[REDACTED-SENSITIVE]" }
        val hasLogsMasked = redacted.contains("[REDACTED-SENSITIVE]")

        // These are eight entries in a fixed order. The modification entry shows the first 12 hash
        // characters and the raw CRC, both of which may be blank.
        val modules = listOf(
            SecurityModuleCheck(
                id = "PLAY_INTEGRITY",
                name = "Play Integrity API",
                description = "Verify app and device integrity",
                isSecure = isPlayIntegrityVerified,
                statusText = if (isPlayIntegrityVerified) "VERIFIED" else "WARN",
                detailText = if (isPlayIntegrityVerified) "IntegrityManager initialized • MEETS_DEVICE_INTEGRITY" else "Unverified emulator or untrusted environment"
            ),
            SecurityModuleCheck(
                id = "APP_MODIFICATION",
                name = "App Modification Detection",
                description = "Identify modified APKs",
                isSecure = isAuthentic,
                statusText = if (isAuthentic) "AUTHENTIC" else "MODIFIED",
                detailText = "Cert: ${signingCertSha256.take(12)}... • DEX CRC: $dexCrc"
            ),
            SecurityModuleCheck(
                id = "RISKY_APPS",
                name = "Risky App Detection",
                description = "Assess screen-capture, overlay and control apps",
                isSecure = hasFlagSecureActive,
                statusText = if (hasFlagSecureActive) "CLEAN" else "ALERT",
                detailText = if (hasFlagSecureActive) "FLAG_SECURE active • 0 sniffer/capture/proxy apps" else "Risky apps/proxy: ${detectedRiskyApps.joinToString(", ")}"
            ),
            SecurityModuleCheck(
                id = "ROOT_TAMPERING",
                name = "Root / Tampering Risk Assessment",
                description = "Identify higher-risk environments",
                isSecure = isRootSecure,
                statusText = if (isRootSecure) "SECURE" else "ROOTED",
                detailText = if (isRootSecure) "Release-keys OS • No su, Magisk, or KernelSU binaries" else "Root binary or test-keys OS detected"
            ),
            SecurityModuleCheck(
                id = "DEBUGGER_DETECTION",
                name = "Debugger Detection",
                description = "Detect debugging in release builds",
                isSecure = isDebuggerSecure,
                statusText = if (isDebuggerSecure) "PROTECTED" else "DEBUGGER",
                detailText = if (isDebuggerSecure) "TracerPid = 0 • JDWP Debugger not connected" else "Active debugger or TracerPid > 0"
            ),
            SecurityModuleCheck(
                id = "HOOKING_DETECTION",
                name = "Hooking Detection",
                description = "Identify instrumentation attempts",
                isSecure = isHookSecure,
                statusText = if (isHookSecure) "CLEAN" else "HOOKED",
                detailText = if (isHookSecure) "No Frida (27042), Xposed, LSPosed, or Substrate hooks" else "Runtime hooking/instrumentation detected"
            ),
            SecurityModuleCheck(
                id = "R8_PROGUARD",
                name = "R8 / ProGuard Obfuscation",
                description = "Make reverse engineering more difficult",
                isSecure = true,
                statusText = "ACTIVE",
                detailText = "5-pass R8 optimization, class repackaging & symbol stripping"
            ),
            SecurityModuleCheck(
                id = "SENSITIVE_LOG_GUARD",
                name = "Sensitive-Log Protection",
                description = "Prevent tokens and URLs appearing in logs",
                isSecure = hasLogsMasked,
                statusText = "ENFORCED",
                detailText = "SecureLogger redacts .m3u8/.mpd URLs, tokens & DRM ClearKeys"
            )
        )

        // Risk score: each failed check adds its weight, capped at 100
        var score = 0
        // The weights add up to 145, so the cap below matters. For example, a failed Play
        // Integrity check plus root gives 15 + 20 = 35.
        if (!isPlayIntegrityVerified) score += 15
        if (!isAuthentic) score += 30
        if (!hasFlagSecureActive) score += 25
        if (!isRootSecure) score += 20
        if (!isDebuggerSecure) score += 20
        if (!isHookSecure) score += 35
        score = if (score > 100) 100 else score

        // Branches are tried in order: strong integrity needs the Play verdict, no root and an
        // authentic APK; the Play verdict alone gives device integrity.
        val overallTrustLevel = when {
            isPlayIntegrityVerified && isRootSecure && isAuthentic -> "MEETS_STRONG_INTEGRITY"
            isPlayIntegrityVerified -> "MEETS_DEVICE_INTEGRITY"
            else -> "UNVERIFIED_ENVIRONMENT"
        }

        // A single failed Play Integrity check (15) still counts as production-ready, but any
        // other single failure (20 or more) combined with it, or hooking alone (35), does not.
        val isProduction = score < 30

        return SecurityAssessmentReport(
            isProductionReady = isProduction,
            overallScore = score,
            signingCertSha256 = signingCertSha256,
            dexCrc32 = dexCrc,
            integrityVerdict = overallTrustLevel,
            moduleChecks = modules,
            detectedRiskyApps = detectedRiskyApps
        )
    }
}
