package app.home

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoPageLoop(
    private val events: List<*>,
    private val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // No rotation for a single page or when started while the pager is scrolling
        if (events.size <= 1 || pagerState.isScrollInProgress) {
            return
        }
        while (true) {
            // The loop runs until its coroutine is cancelled. Cancellation can happen during this
            // delay.
            delay(4500L)
            // The next page wraps to the start. With 3 events, page 2 is followed by page 0.
            val nextPage = (pagerState.currentPage + 1) % events.size
            pagerState.animateScrollToPage(nextPage)
        }
    }
}
