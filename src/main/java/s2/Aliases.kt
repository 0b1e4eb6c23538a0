package s2

/** kotlin.collections.plus(Map, Map) under its compiled name: a LinkedHashMap of both, the second winning. */
object y_2 {
    @JvmStatic
    fun E(first: Map<*, *>, second: Map<*, *>): LinkedHashMap<Any?, Any?> = LinkedHashMap<Any?, Any?>(first).apply { putAll(second) }
}
