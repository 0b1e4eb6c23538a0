package com.allato.tv

import android.app.Application
import com.allato.tv.data.repository.AppRepository
import guard.SecurityGuard
import app.security.StreamServers

class AllatoApplication : Application() {
    override fun onCreate() {
        // This runs once per process, before any activity. MainActivity repeats the guard install
        // and the state restore.
        super.onCreate()
        
        // Install the security guard
        SecurityGuard.install(this)
        
        // Restore repository state as early as possible in the process lifecycle
        AppRepository.restoreState(this)
        
        // Hand the application context to the stream servers.
        StreamServers.setAppContext(this)
    }
}
