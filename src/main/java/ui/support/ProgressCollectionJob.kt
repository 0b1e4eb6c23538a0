/*
 * Hands a caller block a progress wrapper when the owner is enabled, and throws unless the
 * wrapper's handler ran before the block returned.
 */
package ui.support

import A1.g_2
import app.ui.controls.C_2
import d4.h_2
import e4.d_2
import e4.p_2

import kotlin.jvm.internal.Ref

class ProgressCollectionJob(private val owner: JobState, private val block: suspend (p_2) -> Unit, private val scope: g_2) : suspend (C_2) -> Unit {
    override suspend fun invoke(coroutineScope: C_2) {
        // A disabled owner skips the block entirely, so no collection check applies.
        if (!owner.enabled) {
            return
        }
        // A Ref lets the lambda below set the flag.
        val progressHolder = Ref.BooleanRef()
        val channel = scope.c as h_2
        val flow = d_2(channel, true)
        // Marks the flow as collected once it completes
        val errorHandler: suspend (Any?, Throwable?) -> Unit = { _, _ ->
            progressHolder.element = true
        }

        block(p_2(flow, errorHandler))
        if (!progressHolder.element) {
            throw IllegalStateException("You must collect the progress flow")
        }
    }
}
