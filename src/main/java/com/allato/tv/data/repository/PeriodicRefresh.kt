package com.allato.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Periodic refresh loop: refreshes once, then again every 30 seconds forever.
 */
suspend fun CoroutineScope.refreshPeriodically() {
    // Initial refresh.
    AppRepository.refreshFromServer()
    while (true) {
        // delay is cancellable, so cancelling the calling coroutine ends this loop.
        delay(30_000)
        AppRepository.refreshFromServer()
    }
}
