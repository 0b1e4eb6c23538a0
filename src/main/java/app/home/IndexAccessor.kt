package app.home

class IndexAccessor(
    val kind: Int,
    val items: List<*>,
) : (Any?) -> Any? {

    override fun invoke(index: Any?): Any? {
        // Every kind reads the element at the index and reports no content type
        items[(index as Number).toInt()]
        // The read still throws for an index outside the list, even though its value is discarded.
        return null
    }
}
