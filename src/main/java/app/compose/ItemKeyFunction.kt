package app.compose

/** The key adapter of items(list, key): index -> selector(items[index]). */
class ItemKeyFunction(
    private val selector: (Any?) -> Any,
    private val items: List<*>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}
