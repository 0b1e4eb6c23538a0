package k3

/** Merged static helpers of the compiled code; F is kotlin.ResultKt.throwOnFailure. */
object b_2 {
    @JvmStatic
    fun F(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }
}
