/*
 * Holds the optional body text for a review-removal confirmation dialog.
 */
package app.ui.model

data class RemoveUserReviewConfirmationDialogModel(val bodyText: String?)
