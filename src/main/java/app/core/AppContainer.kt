package app.core

import android.content.Context
import app.security.StreamServers
import com.allato.tv.data.repository.AppRepository

/**
 * The process's app-wide singletons, set up once from the application context: the repository's
 * persisted state and the stream servers' context. The shell calls init on composition, so a host
 * other than AllatoApplication still gets them.
 */
object AppContainer {
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            val appContext = context.applicationContext ?: context
            AppRepository.restoreState(appContext)
            StreamServers.setAppContext(appContext)
            initialized = true
        }
    }
}
