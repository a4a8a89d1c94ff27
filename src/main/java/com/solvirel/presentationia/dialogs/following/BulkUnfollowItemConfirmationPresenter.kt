/*
 * Confirms unfollowing several items at once. ensureDialogContent reads the item ids from the
 * arguments and builds count-based title and body text, and onDialogClosed later sends those same
 * ids to the injected bulk unfollow contract inside the dialog's scope.
 */
package com.solvirel.presentationia.dialogs.following

import app.unfollow.UnfollowContract as BulkUnfollowContract
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.resources.AppResourceIds
import resources.PluralResourceIds

class BulkUnfollowItemConfirmationPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.AlertDialog(contextProvider) {
    @Inject
    lateinit var caseToBulkUnfollow: BulkUnfollowContract
    override var titleText: String? = null
    override var bodyText: String? = null
    /**
     * Only ensureDialogContent writes this and onDialogClosed reads it, so content must be ensured
     * first or the lateinit access throws.
     */
    private lateinit var unfollowIds: List<Int>
    override val positiveButtonText: String? = contextProvider.activity?.getString(AppResourceIds.unfollow_confirm_button)
    override val tertiaryButtonText: String? = contextProvider.activity?.getString(AppResourceIds.unfollow_dismiss_button)

    init {
        ServiceLocator.get().inject(this)
    }

    override fun onDialogClosed() {
        scope.launch {
            caseToBulkUnfollow.launch(BulkUnfollowContract.BulkUnfollowParams(unfollowIds, false))
        }
    }

    override suspend fun ensureDialogContent(): Deferred<Boolean> {
        // A missing arguments bundle or key yields an empty list and a count of zero; ids [4, 9]
        // give 2 as both the plural quantity and the format argument.
        unfollowIds = arguments?.getIntArray("doc_ids")?.toList().orEmpty()
        titleText = contextProvider.activity?.resources?.getQuantityString(
            PluralResourceIds.bulk_unfollow_title,
            unfollowIds.size,
            unfollowIds.size
        )
        bodyText = contextProvider.activity?.resources?.getQuantityString(
            PluralResourceIds.bulk_unfollow_message,
            unfollowIds.size,
            unfollowIds.size
        )
        return CompletableDeferred(true)
    }
}
