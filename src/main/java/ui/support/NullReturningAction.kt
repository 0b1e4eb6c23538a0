/*
 * Shared function object that always returns null, used as a default.
 */
package ui.support

import c.D_2

object NullReturningAction : () -> D_2? {
    override fun invoke(): D_2? {
        return null
    }
}
