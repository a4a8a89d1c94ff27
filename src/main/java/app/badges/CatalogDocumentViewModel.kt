/*
 * Turns one document list item into observable UI state and forwards user actions to injected use
 * cases. Each module the base class delivers goes through onModuleChanged, which clears every
 * LiveData, then fills the text fields, progress, thumbnail and restriction model, and binds the
 * busy flag to the document's saved-state flow. openBookPage and toggleSavedState read the current
 * module again, so a DocumentListItemEntity must have been delivered first.
 */
package app.badges

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.discovery.events.AccountTabs
import app.docaction.DocumentNavigator
import app.docs.filter.SaveConfirmation
import app.documents.ThumbnailModel
import app.documents.fromDocument
import app.documents.formatFileSize
import app.di3.ServiceLocator
import app.logging.Logger2
import app.model.ModuleEntity
import app.model.ContentSection
import app.model.DocumentListItemEntity
import app.model.ModuleType
import app.subscription.isStandardItem
import app.subscription.toPriceLabel
import app.ui.format.DurationText
import app.ui.format.toUiModel
import app.ui.format.FlowLiveDataHolder
import app.ui.model.DocumentRestrictionsModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class CatalogDocumentViewModel(private val moduleContext: ReadingSessionController) :
        ModuleViewModel<ModuleEntity>() {
    //Use cases
    lateinit var caseToNavigateToBookPage: DocumentNavigator

    lateinit var caseToToggleDocPrilaRix: SaveConfirmation
    lateinit var caseToNavigateDocumentRestrictionInformationDialog: AccountTabs
    lateinit var contentHelper: Logger2

    /**
     * Read in onModuleChanged, so it must be assigned before the first module arrives; an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var resources: Resources

    private val titleData = MutableLiveData<String?>()
    val title: LiveData<String?> get() = titleData

    private val authorData = MutableLiveData<String?>()
    val author: LiveData<String?> get() = authorData

    private val fileSizeData = MutableLiveData<CharSequence?>()
    val fileSize: LiveData<CharSequence?> get() = fileSizeData

    private val pageCountData = MutableLiveData<Int?>()
    val pageCount: LiveData<Int?> get() = pageCountData

    private val coverData = MutableLiveData<String?>()
    val cover: LiveData<String?> get() = coverData

    private val publisherData = MutableLiveData<String?>()
    val publisherInfo: LiveData<String?> get() = publisherData

    private val dateData = MutableLiveData<String?>()
    val dateLabel: LiveData<String?> get() = dateData

    private val busyFlagData = FlowLiveDataHolder<Boolean>()
    val busyFlag: LiveData<Boolean> get() = busyFlagData

    private val restrictionData = MutableLiveData<DocumentRestrictionsModel?>()
    val restrictionDialogCase: LiveData<DocumentRestrictionsModel?> get() = restrictionData

    private val thumbnailData = MutableLiveData<ThumbnailModel?>()
    val thumbnail: LiveData<ThumbnailModel?> get() = thumbnailData

    override val repository: ReadingSessionController get() = moduleContext

    override val moduleType: ModuleType get() {
        return ModuleType.CLIENT_DOCUMENT_LIST_ITEM
    }

    override fun onModuleChanged(module: ModuleEntity) {
        // Clearing first means a failed cast below leaves the view empty instead of showing the
        // previous item.
        clearState()
        // Precondition: the module must be a DocumentListItemEntity, otherwise this throws
        // ClassCastException.
        val itemsModel = module as DocumentListItemEntity

        val document = itemsModel.document

        titleData.value = document.title
        authorData.value = document.author

        // Page count is only shown for standard items
        val isStandard = document.isStandardItem
        // pageCount receives the progress percentage converted with toInt, so 42.7 becomes 42; it
        // stays null for non-standard items or when progress or its percentage is null.
        val progress = if (isStandard) document.progress else null
        pageCountData.value = progress?.progressPercentage?.toInt()

        fileSizeData.value = formatFileSize(document)

        val priceInfo = document.toPriceLabel()
        // Null when toPriceLabel gives null; otherwise DurationText turns the label into text with
        // the injected resources.
        publisherData.value = priceInfo?.let { DurationText.describeStatus(it, resources) }

        // The date label is the text of the restriction UI model, and the next line keeps the
        // model itself; both are null when toUiModel returns null.
        dateData.value = document.restrictionType.toUiModel(resources)?.text?.toString()
        restrictionData.value = document.restrictionType.toUiModel(resources)
        thumbnailData.value = fromDocument(document)

        // Only Boolean emissions of isSaved reach busyFlag.
        busyFlagData.setFlow(document.isSaved.filterIsInstance<Boolean>())
    }

    /**
     * Show restriction dialog
     */
    fun showRestrictionInfo() {
        // Runs in viewModelScope, so it is cancelled if the view model is cleared; it passes
        // DOCUMENT_LIST, not the stored restriction model.
        viewModelScope.launch {
            caseToNavigateDocumentRestrictionInformationDialog.launch(ContentSection.DOCUMENT_LIST)
        }
    }

    /**
     * Open book page
     */
    fun openBookPage() {
        viewModelScope.launch {
            val document = (module as DocumentListItemEntity).document
            val itemId = document.id
            // Sends the current document id, two false flags and a tracking key built by the base
            // class.
            caseToNavigateToBookPage.executeAsync(
                itemId,
                false,
                false,
                buildTrackingKey()
            )
        }
    }

    /**
     * Toggle save state of item
     */
    fun toggleSavedState() {
        viewModelScope.launch {
            // Identifies the document by id and pairs it with the controller's settings and a
            // false flag.
            val params = SaveConfirmation.SaveConfirmationParams.ByDocIdParams(
                (module as DocumentListItemEntity).document.id,
                repository.settings,
                false
            )
            caseToToggleDocPrilaRix.launch(params)
        }
    }

    private fun clearState() {
        titleData.value = null
        authorData.value = null
        pageCountData.value = null
        fileSizeData.value = null
        publisherData.value = null
        dateData.value = null
        restrictionData.value = null
        thumbnailData.value = null
        // The busy flag is non-null, so it is reset to false rather than null.
        busyFlagData.replaceValue(false)
    }

    companion object {}

    init {
        // Injection is requested at construction, before any method reads the lateinit members.
        ServiceLocator.get().inject(this)
    }
}
