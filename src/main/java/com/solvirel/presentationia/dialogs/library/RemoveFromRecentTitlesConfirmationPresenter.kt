/*
 * Confirmation alert for removing recent titles, sized by the document id array in its arguments.
 * Title and body are getters, so they follow the arguments each time they are read. The body is
 * filled only when the saved count in the arguments equals the number of ids. When it closes, all
 * ids go to the injected request case as a single request.
 */
package com.solvirel.presentationia.dialogs.library

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import app.docs.filter.SaveRequests
import javax.inject.Inject
import app.model.SavedDocsParam
import kotlinx.coroutines.launch
import app.resources.AppResourceIds
import resources.PluralResourceIds

class RemoveFromRecentTitlesConfirmationPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

@Inject
lateinit var caseToDeleteRecentTitles: SaveRequests

    override val positiveButtonText = resources?.getString(AppResourceIds.removeConfirm)
    override val tertiaryButtonText = resources?.getString(AppResourceIds.removeCancel)

    override val titleText: String?
        get() = resources?.getQuantityString(PluralResourceIds.removeRecentTitlesTitle,
        docIdCount,
        docIdCount)

    override val bodyText:String?
        get() = if (savedDocCount == docIdCount) {
            resources?.getQuantityString(
                PluralResourceIds.removeRecentTitlesMessage, docIdCount,
                docIdCount
            )
        } else {
            ""
        }

    /**
     * No arguments or no id array gives 0, which also feeds the title's plural count.
     */
    private val docIdCount
        get() = arguments?.getIntArray(SavedDocsParam.DOC_IDS.value)?.size ?: 0

    private val savedDocCount
        get() = arguments?.getInt(SavedDocsParam.SAVED_DOC_COUNT.value) ?: 0

    init {
        ServiceLocator.get().inject(this)
    }

    override fun onDialogClosed() {
        scope.launch {
            // Without an id array, nothing is requested. The ids go out with the rating dialog off.
            val docIds = arguments?.getIntArray(SavedDocsParam.DOC_IDS.value) ?: return@launch
            caseToDeleteRecentTitles.launch(
                SaveRequests.SaveRequest(
                    docIds.toList(),
                    ratingDialogEnabled = false
                )
            )
        }
    }

    override val resources get() = contextProvider.activity?.resources

}
