// Stand-in for the stream and licence servers the playback configs point at (part of the backend
// stand-in, see BackendStandIn): /streams/<name>/index.m3u8 is an HLS media playlist of two-second
// packed-audio (ADTS) segments /streams/<name>/seg<n>.aac, each computed from its index (an ID3
// timestamp, then silent AAC frames); a name starting with "missing" has no stream (404).
// /license/clearkey answers with the ClearKey key set of the seed table clearkey_keys and records
// each request's headers in the table license_requests.
package standin

import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.util.Base64

object StreamRoutes {
    const val SEGMENTS = 30
    const val SEGMENT_SECONDS = 2
    private const val FRAMES_PER_SEGMENT = 86 // 1024 samples at 44.1 kHz each: about 2 s

    fun install(standIn: BackendStandIn) {
        standIn.route("/streams/") { ex -> stream(standIn, ex) }
        standIn.route("/license/clearkey") { ex -> licence(standIn, ex) }
    }

    private fun stream(standIn: BackendStandIn, ex: HttpExchange) {
        val parts = ex.requestURI.path.removePrefix("/streams/").split('/')
        if (parts.size != 2 || parts[0].startsWith("missing")) return standIn.reply(ex, 404, "no such stream", "text/plain")
        val file = parts[1]
        if (file == "index.m3u8") {
            val lines = listOf("#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:$SEGMENT_SECONDS", "#EXT-X-MEDIA-SEQUENCE:0") +
                (0 until SEGMENTS).flatMap { listOf("#EXTINF:$SEGMENT_SECONDS.0,", "seg$it.aac") } + "#EXT-X-ENDLIST"
            return standIn.reply(ex, 200, lines.joinToString("\n", postfix = "\n"), "application/vnd.apple.mpegurl")
        }
        val index = file.removePrefix("seg").removeSuffix(".aac").toIntOrNull()
        if (index == null || index !in 0 until SEGMENTS) return standIn.reply(ex, 404, "no such segment", "text/plain")
        val bytes = segment(index)
        ex.responseHeaders.set("Content-Type", "audio/aac")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** An ID3 PRIV transport-stream timestamp (90 kHz) followed by ADTS frames (AAC LC, 44.1 kHz, mono). */
    private fun segment(index: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val timestamp = index.toLong() * SEGMENT_SECONDS * 90_000L
        val owner = "com.apple.streaming.transportStreamTimestamp".toByteArray() + byteArrayOf(0)
        val priv = owner + ByteArray(8) { ((timestamp shr (56 - 8 * it)) and 0xFF).toByte() }
        val frame = "PRIV".toByteArray() + syncSafe(priv.size) + byteArrayOf(0, 0) + priv
        out.write("ID3".toByteArray() + byteArrayOf(4, 0, 0) + syncSafe(frame.size) + frame)
        val payload = byteArrayOf(0x00, 0xC8.toByte(), 0x00, 0x80.toByte(), 0x23, 0x80.toByte())
        val length = 7 + payload.size
        repeat(FRAMES_PER_SEGMENT) {
            out.write(
                byteArrayOf(
                    0xFF.toByte(), 0xF1.toByte(), ((1 shl 6) or (4 shl 2)).toByte(),
                    ((1 shl 6) or ((length shr 11) and 3)).toByte(), ((length shr 3) and 0xFF).toByte(),
                    (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte(),
                ),
            )
            out.write(payload)
        }
        return out.toByteArray()
    }

    private fun syncSafe(n: Int) =
        byteArrayOf(((n shr 21) and 0x7F).toByte(), ((n shr 14) and 0x7F).toByte(), ((n shr 7) and 0x7F).toByte(), (n and 0x7F).toByte())

    private fun licence(standIn: BackendStandIn, ex: HttpExchange) {
        val headers = ex.requestHeaders.entries.associate { (name, values) -> name to values.joinToString(",") }
        standIn.insert("license_requests", mapOf("path" to ex.requestURI.toString(), "headers" to kotlinx.serialization.json.JsonObject(
            headers.mapValues { kotlinx.serialization.json.JsonPrimitive(it.value) },
        )))
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val keys = standIn.rows("clearkey_keys").joinToString(",") { row ->
            val kid = row["kid"].toString().trim('"')
            val key = row["key"].toString().trim('"')
            """{"kty":"oct","kid":"${encoder.encodeToString(hex(kid))}","k":"${encoder.encodeToString(hex(key))}"}"""
        }
        standIn.reply(ex, 200, """{"keys":[$keys],"type":"temporary"}""")
    }

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
