/*
 * Backs the end-of-preview header module. When the module changes, it maps the header entity into
 * a display model held in content, and button clicks dispatch on that model's call-to-action.
 * Dependencies are field-injected through ServiceLocator during construction, before any handler
 * can run. Each click reads the latest model, launches the matching use case in viewModelScope
 * and, for save or removal, posts a confirmation string to the message stream only when the use
 * case reports success.
 */
package presentation.endofpreview

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di3.ServiceLocator
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveParams
import app.document.state.AccountFlowNavigation
import app.document.state.ReviewState
import app.document.state.UnlockDocumentContract
import app.logging.Logger2
import app.model.EndOfPreviewHeaderModuleEntity
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PageName
import app.resources.AppResourceIds
import app.ui.model.DocumentAction
import app.ui.model.EndOfPreviewModuleModel
import app.ui.model.toLibraryItem
import app.util4.DateFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * moduleContext is the session controller handed back as repository to the ModuleViewModel base.
 */
class EndOfPreviewViewModel(private val moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {

    @Inject
    lateinit var tracker: Logger2

    @Inject
    lateinit var caseToSaveDocumentToLibrary: SaveOutcome

    @Inject
    lateinit var caseToRemoveDocumentFromLibrary: SaveParams

    @Inject
    lateinit var caseToNavigateToAccountUpsell: AccountFlowNavigation

    @Inject
    lateinit var caseToUnlockDocument: UnlockDocumentContract

    @Inject
    lateinit var caseToHandleUpsellTextClick: ReviewState

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var timeUtilWrapper: DateFormatter

    /**
     * Runs during construction, so every lateinit field above is set before onModuleChanged or a
     * click handler reads it.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    private val _content = MutableLiveData<EndOfPreviewModuleModel>()
    /**
     * distinctUntilChanged suppresses re-emission when a rebound module maps to an equal model, so
     * observers redraw only on real changes.
     */
    val content = _content.distinctUntilChanged()

    private val _message = MutableLiveData<String>()
    private val message = _message.distinctUntilChanged()

    override val repository: ReadingSessionController
        get() = moduleContext

    override val moduleType: ModuleType = ModuleType.CLIENT_END_OF_PREVIEW_HEADER

    /**
     * Any ModuleEntity that is not an EndOfPreviewHeaderModuleEntity makes this cast throw
     * ClassCastException.
     */
    override fun onModuleChanged(module: ModuleEntity) = bindModuleContent(module as EndOfPreviewHeaderModuleEntity)

    protected fun bindModuleContent(module: EndOfPreviewHeaderModuleEntity) {
        _content.value = module.toLibraryItem(resources, timeUtilWrapper)
    }

    fun onDocumentActionClick(view: View) {
        viewModelScope.launch {
            // A null model, as before any module is bound, or an unmatched action falls to the
            // empty else branch and does nothing.
            when (val action = _content.value?.ctaButtonAction) {
                is DocumentAction.SaveDocumentToLibrary -> {
                    // Saving from this page suppresses the rating dialog and records
                    // end_of_preview as the save source.
                    val saveResult = caseToSaveDocumentToLibrary.launch(
                        request = SaveOutcome.SavedOutcome.SavedByDocId(
                            docId = action.docId,
                            ableToShowRatingDialog = false,
                            saveLibrarySource = PageName.end_of_preview,
                        ),
                    )
                    // Only SaveSuccess produces a message; every other outcome is ignored.
                    when (saveResult) {
                        SaveOutcome.SaveStatus.SaveSuccess -> {
                            _message.value = resources.getString(AppResourceIds.document_saved_to_library)
                        }
                        else -> Unit
                    }
                }
                is DocumentAction.RemoveDocumentFromLibrary -> {
                    // Removal skips its confirmation dialog, and only CheckSuccess below yields
                    // the removal message.
                    val removalResult = caseToRemoveDocumentFromLibrary.launch(
                        request = SaveParams.SaveParam.SaveParamsByDocId(
                            docId = action.docId,
                            saveLibrarySource = PageName.end_of_preview,
                            showConfirmationDialog = false,
                        ),
                    )
                    when (removalResult) {
                        SaveParams.SaveCheckResult.CheckSuccess -> {
                            _message.value = resources.getString(AppResourceIds.document_remove_from_library)
                        }
                        else -> Unit
                    }
                }
                is DocumentAction.ShowAccountFlow -> caseToNavigateToAccountUpsell.launch(
                    request = AccountFlowNavigation.AccountFlowLaunch.FromDocument(
                        docId = action.referrerDocId,
                        accountFlowSource = action.accountFlowSource,
                        accountFlowAction = action.accountFlowAction,
                    ),
                )
                is DocumentAction.UnlockPlusTitle -> caseToUnlockDocument.launch(
                    request = UnlockDocumentContract.State.ForDocumentState(
                        docId = action.docId,
                        sourcePage = action.source,
                        needsConfirmation = true,
                        unlockActions = listOf(UnlockDocumentContract.UnlockAction.ReloadFromEndOfPreview),
                    ),
                )
                else -> {}
            }
        }
    }

    fun onUpsellTextClick(view: View) {
        // content comes from distinctUntilChanged and holds a value only while it has an active
        // observer; a null value or a disabled subtitle makes this click do nothing.
        val value = content.value
        if (value?.ctaSubtitleClickEnabled == true) {
            viewModelScope.launch {
                caseToHandleUpsellTextClick.launch(Unit)
            }
        }
    }

    companion object
}
