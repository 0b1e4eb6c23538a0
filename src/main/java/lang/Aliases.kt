package lang

object Unit {
    val INSTANCE = kotlin.Unit
}
