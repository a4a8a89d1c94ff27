/*
 * Builds cropped-image URLs from a type, an id and a size. It appends a ten-character hex prefix
 * of a SHA-1 digest taken over the path plus a suffix constant.
 */
package app.ui.format

import java.security.MessageDigest

object ImageUrlBuilder {
    fun buildImageUrl(id: Int, type: String, width: Int, height: Int): String {
        val path = "$type/$id/cropped/${width}x${height}"
        // The URL carries a truncated SHA-1 of the path followed by a fixed salt.
        val hash = sha1Hex("$path$IMAGE_URL_HASH_SUFFIX").substring(0, SHA1_HEX_LENGTH)
        return "$IMAGE_URL_PREFIX$path/$hash/1"
    }

    private const val IMAGE_URL_PREFIX = "https://images.example/img/"
    private const val IMAGE_URL_HASH_SUFFIX = "<image-url-salt>"
    private const val SHA1_HEX_LENGTH = 10

    private val hexDigits = "0123456789abcdef".toCharArray()

    private fun sha1Hex(input: String): String {
        val digest = MessageDigest.getInstance("SHA-1")
        val bytes = input.toByteArray(Charsets.ISO_8859_1)
        // ISO_8859_1 encodes one byte per character, so input.length equals the byte count.
        digest.update(bytes, 0, input.length)
        return digest.digest().toHex()
    }

    private fun ByteArray.toHex(): String {
        val result = CharArray(size * 2)
        for (i in indices) {
            val v = this[i].toInt()
            // v is sign-extended, but the masks keep a single nibble each, so the indices stay
            // within 0..15. For example, byte -1 gives f and f.
            result[i * 2] = hexDigits[(v and 0xF0) ushr 4]
            result[i * 2 + 1] = hexDigits[v and 0x0F]
        }
        return String(result)
    }
}
