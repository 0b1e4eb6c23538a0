/*
 * Runs an app update as a hand-written coroutine state machine: invoke makes a fresh instance
 * bound to the same context and release and runs invokeSuspend. On its first pass that hands an
 * UpdateDownloader to E_2.J with Dispatchers.IO and this continuation; if the call suspends,
 * COROUTINE_SUSPENDED is returned and a later resume enters label 1, finishing with Unit.
 */
package app.main

import update.UpdateContext
import com.allato.tv.domain.models.AppReleaseDto
import app.update.UpdateDownloader
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

class AppUpdateCoroutine(
    val updateContext: UpdateContext,
    val release: AppReleaseDto,
    completion: Continuation<Any?>?
) : x2.i_2(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        // The new instance starts at label 0 and ignores value, so each invoke runs a fresh
        // download attempt.
        return AppUpdateCoroutine(updateContext, release, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as AppUpdateCoroutine).invokeSuspend(Unit)

    // label 0 starts the download, label 1 resumes after it suspended.
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                k3.b_2.F(result)
                // The label is set before the call, so a resume after suspension takes branch 1
                // instead of starting the download again.
                this.label = 1
                val outcome = app.ui.controls.E_2.J(Dispatchers.IO, UpdateDownloader(updateContext, release, null), this)
                if (outcome === suspended) return suspended
            }
            1 -> k3.b_2.F(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
