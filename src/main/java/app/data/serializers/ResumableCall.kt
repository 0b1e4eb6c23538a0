/*
 * Resuming stores the incoming Result, sets the sign bit of resumeState while keeping its lower
 * bits, and calls refreshChannels again with this same object, whose fields persist between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.data.serializers

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.x_2

// Continuation state of SportsStreamRepository.refreshChannels.
class ResumableCall : ContinuationImpl {

    var position: Long = 0

    var items: List<*>? = null

    var cursor: x_2? = null

    var result: Any? = null

    var resumeState: Int = 0

    val owner: SportsStreamRepository

    constructor(owner: SportsStreamRepository, completion: Continuation<Any?>?) : super(completion) {
        this.owner = owner
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        resumeState = resumeState or Int.MIN_VALUE
        return owner.refreshChannels(this)
    }
}
