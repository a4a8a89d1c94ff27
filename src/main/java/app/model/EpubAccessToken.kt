/*
 * Holds the result of an access request for an EPUB: a status, a token, a flag for truncated or
 * missing content, and a format id. Equality and hashing cover all four fields. status and
 * accessToken are private, so outside code reads only the flag and formatId, although the hidden
 * fields still decide equality.
 */
package app.model

class EpubAccessToken(
    private val status: AccessStatus,
    private val accessToken: String,
    val isTruncatedOrMissingContent: Boolean,
    val formatId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpubAccessToken) return false

        if (status != other.status) return false
        if (accessToken != other.accessToken) return false
        if (isTruncatedOrMissingContent != other.isTruncatedOrMissingContent) return false
        if (formatId != other.formatId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // Each step multiplies the running hash by 31 before adding the next field's hash, so the
        // order of fields changes the result.
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + isTruncatedOrMissingContent.hashCode()
        result = 31 * result + formatId.hashCode()
        return result
    }

    override fun toString(): String {
        return "EpubAccessToken(status=$status, accessToken=$accessToken, isTruncatedOrMissingContent=$isTruncatedOrMissingContent, formatId=$formatId)"
    }

    /**
     * Each status carries an explicit code. The codes skip 5, 6 and 10 to 17, so for example
     * DELETED has code 21 but ordinal 11. Map to and from code, never from ordinal.
     */
    enum class AccessStatus(val code: Int) {
        OK(0),
        NOT_CONVERTED(1),
        GEO_RESTRICTED(2),
        INVALID_EXTENSION(3),
        TOO_MANY_DEVICES(4),
        FORMAT_CHANGED(7),
        PARTIAL_CONTENT_CHANGED(8),
        THROTTLING(9),
        NOT_FOUND(18),
        UNEXPECTED_ERROR(19),
        UNAVAILABLE(20),
        DELETED(21);
    }
}
