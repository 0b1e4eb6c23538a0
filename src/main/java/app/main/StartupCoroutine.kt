/*
 * Runs the start-up sync as a hand-written coroutine: start wraps a fresh instance in
 * suspendCoroutine, and invokeSuspend passes SportsEventSync(2, null) with Dispatchers.IO and this
 * continuation to E_2.J. If that call suspends, COROUTINE_SUSPENDED is returned and a later resume
 * enters label 1, finishing with Unit.
 */
package app.main

import Y1.SportsEventSync
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StartupCoroutine(arity: Int, completion: Continuation<Any?>?) : x2.i_2(arity, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        // create ignores value and always uses arity 2, the same arity start passes.
        return StartupCoroutine(2, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as StartupCoroutine).invokeSuspend(Unit)

    // label 0 starts the work, label 1 resumes after it suspended.
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                k3.b_2.F(result)
                // Set before the call so a resume after suspension lands in branch 1 rather than
                // restarting the sync.
                this.label = 1
                val outcome = app.ui.controls.E_2.J(Dispatchers.IO, SportsEventSync(2, null), this)
                if (outcome === suspended) return suspended
            }
            1 -> k3.b_2.F(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    companion object {
        /** Runs the start-up sync and returns when it has ended. */
        suspend fun start() {
            suspendCoroutine<Any?> { cont ->
                val outcome = StartupCoroutine(2, null).invoke(null, cont)
                if (outcome !== COROUTINE_SUSPENDED) cont.resume(outcome)
            }
        }
    }
}
