// The short names that diskcache/DiskCache.kt gives okio's ByteString and its members (okio is
// served: this hands on to it).
package okio

import okio.ByteString.Companion.encodeUtf8

class h_2(private val bytes: ByteString) {
    /** The SHA-256 of these bytes. */
    fun I(): h_2 = h_2(bytes.sha256())

    /** These bytes in lower-case hex. */
    fun t(): String = bytes.hex()

    companion object {
        /** The UTF-8 bytes of [text]. */
        @JvmStatic
        fun d(text: String): h_2 = h_2(text.encodeUtf8())
    }
}
