package app.playback

import java.net.HttpURLConnection
import java.net.URL

/** Fetches a ClearKey licence (a JSON key set) from a licence URL with the config's headers. */
object ClearKeyLicenseFetcher {
    /** Returns the response body, or null when the server answers with a non-2xx status. */
    @JvmStatic
    fun fetchClearKeyLicense(url: String, headers: Map<String, String>): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            headers.forEach { (name, value) -> if (value.isNotBlank()) connection.setRequestProperty(name, value) }
            if (connection.responseCode !in 200..299) return null
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
