package app.security

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ShieldInitializer {
/**
 * Runs the security shield start-up work on Dispatchers.IO.
 */
suspend fun initialize(context: Context) {
    // Start-up work runs off the caller's thread, and the caller suspends until it finishes.
    withContext(Dispatchers.IO) {
        runShieldStartup(context)
    }
}
}
