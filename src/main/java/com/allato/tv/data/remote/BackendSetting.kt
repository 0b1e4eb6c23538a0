package com.allato.tv.data.remote

/**
 * The one setting for the backend (a PostgREST API under baseUrl/rest/v1): its base URL and its
 * public key, sent as the apikey and Bearer headers. Both are blank unless the JVM properties
 * allato.backend.url / allato.backend.key give them; blank means no backend, and every caller
 * skips its request as it does for a blank URL.
 */
object BackendSetting {
    @Volatile
    var baseUrl: String = System.getProperty("allato.backend.url", "")

    @Volatile
    var apiKey: String = System.getProperty("allato.backend.key", "")
}
