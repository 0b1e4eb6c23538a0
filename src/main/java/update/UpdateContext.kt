package update

import android.content.Context
import app.update.UpdateDownloadState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The in-app update's holder: the application context and the download state that the update
 * dialog shows and the downloader writes. Also imported as B.UpdateContext and app.core.UpdateContext.
 */
class UpdateContext(val context: Context) {
    internal val downloadState = MutableStateFlow(UpdateDownloadState())

    /** The running update download, so that Cancel can stop it. */
    internal var downloadJob: Job? = null
}
