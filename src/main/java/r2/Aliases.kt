package r2

/** kotlin.Unit under its compiled name; `a` is its INSTANCE. */
object A_2 {
    @JvmField
    val a: Unit = Unit
}
