/*
 * Binds one conversational-recommendation module into LiveData observed by a book detail view.
 * onModuleChanged casts the module and hands it to bindModule, which copies document fields into
 * each holder and then picks which of two views shows. openContentPreview and togglePrilaRix read
 * the current module and launch injected use cases on viewModelScope.
 */
package app.bookdetail

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.H_2 as MutableLiveData
import androidx.lifecycle.viewModelScope
import app.access2.AccessStateMapper
import app.badges.CatalogLabel2
import app.badges.CatalogLabel3
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.discovery.events.DocEvents
import app.di3.ServiceLocator
import app.docs.filter.SaveConfirmation
import app.documents.SizingMode
import app.documents.fromDocument
import app.model.ModuleEntity
import app.model.ContentType
import app.model.ConversationalRecommendationModuleEntity
import app.model.FeedSection
import app.model.ModuleType
import app.resources.AppResourceIds
import app.resources.ResType11
import app.subscription.isMembershipContent
import app.ui.format.FlowLiveDataHolder
import kotlinx.coroutines.launch

class BookDetailViewModel(private val moduleContext: ReadingSessionController) :
    ModuleViewModel<ModuleEntity>() {
    private val contentType = ModuleType.CONVERSATIONAL_RECOMMENDATION

    /**
     * Injection runs during construction, so resources and both use cases should be assigned
     * before onModuleChanged or either action runs; reading one while unassigned throws
     * UninitializedPropertyAccessException.
     */
    init {
        ServiceLocator.get().injectBookDetail(this)
    }

    lateinit var resources: Resources

    lateinit var caseToToggleDocPrilaRix: SaveConfirmation

    lateinit var caseToNavigateToContentPreview: DocEvents

    /**
     * Each state has a private writable holder and a public read-only LiveData getter, so outside
     * code only gets the read-only type.
     */
    private val mutableContentTypeLabel = MutableLiveData<String?>()
    val contentTypeLabel: LiveData<String?> get() = mutableContentTypeLabel

    /**
     * Initial visibilities match the no-extras case (progress shown, alt hidden) until the first
     * bind decides.
     */
    private val mutableProgressVisibility = MutableLiveData<Int>(View.VISIBLE)
    val progressVisibility: LiveData<Int> get() = mutableProgressVisibility

    private val mutableTitle = MutableLiveData<String?>()
    val title: LiveData<String?> get() = mutableTitle

    private val mutableAuthor = MutableLiveData<String?>()
    val author: LiveData<String?> get() = mutableAuthor

    private val mutableRating = FlowLiveDataHolder<Any?>()
    val rating: LiveData<Any?> get() = mutableRating

    private val mutablePageCount = MutableLiveData<String?>()
    val pageCount: LiveData<String?> get() = mutablePageCount

    private val mutableEvent = FlowLiveDataHolder<Any?>()
    val event: LiveData<Any?> get() = mutableEvent

    private val mutableCover = MutableLiveData<Any?>()
    val cover: LiveData<Any?> get() = mutableCover

    private val mutableExtras = MutableLiveData<CatalogLabel2?>()
    val extras: LiveData<CatalogLabel2?> get() = mutableExtras

    private val mutableAltVisibility = MutableLiveData<Int>(View.GONE)
    val altVisibility: LiveData<Int> get() = mutableAltVisibility

    override val moduleType: ModuleType
        get() = contentType

    override val repository: ReadingSessionController
        get() = moduleContext

    protected fun bindModule(module: ConversationalRecommendationModuleEntity) {
        // The badge combines five document fields with the type label, passing "" when
        // getTypeLabel returns null; its only use is deriving extras below.
        val badge = AccessStateMapper.resolveCarouselState(
            module.document.crosslinkFrom,
            module.document.catalogTier,
            module.document.isUnlocked,
            module.document.isMembershipContent,
            getTypeLabel(module.document.contentType) ?: ""
        )

        mutableTitle.o(module.document.title)
        mutableAuthor.o(module.document.author)
        mutableRating.replaceValue(module.document.rating.averageRating)
        // pageCount is passed twice, as the quantity that picks the plural form and as the format
        // argument, so 1 selects the singular form and 250 selects the plural form filled with
        // 250.
        mutablePageCount.o(
            resources.getQuantityString(
                ResType11.page_count,
                module.document.pageCount,
                module.document.pageCount
            )
        )
        mutableEvent.setFlow(module.document.isSaved)
        mutableCover.o(fromDocument(module.document, SizingMode.FIXED_HEIGHT, true))
        // Unlike the badge call above, this keeps null for types other than BOOK and AUDIOBOOK.
        mutableContentTypeLabel.o(getTypeLabel(module.document.contentType))
        // Extras are set only when the badge is a CatalogLabel3.CatalogLabel; any other badge leaves
        // them null.
        mutableExtras.o((badge as? CatalogLabel3.CatalogLabel)?.labelType)
        // Progress and alt visibility always flip together: null extras shows progress and hides
        // alt, any label does the reverse. The check reads extras after the call above, so keep
        // that order.
        if (extras.value == null) {
            mutableProgressVisibility.o(View.VISIBLE)
            mutableAltVisibility.o(View.GONE)
        } else {
            mutableProgressVisibility.o(View.GONE)
            mutableAltVisibility.o(View.VISIBLE)
        }
    }

    override fun onModuleChanged(module: ModuleEntity) {
        // Only ConversationalRecommendationModuleEntity is accepted; any other ModuleEntity makes
        // this cast throw ClassCastException.
        bindModule(module as ConversationalRecommendationModuleEntity)
    }

    private fun getTypeLabel(type: ContentType): String? {
        return when (type) {
            ContentType.BOOK -> resources.getString(AppResourceIds.content_type_book)
            ContentType.AUDIOBOOK -> resources.getString(AppResourceIds.content_type_audiobook)
            else -> null
        }
    }

    /**
     * Within one coroutine, refreshItems is called on the current document before the preview
     * event is launched; the event carries the document id, the Explore section, this module type,
     * feedback off, the session id as text and the module name as analytics id.
     */
    fun openContentPreview() {
        viewModelScope.launch {
            val item = (module as ConversationalRecommendationModuleEntity).document

            repository.refreshItems(item)

            caseToNavigateToContentPreview.launch(
                DocEvents.DocViewInfo(
                    docId = (module as ConversationalRecommendationModuleEntity).document.id,
                    source = FeedSection.Explore,
                    moduleType = moduleType,
                    canSubmitFeedback = false,
                    pageViewId = repository.sessionId.toString(),
                    analyticsId = (module as ConversationalRecommendationModuleEntity).name
                )
            )
        }
    }

    /**
     * Launches caseToToggleDocPrilaRix with ByDocIdParams built from the current document id,
     * repository.settings and false.
     */
    fun togglePrilaRix() {
        viewModelScope.launch {
            caseToToggleDocPrilaRix.launch(
                SaveConfirmation.SaveConfirmationParams.ByDocIdParams(
                    (module as ConversationalRecommendationModuleEntity).document.id,
                    repository.settings,
                    false
                )
            )
        }
    }

    companion object
}
