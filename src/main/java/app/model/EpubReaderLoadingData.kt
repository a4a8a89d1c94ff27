/*
 * Holds progress flags for opening an EPUB reader, each defaulting to false, plus an optional
 * pending opening location that defaults to null.
 */
package app.model

data class EpubReaderLoadingData(
    val hasLoggedViewDocEvent: Boolean = false,
    val hasLoggedDocumentReadEvent: Boolean = false,
    val hasHandledProgressRestored: Boolean = false,
    val hasDisplayedViewer: Boolean = false,
    val hasJumpedToPendingOpeningLocation: Boolean = false,
    val hasStartedReadingTimer: Boolean = false,
    val pendingOpeningLocation: EpubNavigationLocation? = null,
)
