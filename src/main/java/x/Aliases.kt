@file:Suppress("UNCHECKED_CAST")

package x

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

// foundation.pager names of the compiled pager code.

/**
 * The pager state rememberPagerState builds (the library's default one): G holds the page-count
 * provider, H is its Saver, j() the current page and j.b() whether a scroll is in progress.
 */
class d_2(currentPage: Int, currentPageOffsetFraction: Float, pageCount: () -> Int) :
    PagerState(currentPage, currentPageOffsetFraction) {
    val G = PageCount(pageCount)
    override val pageCount: Int get() = G.provider()
    fun j(): Int = currentPage
    val j: d_2 get() = this
    fun b(): Boolean = isScrollInProgress

    /** The page-count provider, written with setValue(provider) on every composition. */
    class PageCount(initial: () -> Int) {
        var provider by mutableStateOf(initial)
        fun setValue(value: Function0<*>) {
            provider = value as () -> Int
        }
    }

    companion object {
        val H: Saver<d_2, *> = listSaver(
            save = { listOf(it.currentPage, it.currentPageOffsetFraction.coerceIn(-0.5f, 0.5f), it.pageCount) },
            restore = { d_2(it[0] as Int, it[1] as Float) { it[2] as Int } },
        )
    }
}

/** rememberPagerState's initial-state lambda. */
class J_2(private val page: Int, private val offset: Float, private val pageCount: Function0<*>) : () -> d_2 {
    override fun invoke() = d_2(page, offset, pageCount as () -> Int)
}
