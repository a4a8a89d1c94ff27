/*
 * Models where the reader opens a document: at a stored annotation or at saved progress, each case
 * with the document id and a referrer.
 */
package app.model

sealed class ReaderDestination {
    abstract val docId: Int
    abstract val referrer: String

    data class ToAnnotationId(
        override val docId: Int,
        val localAnnotationId: Long,
        override val referrer: String,
    ) : ReaderDestination()

    /**
     * shouldAutoplay defaults to false, so playback starts only when a caller asks for it.
     */
    data class RestoreProgressOrStartAnew(
        override val docId: Int,
        override val referrer: String,
        val shouldAutoplay: Boolean = false,
    ) : ReaderDestination()
}
