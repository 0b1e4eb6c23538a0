package app.security

import android.content.Context

/**
 * The shield's start-up work: read (or create) this installation's security profile and pending
 * message, then scan the device and report what it finds.
 */
internal suspend fun runShieldStartup(context: Context) {
    fetchSecurityStatus(SecurityUtils.getInstallationId(context), false, context)
    SecurityScanner(context).startScan()
}
