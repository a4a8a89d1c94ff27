package app.reader3

/**
 * Represents the result of a transfer operation.
 *
 * @property code An integer code associated with each result state.
 */
enum class TransferResult(val code: Int) {
    /** The operation completed successfully. */
    SUCCESS(0),

    /** The requested file was not found. */
    FILE_NOT_FOUND(1),

    /** The operation timed out. */
    TIMEOUT(2),

    /** The connection was lost. */
    LOST_CONNECTION(3),

    /** An error occurred on the server's side. */
    SERVER_ERROR(4),

    /** An error occurred on the client's side. */
    CLIENT_ERROR(5),

    /** An error occurred while parsing. */
    PARSING_ERROR(6),

    /** There is not enough storage to complete the operation. */
    OUT_OF_STORAGE_ERROR(7);

    /**
     * Empty companion so that extension members can be declared on TransferResult.Companion
     * elsewhere.
     */
    companion object
}
