package app.home

import kotlinx.coroutines.CoroutineScope
import x.F_2
import x.d_2

class ScrollToPageJob(
    private val pagerState: d_2,
    private val page: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This makes the same page-change call the auto loop uses; the scope is not used.
        F_2.g(pagerState, page)
    }
}
