/*
 * Builds signed cover image URLs from a path made of content type, document id, crop mode and
 * scaled size, followed by the first ten hex digits of that path's SHA-1. buildUrl is the only
 * public entry point: buildPathSegment forms the path, and sha1Hex with toHex turns it into a
 * lowercase digest.
 */
package app.mapping2

import app.model.ContentType
import java.security.MessageDigest
import java.nio.charset.StandardCharsets

fun isDocument(type: ContentType): Boolean = type == ContentType.DOCUMENT

private fun buildPathSegment(
    documentId: Int,
    documentType: ContentType,
    scale: Float,
    width: Int,
    height: Int,
    overrideCroppedToFillSize: Boolean,
    overrideCropToRectangular: Boolean,
    noCrop: Boolean
): String {
    val contentType = when (documentType) {
        ContentType.BOOK_EXCERPT -> ""
        ContentType.BOOK -> ""
        ContentType.AUDIOBOOK -> ""
        ContentType.DOCUMENT -> ""
        ContentType.BOOK_UNAVAILABLE -> ""
        ContentType.PODCAST_SERIES -> ""
        ContentType.PODCAST_EPISODE -> ""
        ContentType.ARTICLE -> ""
        ContentType.PUBLICATION_ISSUE -> ""
        ContentType.SONGBOOK -> ""
        ContentType.SONG -> ""
    }

    // Sizes are scaled and then truncated, so width 100 at scale 1.5 gives 150 and width 101 at
    // scale 0.5 gives 50.
    val scaledWidth = (width * scale).toInt()
    val scaledHeight = (height * scale).toInt()

    // The order of checks sets precedence: the rectangular override beats both noCrop and the
    // article case, and both of those beat the fill-size override.
    val cropString = if (overrideCropToRectangular) {
        "cropped"
    } else if (noCrop || documentType == ContentType.ARTICLE) {
        "croppedn"
    } else if (overrideCroppedToFillSize) {
        ""
    } else {
        "original/fit_to_size"
    }

    return (
            "$contentType/${documentId}/${cropString}/" +
                    "${scaledWidth}${scaledHeight}"
            )
}

fun buildUrl(
    documentId: Int,
    documentType: ContentType,
    scale: Float,
    width: Int,
    height: Int,
    overrideCroppedToFillSize: Boolean = false,
    overrideCropToRectangular: Boolean = false,
    noCrop: Boolean = false,
): String {
    val pathSegment = buildPathSegment(
        documentId,
        documentType,
        scale,
        width,
        height,
        overrideCroppedToFillSize,
        overrideCropToRectangular,
        noCrop
    )

    // The first ten hex digits of the path's SHA-1 become part of the URL
    val digest = sha1Hex("$pathSegment").substring(0, 10)

    return "https://images.cover-assets.example/img/$pathSegment/$digest/1"
}

private fun sha1Hex(signedString: String): String {
    val messageDigest = MessageDigest.getInstance("SHA-1")
    // ISO-8859-1 encodes each char as exactly one byte, so the string length equals the byte count
    // passed here.
    messageDigest.update(signedString.toByteArray(StandardCharsets.ISO_8859_1), 0, signedString.length)
    return toHex(messageDigest.digest())
}

private fun toHex(bytes: ByteArray): String {
    val hexArray = "0123456789abcdef".toCharArray()
    val hexChars = CharArray(bytes.size * 2)
    var i = 0
    while (i < bytes.size) {
        // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and is written as ff,
        // high nibble first.
        val v = bytes[i].toInt() and 0xFF
        hexChars[i * 2] = hexArray[v ushr 4]
        hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        i++
    }
    return String(hexChars)
}
