package app.security

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext

/**
 * Shows the pending in-app security message (messageState) over the app. It is marked read as it
 * is shown, so fetchSecurityStatus skips it from then on; "OK" closes it.
 */
@Composable
fun SecurityMessageDialog() {
    val context = LocalContext.current
    val message by SecurityUtils.messageState.collectAsState()
    val shown = message ?: return
    LaunchedEffect(shown.id) { markSecurityMessageRead(context, shown.id) }
    val close = { SecurityUtils.messageState.compareAndSet(shown, null); Unit }
    AlertDialog(
        onDismissRequest = close,
        confirmButton = { TextButton(onClick = close) { Text("OK") } },
        title = { Text(shown.title) },
        text = { Text(shown.message) },
    )
}

/** Adds the message id to the read set that fetchSecurityStatus reads. */
fun markSecurityMessageRead(context: Context, id: String) {
    val prefs = context.getSharedPreferences("allato_shield_prefs", Context.MODE_PRIVATE)
    val read = prefs.getStringSet("read_sec_msg_ids", emptySet()).orEmpty() + id
    prefs.edit().putStringSet("read_sec_msg_ids", read).apply()
}
