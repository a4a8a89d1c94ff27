/*
 * Backs the end-of-preview screen by loading a header model and acting on that header's
 * call-to-action button. All collaborators are lateinit fields filled by the ServiceLocator
 * injection in init, before any method can be called. loadEndOfPreviewHeader turns each item from
 * the content loader's flow into an EndOfPreviewModuleModel and stores it. handleDocumentAction
 * then reads the stored model's action and sends it to the save, remove, account-flow or unlock
 * use case. A confirmation message is posted only when a save or remove reports success.
 */
package app.browse

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.content.ContentLoads
import app.di3.ServiceLocator
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.document.state.AccountFlowNavigation
import app.document.state.AccountFlowNavigation.AccountFlowLaunch
import app.document.state.ReviewState
import app.document.state.UnlockDocumentContract
import app.document.state.UnlockDocumentContract.UnlockAction.ReloadFromEndOfPreview
import app.document.state.UnlockDocumentContract.State.ForDocumentState
import app.model.PageName
import app.resources.R as AppR
import app.ui.model.DocumentAction
import app.ui.model.EndOfPreviewModuleModel
import app.ui.model.toBookItem
import app.util4.DateFormatter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EndOfPreviewViewModel : ViewModel(){

    /**
     * Reading any of these lateinit fields before injection has filled it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ixveTraEndOfPreviewHeaderModule: ContentLoads

    lateinit var caseToSaveDocumentToLibrary: SaveOutcome
    lateinit var caseToRemoveDocumentFromLibrary: SaveParams

    lateinit var caseToNavigateToAccountUpsell: AccountFlowNavigation

    lateinit var caseToUnlockDocument: UnlockDocumentContract

    lateinit var caseToHandleUpsellTextClick: ReviewState

    lateinit var resources: Resources
    lateinit var timeUtilWrapper: DateFormatter

    init {
        ServiceLocator.get().inject(this)
    }

    private val _endOfPreviewHeaderModel = MutableLiveData<EndOfPreviewModuleModel>()

    /**
     * Observers are notified only when a new model is not equal to the previous one, so an equal
     * re-emission from the flow does not redraw the header.
     */
    val endOfPreviewHeaderModel: LiveData<EndOfPreviewModuleModel> = _endOfPreviewHeaderModel.distinctUntilChanged()

    private val _message = MutableLiveData<String>()
    /**
     * Two equal messages in a row are delivered only once, so saving twice without a removal in
     * between shows the saved message a single time.
     */
    val message: LiveData<String> = _message.distinctUntilChanged()

    fun loadEndOfPreviewHeader() {

        viewModelScope.launch {

            // Only a ContentSuccess result starts collection. With any other state the header
            // stays null, and handleDocumentAction then falls through to its empty branch.
            val state = ixveTraEndOfPreviewHeaderModule.launch(Unit)

            if (state is ContentLoads.ContentLoad.ContentSuccess) {

                val endOfPreviewHeader = state.content

                // collectLatest cancels the conversion for an item when a newer one arrives. The
                // collection lasts as long as the flow does, bounded by viewModelScope.
                endOfPreviewHeader.collectLatest {

                    val module = it.toBookItem(resources, timeUtilWrapper)

                    _endOfPreviewHeaderModel.value = module
                }

            }

        }
    }

    fun handleDocumentAction() {
        viewModelScope.launch {
            // The action comes from whichever header was last stored. A null header or an unlisted
            // action type reaches the empty else branch and does nothing.
            when (val action = _endOfPreviewHeaderModel.value?.ctaButtonAction) {
                is DocumentAction.SaveDocumentToLibrary -> {

                    val saveState = caseToSaveDocumentToLibrary.launch(
                        SaveOutcome.SavedOutcome.SavedByDocId(action.docId, false, PageName.end_of_preview))
                    // A failed save sets no message.
                    if (saveState == SaveOutcome.SaveStatus.SaveSuccess) {
                        _message.value = resources.getString(AppR.string.saved_to_library_message)
                    }
                }
                is DocumentAction.RemoveDocumentFromLibrary -> {
                    val removeState = caseToRemoveDocumentFromLibrary.launch(SaveParams.SaveParam.SaveParamsByDocId(action.docId, PageName.end_of_preview, false))
                    // A failed removal is silent, like a failed save.
                    if (removeState == SaveParams.SaveCheckResult.CheckSuccess) {
                        _message.value = resources.getString(AppR.string.removed_from_library_message)
                    }

                }
                is DocumentAction.ShowAccountFlow -> {
                    caseToNavigateToAccountUpsell.launch(
                        AccountFlowLaunch.FromCurrentDocument(
                            action.accountFlowSource,
                            action.accountFlowAction
                        )
                    )
                }
                is DocumentAction.UnlockPlusTitle -> {
                    // The unlock request carries a single ReloadFromEndOfPreview action, so the
                    // use case receives the context it was opened from.
                    caseToUnlockDocument.launch(
                        ForDocumentState(
                            action.docId,
                            action.source,
                            true,
                            listOf(ReloadFromEndOfPreview)
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * This works without any loaded header state.
     */
    fun handleUpsellTextClick() {
        viewModelScope.launch {
            caseToHandleUpsellTextClick.launch(Unit)
        }
    }
}
