/*
 * Sets a non-null label back to null after 1.5 seconds; a null label returns at once.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.clearAfterDelay(label: MutableState<String?>) {
    if (label.value != null) { delay(1500); label.value = null }
}
