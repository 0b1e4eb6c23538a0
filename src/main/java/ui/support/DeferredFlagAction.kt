/*
 * A deferred callback that either sets a FlagTarget's flag and fires its listener, or runs a
 * function only when enabled.
 */
package ui.support

class DeferredFlagAction private constructor(private val kind: Int, private val enabled: Boolean, private val target: Any) : () -> Unit {
    /**
     * The kind value picks the branch in invoke: 0 for flag targets, 1 for functions.
     */
    constructor(target: FlagTarget, enabled: Boolean) : this(0, enabled, target)
    constructor(enabled: Boolean, target: () -> Unit) : this(1, enabled, target)

    override fun invoke() {
        when (kind) {
            // Stores the flag on the callback and notifies its change listener
            0 -> {
                val callback = target as FlagTarget
                callback.a = enabled
                val listener = callback.c
                if (listener != null) (listener as () -> Unit)()
            }
            else -> if (enabled) (target as () -> Unit)()
        }
    }
}
