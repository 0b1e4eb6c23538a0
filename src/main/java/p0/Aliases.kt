@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package p0

import M.runOn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.vector.ImageVector

/** rememberSaveable(inputs, saver, init) on an explicit composer. */
object d_2 {
    fun z(inputs: Array<Any?>, saver: Saver<*, *>, init: Function0<*>, composer: Composer, changed: Int, default: Int): Any =
        runOn(composer) { rememberSaveable(*inputs, saver = saver as Saver<Any, Any>, init = init as () -> Any) }

    /** Cached icons: Filled.FastRewind (a), Filled.Lock (b), Filled.Settings (c). */
    @JvmField
    var a: ImageVector? = null

    @JvmField
    var b: ImageVector? = null

    @JvmField
    var c: ImageVector? = null
}
