package app.browse

/**
 * Told when the content that a drawer waits for is pending or has failed.
 */
interface ContentCallback {
    fun handlePendingState()

    fun handleError()
}
