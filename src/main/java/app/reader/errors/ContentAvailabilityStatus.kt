/*
 * Maps numeric content availability codes to statuses, each carrying three private flags
 * (available, needsRefresh, retryable) that default to false.
 */
package app.reader.errors

/**
 * Availability of a document's content, identified by its numeric [code].
 */
enum class ContentAvailabilityStatus(
    val code: Int,
    private val available: Boolean = false,
    private val needsRefresh: Boolean = false,
    private val retryable: Boolean = false
) {
    /**
     * OK is the only status marked available.
     */
    OK(0, true, true, false),

    NOT_CONVERTED(1, false, false, false),
    GEO_RESTRICTED(2, false, false, false),
    INVALID_EXTENSION(3, false, false, false),

    TOO_MANY_DEVICES(4, false, false, false),

    /**
     * These two and OK are the only statuses with needsRefresh set.
     */
    FORMAT_CHANGED(7, false, true, false),
    PARTIAL_CONTENT_CHANGED(8, false, true, false),

    THROTTLING(9, false, false, false),

    /**
     * NOT_FOUND, UNEXPECTED_ERROR and UNAVAILABLE are the only retryable statuses.
     */
    NOT_FOUND(18, false, false, true),

    UNEXPECTED_ERROR(19, false, false, true),
    UNAVAILABLE(20, false, false, true),

    DELETED(21, false, false, false),
}
