@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Compiled names of foundation-layout modifiers, in the library's own package.

/** padding: i(all), j(horizontal, vertical), k(horizontal) (mask 2 leaves vertical at 0). */
object a_2 {
    fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    fun j(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)
    fun k(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier.padding(horizontal = horizontal.dp)
    fun l(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
}

/** BoxScopeInstance: align(modifier, alignment). */
object b_2 {
    val a = BoxScopeAlign

    object BoxScopeAlign {
        fun align(modifier: Modifier, alignment: Alignment): Modifier = with(BoxScopeInstance) { modifier.align(alignment) }
    }
}

/** Sizes: c FillWholeMaxSize, c(f) fillMaxWidth(f), d fillMaxWidth, e height, j size, m width. */
object c_2 {
    val c: FillElement = Modifier.fillMaxSize() as FillElement
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)
    fun d(modifier: Modifier): Modifier = modifier.fillMaxWidth()
    fun e(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    @JvmStatic
    fun j(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    fun m(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    val b: Modifier = Modifier.fillMaxHeight()
}
