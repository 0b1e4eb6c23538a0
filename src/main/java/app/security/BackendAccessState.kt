/*
 * Carries account status, block and restriction details with remaining seconds, plus warning
 * display and continue flags.
 */
package app.security

data class BackendAccessState(
    val accountStatus: String,
    val blockedReason: String,
    val restrictionReason: String,
    val restrictionExpiresAtUtc: String,
    val remainingRestrictionSeconds: Long,
    val showLowConfidenceWarning: Boolean,
    val warningMessage: String,
    val allowContinueOnWarning: Boolean
)
