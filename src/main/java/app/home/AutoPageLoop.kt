package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import x.F_2
import x.d_2

class AutoPageLoop(
    private val events: List<*>,
    private val pagerState: d_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No rotation for a single page or when started while the pager is scrolling
        if (events.size <= 1 || pagerState.j.b()) {
            return
        }
        while (true) {
            // The loop runs until its coroutine is cancelled. Cancellation can happen during this
            // delay.
            delay(4500L)
            // The next page wraps to the start. With 3 events, page 2 is followed by page 0.
            val nextPage = (pagerState.j() + 1) % events.size
            F_2.g(pagerState, nextPage)
        }
    }
}
