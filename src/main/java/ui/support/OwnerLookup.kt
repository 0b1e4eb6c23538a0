/*
 * Resolves the nearest D_2 owner from the composition local, then the view hierarchy, then the
 * context chain, keeping the first found.
 */
package ui.support

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

import c.D_2
import c.E_2

object OwnerLookup {
    /**
     * The null default lets an unset local fall through to the later lookups.
     */
    val OwnerLocal = compositionLocalOf(defaultFactory = NullReturningAction)

    @Composable
    fun resolveOwner(): D_2? {
        var owner = OwnerLocal.current
        if (owner == null) {
            val view: View = LocalView.current
            // Steps lazily from the current view with E_2.h and takes the first view accepted by
            // E_2.i.
            owner = generateSequence(view, E_2.h as (View) -> View?).filter(E_2.i as (View) -> Boolean).firstOrNull() as D_2?
        }
        if (owner == null) {
            var context: Context? = LocalContext.current
            // Unwraps context wrappers until one of them is an owner
            while (true) {
                // Any non-wrapper context, reached first or after unwrapping, ends the search with
                // null.
                if (context !is ContextWrapper) {
                    context = null
                    break
                }
                if (context is D_2) break
                context = context.baseContext
            }
            owner = context as D_2?
        }
        return owner
    }
}
