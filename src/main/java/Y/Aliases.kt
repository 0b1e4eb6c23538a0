/*
 * Exposes the Modifier companion, Composer.materialize and fixed Alignment values as members of
 * plain objects.
 */
package Y

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

/** The Modifier companion. */
object l_2 {
    val a: Modifier = Modifier
}

/** Composer.materialize. */
object a_2 {
    /**
     * Resolves composed modifier elements against the composer's current locals before the
     * modifier is set on a node.
     */
    fun d(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}

/** Alignment constants under their compiled names. */
object b_2 {
    val f: Alignment = Alignment.TopStart
    val i: Alignment = Alignment.CenterStart
    val p: Alignment.Vertical = Alignment.CenterVertically
    val r: Alignment.Horizontal = Alignment.CenterHorizontally
    val n: Alignment = Alignment.BottomEnd
}
