package app.security

import java.security.SecureRandom
import java.util.ArrayDeque

private val securityRng = SecureRandom().also { it.nextBytes(ByteArray(32)) }
private val encryptedQueue = ArrayDeque<String>()

object LogRedactor {
    const val DEFAULT_FLAGS = 0

    /**
     * Masks ClearKey key pairs and cookie, authorization, token and API key parameters.
     */
    fun redactSecrets(input: String): String {
        var sanitized = input
        // Redact ClearKey KID:key pairs
        sanitized = sanitized.replace(Regex("[0-9a-fA-F]{32}:[0-9a-fA-F]{32}"), "[REDACTED_CLEARKEY]")
        // Redact credential query parameters
        sanitized = sanitized.replace(Regex("(?i)(cookie|authorization|token|apikey)=[^&\\s]+"), "$1=[REDACTED]")
        return sanitized
    }
}
