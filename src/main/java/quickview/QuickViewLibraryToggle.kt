/*
 * Toggles the document's library state from the quick view. Based on the action's isInLibrary
 * flag, it launches either a save outcome or a save-params request for the view model's docId,
 * then sends the matching analytics event.
 */
package quickview

import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.model.PageName

internal class QuickViewLibraryToggle(
    private val action: QuickViewViewModel.CallToAction.SubscribeAction,
    private val viewModel: QuickViewViewModel) {

    suspend operator fun invoke() {
        // Not yet saved: saves by docId with the rating dialog turned off, tagging the quick view
        // as the source.
        if (!action.isInLibrary) {
            viewModel.saveAction.launch(
                SaveOutcome.SavedOutcome.SavedByDocId(
                    viewModel.docId,
                    ableToShowRatingDialog = false,
                    saveLibrarySource = PageName.quickview,
                    pageVariant = viewModel.pageVariantProvider.pageVariant()),
            )
            // Sent once the launch call returns, without waiting for any save result.
            viewModel.sendAnalyticsEvent("CONTENT_QUICK_VIEW_ADD_TO_LIBRARY_TAPPED")
        } else {
            // Already saved: goes through save params with showConfirmationDialog set to true,
            // unlike the add path.
            viewModel.saveParamsAction.launch(
                SaveParams.SaveParam.SaveParamsByDocId(
                    docId = viewModel.docId,
                    saveLibrarySource = PageName.quickview,
                    showConfirmationDialog = true,
                    pageVariant = viewModel.pageVariantProvider.pageVariant(),
                ),
            )
            viewModel.sendAnalyticsEvent("CONTENT_QUICK_VIEW_REMOVE_FROM_LIBRARY_TAPPED")
        }
    }
}
