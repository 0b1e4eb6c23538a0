package B

/** String concatenation outline. */
object Z_2 {
    fun h(a: Any?, b: Any?, c: Any?): String = "$a$b$c"
}
