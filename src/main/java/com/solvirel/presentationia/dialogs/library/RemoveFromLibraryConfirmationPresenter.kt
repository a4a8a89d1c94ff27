/*
 * Confirmation alert for removing one document from the library, whose title and message are
 * always phrased for a quantity of one. When it closes, it reads the source page, document id and
 * page variant from its arguments and hands them as one by-id request to the injected save case.
 * The case is injected in init, so it is set before any callback can run.
 */
package com.solvirel.presentationia.dialogs.library

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import app.docs.filter.SaveParams
import javax.inject.Inject
import app.model.PageEventKey
import app.model.PageName
import kotlinx.coroutines.launch
import app.resources.AppResourceIds
import resources.PluralResourceIds

class RemoveFromLibraryConfirmationPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

    /**
     * Quantity 1 picks the singular plural form and also fills its count placeholder.
     */
    override val titleText = contextProvider.activity?.resources?.getQuantityString(
        PluralResourceIds.removeFromLibraryTitle,
        1,
        1
    )
    override val bodyText = contextProvider.activity?.resources?.getQuantityString(
        PluralResourceIds.removeFromLibraryMessage,
        1,
        1)

    override val positiveButtonText = contextProvider.activity?.getString(AppResourceIds.removeConfirm)
    override val tertiaryButtonText = contextProvider.activity?.getString(AppResourceIds.removeCancel)

    @Inject
    lateinit var caseToRemoveFromLibrary: SaveParams

    init {
        ServiceLocator.get().inject(this)
    }

    override fun onDialogClosed() {
        scope.launch {
            // A missing source, or one that is not a PageName, ends the coroutine without sending
            // any request.
            val pageName =
                arguments?.getSerializable(PageEventKey.SOURCE.value) as? PageName ?: return@launch
            val docId = arguments?.getInt(PageEventKey.DOC_ID.value) ?: return@launch
            val variant = arguments?.getString(PageEventKey.PAGE_VARIANT.value)
            // The case removes; variant is passed on even when null.
            caseToRemoveFromLibrary.launch(
                SaveParams.SaveParam.SaveParamsByDocId(
                    docId = docId,
                    saveLibrarySource = pageName,
                    pageVariant = variant
                )
            )
        }
    }
}
