/*
 * Turns a call that carries every HorizontalPager argument, plus a composer and change flags, into
 * a plain HorizontalPager call made through runOn with the given composer. Only state, modifier
 * and pageContent reach the pager; every other argument is accepted and dropped, so the pager uses
 * its own defaults for them.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package k1

import M.runOn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** HorizontalPager(state, modifier, pageContent) on an explicit composer; the other arguments are its defaults. */
object c_2 {
    /**
     * The order and count of these parameters make up the signature callers bind to, so the unused
     * ones cannot be removed or reordered without changing every call.
     */
    fun a(
        beyondViewportPageCount: Int, pageSpacing: Int, changed: Int, changed1: Int, contentPadding: Any?, composer: Composer,
        pageContent: Any, pageSize: Any?, modifier: Modifier, flingBehavior: Any?, key: Any?, nestedScroll: Any?,
        alignment: Any?, state: PagerState, snapPosition: Any?, reverseLayout: Boolean, userScrollDisabled: Boolean,
    ) = runOn(composer) {
        // pageContent arrives as Any and is cast unchecked to the pager's page lambda, so a value
        // of another type is not caught here.
        HorizontalPager(state = state, modifier = modifier, pageContent = pageContent as @Composable PagerScope.(Int) -> Unit)
    }
}
