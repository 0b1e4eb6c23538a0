package x2

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The shape of a compiled suspend lambda (kotlin's SuspendLambda, which is internal to the
 * standard library): invoke() creates a fresh instance and runs invokeSuspend from label 0; when a
 * call inside suspends, the instance itself is the continuation that is resumed. The result passed
 * to invokeSuspend is the boxed kotlin.Result (k3.b_2.F rethrows its failure) or Unit at the start.
 */
abstract class i_2(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    abstract fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion!!.context

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result)
        } catch (t: Throwable) {
            completion!!.resumeWith(Result.failure(t))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion!!.resumeWith(Result.success(outcome))
    }
}
