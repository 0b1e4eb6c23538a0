package components

/** One chip of a filter row: key is what the selection compares, label what the chip shows. */
data class FilterOption(val key: String, val label: String) {
    /** The chip content (app.home.HomeContentLambda kind 2) reads the key as id. */
    val id: String get() = key
}
