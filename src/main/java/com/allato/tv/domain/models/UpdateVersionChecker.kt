/*
 * Checks a release against the installed build, stopping with a no-update result at the first
 * failed check, and formats byte counts as megabytes.
 */
package com.allato.tv.domain.models

object UpdateVersionChecker {
    fun evaluateRelease(
        installedVersionCode: Int,
        installedPackageId: String,
        latestRelease: AppReleaseDto?,
        dismissedVersionCodes: Set<Int> = emptySet()
    ): UpdateEvaluationResult {
        if (latestRelease == null || !latestRelease.status.equals("PUBLISHED", ignoreCase = true)) {
            return UpdateEvaluationResult(
                updateAvailable = false,
                isMandatoryUpdate = false,
                shouldShowDialog = false
            )
        }

        // Package ids are compared after trimming surrounding whitespace.
        if (latestRelease.packageId.trim() != installedPackageId.trim()) {
            return UpdateEvaluationResult(
                updateAvailable = false,
                isMandatoryUpdate = false,
                shouldShowDialog = false
            )
        }

        // An equal or older release still comes back attached, unlike the two checks above.
        if (latestRelease.versionCode <= installedVersionCode) {
            return UpdateEvaluationResult(
                updateAvailable = false,
                isMandatoryUpdate = false,
                shouldShowDialog = false,
                release = latestRelease
            )
        }

        val mandatory = latestRelease.isMandatory || installedVersionCode < latestRelease.minSupportedVersionCode
        val dismissed = dismissedVersionCodes.contains(latestRelease.versionCode)
        // A mandatory update always shows the dialog, even if its version code was dismissed; e.g.
        // installed 5 with minSupportedVersionCode 7 makes it mandatory.
        val shouldShow = mandatory || !dismissed

        return UpdateEvaluationResult(
            updateAvailable = true,
            isMandatoryUpdate = mandatory,
            shouldShowDialog = shouldShow,
            release = latestRelease
        )
    }

    fun formatFileSize(bytes: Long): String {
        if (bytes <= 0) {
            return "0 MB"
        }
        // Uses binary megabytes, so 1,572,864 bytes gives 1.5 MB, and the US locale keeps the dot
        // as the decimal separator.
        val mb = bytes / (1024.0 * 1024.0)
        return String.format(java.util.Locale.US, "%.1f MB", mb)
    }
}
