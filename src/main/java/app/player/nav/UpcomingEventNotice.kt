/*
 * Shows a one-button alert for an upcoming event, looking the event up by id in the repository's
 * current list; both a dismiss request and OK call onDismiss.
 */
package app.player.nav

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.allato.tv.data.repository.AppRepository

/** The notice shown instead of the player when an upcoming event is opened (PlayerNavAction). */
@Composable
fun UpcomingEventNotice(eventId: String, onDismiss: () -> Unit) {
    // Reads the flow's value once instead of collecting it; an id missing from the list gives null
    // and the generic text.
    val event = AppRepository.eventsFlow.value.find { it.id == eventId }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text("Upcoming event") },
        text = {
            Text(
                if (event == null) "This event has not started yet."
                else "${event.title} has not started yet. It starts at ${event.startTimeIst}.",
            )
        },
    )
}
