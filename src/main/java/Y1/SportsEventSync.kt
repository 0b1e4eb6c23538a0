package Y1

import com.allato.tv.data.repository.AppRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up sync that app.main.StartupCoroutine runs on the IO dispatcher: the first refresh of
 * events, channels, categories, app config and the device session from the backend. A failed
 * refresh leaves the state that restoreState brought back. The constructor keeps the compiled
 * call's shape (arity, completion); neither is needed here.
 */
class SportsEventSync(arity: Int, completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            AppRepository.refreshFromServer()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The periodic sync tries again.
        }
    }
}
