package app.browse

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.content.ViewEndOfPreviewHeaderModule
import app.content.ViewEndOfPreviewHeaderModule.ExecuteState
import app.di3.ServiceLocator
import app.ui.model.RemoveDocumentFromLibrary
import app.ui.model.RemoveDocumentFromLibrary.CheckState
import app.ui.model.RemoveDocumentFromLibrary.RemoveParams
import app.ui.model.SaveDocumentToLibrary
import app.ui.model.SaveDocumentToLibrary.SaveParams
import app.ui.model.SaveDocumentToLibrary.SaveState
import app.document.state.HandleUpsellTextClick
import app.document.state.NavigateToAccountUpsell
import app.document.state.NavigateToAccountUpsell.AccountFlowLaunch
import app.document.state.UnlockDocument
import app.document.state.UnlockDocument.ReloadEvent.ReloadFromEndOfPreview
import app.document.state.UnlockDocument.UnlockParams.ForDocumentState
import app.model.PageName
import app.resources.R as AppR
import app.ui.model.DocumentAction
import app.ui.model.EndOfPreviewModuleModel
import app.ui.model.toBookItem
import app.util4.TimeUtilWrapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Every lateinit field is filled by ServiceLocator in init; using one before injection throws
 * UninitializedPropertyAccessException.
 */
class EndOfPreviewViewModel : ViewModel(){

    lateinit var ixveTraEndOfPreviewHeaderModule: ViewEndOfPreviewHeaderModule

    lateinit var caseToSaveDocumentToLibrary: SaveDocumentToLibrary
    lateinit var caseToRemoveDocumentFromLibrary: RemoveDocumentFromLibrary

    lateinit var caseToNavigateToAccountUpsell: NavigateToAccountUpsell

    lateinit var caseToUnlockDocument: UnlockDocument

    lateinit var caseToHandleUpsellTextClick: HandleUpsellTextClick

    lateinit var resources: Resources
    lateinit var timeUtilWrapper: TimeUtilWrapper

    init {
        ServiceLocator.get().inject(this)
    }

    private val _endOfPreviewHeaderModel = MutableLiveData<EndOfPreviewModuleModel>()

    /**
     * Re-emits only when the new model is not equal to the previous one, so re-collected identical
     * headers do not rebind the view.
     */
    val endOfPreviewHeaderModel: LiveData<EndOfPreviewModuleModel> = _endOfPreviewHeaderModel.distinctUntilChanged()

    private val _message = MutableLiveData<String>()
    /**
     * The same text twice in a row is not re-delivered, so a second identical confirmation shows
     * nothing new.
     */
    val message: LiveData<String> = _message.distinctUntilChanged()

    fun loadEndOfPreviewHeader() {

        viewModelScope.launch {

            // Any state other than ExecuteSuccess leaves the header model unchanged.
            val state = ixveTraEndOfPreviewHeaderModule.launch(Unit)

            if (state is ExecuteState.ExecuteSuccess) {

                val endOfPreviewHeader = state.content

                // Suspends while the flow is active and is cancelled with viewModelScope; each
                // call adds another collector.
                endOfPreviewHeader.collectLatest {

                    val module = it.toBookItem(resources, timeUtilWrapper)

                    // Setting value directly is valid because viewModelScope runs on the main
                    // thread.
                    _endOfPreviewHeaderModel.value = module
                }

            }

        }
    }

    fun handleDocumentAction() {
        viewModelScope.launch {
            // Reads the last emitted header; before the first emission this is null and no action
            // runs.
            when (val action = _endOfPreviewHeaderModel.value?.ctaButtonAction) {
                is DocumentAction.SaveDocumentToLibrary -> {

                    val saveState = caseToSaveDocumentToLibrary.launch(
                        SaveParams.SaveWhatDocumentId(action.docId, false, PageName.end_of_preview))
                    // A failed save posts no message.
                    if (saveState == SaveState.SaveSuccess) {
                        _message.value = resources.getString(AppR.string.saved_to_library_message)
                    }
                }
                is DocumentAction.RemoveDocumentFromLibrary -> {
                    val removeState = caseToRemoveDocumentFromLibrary.launch(RemoveParams.CheckWhatDocumentId(action.docId, PageName.end_of_preview, false))
                    // A failed removal posts no message.
                    if (removeState == CheckState.CheckSuccess) {
                        _message.value = resources.getString(AppR.string.removed_from_library_message)
                    }

                }
                is DocumentAction.ShowAccountFlow -> {
                    caseToNavigateToAccountUpsell.launch(
                        AccountFlowLaunch.FromCurrentDocument(
                            action.acctFlowSrc,
                            action.acctFlowAction
                        )
                    )
                }
                is DocumentAction.UnlockPlusTitle -> {
                    // Asks for the end-of-preview screen to reload once the unlock completes.
                    caseToUnlockDocument.launch(
                        ForDocumentState(
                            action.docId,
                            action.referrerSrc,
                            true,
                            setOf(ReloadFromEndOfPreview)
                        )
                    )
                }
            }
        }
    }

    fun handleUpsellTextClick() {
        viewModelScope.launch {
            caseToHandleUpsellTextClick.launch(Unit)
        }
    }
}
