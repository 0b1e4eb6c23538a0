package X3

/** kotlin.text.StringsKt's isBlank under its compiled name. */
object n_2 {
    @JvmStatic
    fun H0(value: CharSequence): Boolean = value.isBlank()
}

/** kotlin.text.StringsKt's equals(other, ignoreCase) under its compiled name. */
object u_2 {
    @JvmStatic
    fun m0(value: String?, other: String?, ignoreCase: Boolean): Boolean = value.equals(other, ignoreCase)
}
