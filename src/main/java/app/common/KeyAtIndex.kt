package app.common

/** The key of a lazy list's item: the selector applied to the list's element at the index. */
class KeyAtIndex(
    private val selector: (Any?) -> Any?,
    private val items: List<*>,
    private val kind: Int,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])!!
}
