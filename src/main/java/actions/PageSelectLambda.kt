package actions

import androidx.compose.foundation.pager.PagerState
import app.home.ScrollToPageJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A carousel dot's click: scrolls the pager to the dot's page in [scope]. */
class PageSelectLambda(
    private val page: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        scope.launch { ScrollToPageJob(pagerState, page)(this) }
    }
}
