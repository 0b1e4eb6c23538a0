package app.fn

/**
 * Shared stateless function object for call sites that need a supplier returning null.
 */
object NullSupplier : () -> Any? {
    override fun invoke(): Any? = null   // always null
}
