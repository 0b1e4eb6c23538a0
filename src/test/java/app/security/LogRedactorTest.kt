/*
 * Checks LogRedactor.redactSecrets on one line that mixes a colon-joined hex key pair, credential
 * query parameters and key=value settings. Each secret must be replaced in place, while quality=hd
 * and the rest of the line stay as they were.
 */
package app.security

import org.junit.Assert.assertEquals
import org.junit.Test

class LogRedactorTest {
    @Test
    fun hidesClearKeyPairsAndCredentialParameters() {
        val pair = "0123456789abcdef0123456789abcdef:FEDCBA9876543210FEDCBA9876543210"
        val line = "keys $pair url https://h/live.m3u8?token=s3cr3t&Cookie=c1&quality=hd apikey=k1 Authorization=Bearer"
        assertEquals(
            "keys [REDACTED_CLEARKEY] url https://h/live.m3u8?token=[REDACTED]&Cookie=[REDACTED]&quality=hd apikey=[REDACTED] Authorization=[REDACTED]",
            LogRedactor.redactSecrets(line),
        )
    }
}
