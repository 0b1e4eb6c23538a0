@file:Suppress("UNCHECKED_CAST")

package r0

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

/** Modifier.pointerInput(key, block). */
object x_2 {
    fun a(modifier: Modifier, key: Any?, block: Function2<Any?, Any?, Any?>): Modifier =
        modifier.pointerInput(key, block as suspend PointerInputScope.() -> Unit)
}

/** The pointer input scope of the progress bar (its tap-to-seek); o = its size packed as (width shl 32) or height. */
typealias D_2 = PointerInputScope

val PointerInputScope.o: Long get() = (size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)
