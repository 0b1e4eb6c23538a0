/*
 * When enabled, passes the scope and a CollectBlock holding block and playerState to a1_2.d. When
 * disabled, it returns at once and does nothing.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import q.a1_2

internal class PlaybackStateCollector(
    private val enabled: Boolean,
    private val block: (Any?) -> Any?,
    private val playerState: MutableIntState,
) : suspend (r0.D_2) -> Unit {
    override suspend fun invoke(scope: r0.D_2) {
        if (!enabled) {
            return
        }
        a1_2.d(scope, CollectBlock(block, playerState, 4))
    }
}
