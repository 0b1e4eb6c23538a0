/*
 * Holds one integrity assessment: readiness flag, overall score, signing and dex fingerprints,
 * per-module checks and risky apps found, plus device and Android descriptions taken from Build
 * unless given.
 */
package app.security

import android.os.Build

/** What IntegrityReportBuilder finds; SecurityAuditLogUploader sends it to security_audit_logs. */
data class SecurityAssessmentReport(
    val isProductionReady: Boolean,
    val overallScore: Int,
    val signingCertSha256: String,
    val dexCrc32: String,
    val integrityVerdict: String,
    val moduleChecks: List<SecurityModuleCheck>,
    val detectedRiskyApps: List<String>,
    val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}",
    val androidVersion: String = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
    val appVersion: String = "1.5.4 (154)",
)

/**
 * One module's result: isSecure carries the verdict, while statusText and detailText are text for
 * display.
 */
data class SecurityModuleCheck(
    val id: String,
    val name: String,
    val description: String,
    val isSecure: Boolean,
    val statusText: String,
    val detailText: String,
)
