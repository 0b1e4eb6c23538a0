/*
 * Checks a downloaded APK file against this app: its manifest must parse, name the running package
 * and carry the expected version code. The first check that fails returns an invalid Inspection
 * with a reason that can be shown to the user.
 */
package app.apk

import android.content.Context
import android.os.Build
import java.io.File

/** Reads a downloaded APK's manifest and checks that it is the expected build of this app. */
object ApkInspector {
    data class Inspection(val isValid: Boolean, val errorReason: String? = null)

    fun verifyPackageIdentity(context: Context, apkFile: File, expectedVersionCode: Int): Inspection {
        /**
         * Any exception while parsing, or a null result, counts as an unreadable file.
         */
        val archive = try {
            context.packageManager.getPackageArchiveInfo(apkFile.path, 0)
        } catch (e: Exception) {
            null
        } ?: return Inspection(false, "Downloaded file is not a readable APK.")
        if (archive.packageName != context.packageName) {
            return Inspection(false, "APK package ${archive.packageName} does not match ${context.packageName}.")
        }
        /**
         * On API 28 and later, longVersionCode is narrowed to Int for the comparison; older APIs
         * use the deprecated versionCode.
         */
        val versionCode = if (Build.VERSION.SDK_INT >= 28) archive.longVersionCode.toInt() else @Suppress("DEPRECATION") archive.versionCode
        if (versionCode != expectedVersionCode) {
            return Inspection(false, "APK version code $versionCode does not match release $expectedVersionCode.")
        }
        return Inspection(true)
    }
}
