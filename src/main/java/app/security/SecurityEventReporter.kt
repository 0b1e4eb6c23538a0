package app.security

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Where TamperReporter reports a found violation: the detail goes into the local integrity log
 * (redacted and trimmed by writeIntegrityLog).
 */
object SecurityEventReporter {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun send(detail: String, context: Context) {
        writeIntegrityLog(detail, context)
    }
}
