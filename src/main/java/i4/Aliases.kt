package i4

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The IO dispatcher under its compiled name: g is Dispatchers.IO. */
object d_2 {
    @JvmField
    val g: CoroutineDispatcher = Dispatchers.IO
}
