/*
 * Describes a dialog to show: title, body, up to three optional button labels, and whether button
 * clicks or cancelling dismiss it.
 */
package app.model

sealed class AlertState {
    data class SimpleAlert(
        val titleCopy: String?,
        val bodyMessageCopy: String?,
        val negativeButtonText: String? = null,
        val confirmButtonText: String? = null,
        val middleButtonText: String? = null,
        val shouldDismissOnButtonClick: Boolean = true,
        val isCancellable: Boolean = true
    ) : AlertState()
}
