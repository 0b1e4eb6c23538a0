/*
 * Suspending job that stores a new enabled state on JobState, then fires its callback.
 */
package ui.support

import app.ui.controls.C_2

class EnabledUpdateJob(private val owner: JobState, private val enabled: Boolean) : suspend (C_2) -> Unit {
    override suspend fun invoke(coroutineScope: C_2) {
        // Only turning off an enabled owner touches the holder.
        if (!this.enabled && owner.enabled) {
            owner.holder?.e()
        }
        owner.enabled = enabled
        val listener = owner.callback
        if ( listener != null ) ( listener as () -> Unit )()
    }
}
