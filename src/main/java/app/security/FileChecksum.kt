/*
 * Checks a file's contents against an expected SHA-256 hex string, returning false for a missing
 * file or malformed expectation instead of throwing.
 */
package app.security

import java.io.File
import java.security.MessageDigest

object FileChecksum {
  private val sha256HexPattern = Regex("^[0-9a-fA-F]{64}$")

  fun verifyFileSha256(file: File, expectedSha256Hex: String): Boolean {
    if (!file.exists() || !file.isFile) return false

    val normalizedExpected = expectedSha256Hex.trim().lowercase()
    // The expected value must be exactly 64 hex digits after trimming.
    if (!sha256HexPattern.matches(normalizedExpected.trim())) return false

    val digest = MessageDigest.getInstance("SHA-256")
    file.inputStream().buffered().use { input ->
      val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
      var bytesRead = input.read(buffer)
      // read returns -1 at end of stream, which ends the loop.
      while (bytesRead > 0) {
        digest.update(buffer, 0, bytesRead)
        bytesRead = input.read(buffer)
      }
    }

    val actualSha256 = digest.digest().joinToString("") { byte -> "%02x".format(byte) }.lowercase()
    // Both sides are lowercase hex, so an uppercase expected hash still matches.
    return MessageDigest.isEqual(
      actualSha256.toByteArray(Charsets.UTF_8),
      normalizedExpected.toByteArray(Charsets.UTF_8)
    )
  }
}
