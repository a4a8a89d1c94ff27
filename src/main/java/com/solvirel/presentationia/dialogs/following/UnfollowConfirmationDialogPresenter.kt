/*
 * Confirms unfollowing a single item. ensureDialogContent picks title and body text from the
 * followed item's type in the arguments, and onDialogClosed reads the view source and document id
 * from the same arguments and launches the injected unfollow contract in the dialog's scope.
 */
package com.solvirel.presentationia.dialogs.following

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.model.AnalyticsParam
import app.model.ProductType
import app.model.ViewSource
import app.resources.AppResourceIds
import follow2.UnfollowContract
import follow2.UnfollowContract.UnfollowInputParams

class UnfollowConfirmationDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

    @Inject
    lateinit var caseToUnfollowItem: UnfollowContract

    override var titleText: String? = null
    override var bodyText: String? = contextProvider.activity?.getString(AppResourceIds.unfollow_message)
    override val positiveButtonText: String? = contextProvider.activity?.getString(AppResourceIds.unfollow_confirm_button)
    override val tertiaryButtonText: String? = contextProvider.activity?.getString(AppResourceIds.unfollow_dismiss_button)

    init {
        ServiceLocator.get().inject(this)
    }

    override fun onDialogClosed() {
        scope.launch {
            val sourceValue = arguments?.getString(AnalyticsParam.SOURCE.value) ?: return@launch
            // Because of the safe call, this elvis returns only when the arguments bundle itself
            // is null.
            val documentId = arguments?.getInt(AnalyticsParam.DOCUMENT_ID.value) ?: return@launch
            // Unrecognized sources are reported as the issue page
            val source = ViewSource.values().firstOrNull { it.value == sourceValue } ?: ViewSource.ISSUE_PAGE

            caseToUnfollowItem.launch(UnfollowInputParams(documentId, source, false))
        }
    }

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        val productType = arguments?.getString(AnalyticsParam.FOLLOWED_ITEM_TYPE.value) ?: "UNKNOWN"
        // The type is matched by enum name, while the source above is matched by its value. Only
        // MAGAZINES and PODCASTS change the texts, so any other name, including the "UNKNOWN"
        // fallback, keeps a null title and the generic body set at construction.
        when (ProductType.values().firstOrNull { it.name == productType }) {
            ProductType.MAGAZINES -> {
                val publicationName = arguments?.getString(AnalyticsParam.PUBLICATION_NAME.value)
                // A missing publication name is formatted in as an empty string rather than
                // skipping the title.
                titleText = contextProvider.activity?.getString(AppResourceIds.unfollow_publication_title, publicationName.orEmpty())
            }
            ProductType.PODCASTS -> {
                titleText = contextProvider.activity?.getString(AppResourceIds.unfollow_podcast_title)
                bodyText = contextProvider.activity?.getString(AppResourceIds.unfollow_podcast_message)
            }
            else -> {}
        }

        return CompletableDeferred(true)
    }
}
