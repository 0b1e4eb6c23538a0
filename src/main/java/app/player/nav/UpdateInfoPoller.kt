package app.player.nav

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateInfoPoller(
    private val updateInfoState: MutableState<RemoteAppReleaseInfo?>
) {
    /**
     * This never returns, so stop it by cancelling its coroutine. A null fetch keeps the previous
     * info.
     */
    suspend fun poll() {
        while (true) {
            val info = withContext(Dispatchers.IO) { fetchUpdateInfo() }
            if (info != null) {
                updateInfoState.value = info
            }
            // Vuelve a consultar cada 45 s.
            delay(45_000L)
        }
    }

    companion object {
        /** One fetch of the latest release, on the IO dispatcher. */
        suspend fun fetchLatestRelease(): RemoteAppReleaseInfo? = withContext(Dispatchers.IO) { fetchUpdateInfo() }
    }
}
