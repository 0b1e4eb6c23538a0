package app.context.elements

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import java.util.concurrent.atomic.AtomicReference

/**
 * Each call runs action with fresh state and cancels the run it replaces.
 */
internal suspend fun CoroutineScope.collectLatestValue(
    stateFactory: Function1<CoroutineScope, Any?>,
    latest: AtomicReference<ItemRow?>,
    action: suspend (Any?) -> Any?
): Any? {
    val entity = ItemRow((this).coroutineContext.job, stateFactory(this))
    // This run is published before the old one is cancelled and awaited.
    val prevValue = latest.getAndSet(entity)
    // The previous run is cancelled and awaited before the new one starts
    (prevValue)?.payload?.cancelAndJoin()
    try {
        return action(entity.value)
    } finally {
        // Clear the reference only while it still points at this run
        while (!latest.compareAndSet(entity, null) && latest.get() === entity) {
        }
    }
}
