package app.search.module

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di.ServicePageFactory
import app.documents.fromUserId
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchResultArticleModuleEntity
import app.discovery.events.DocEvents
import app.docs.filter.SaveConfirmation
import app.ui.format.DurationText
import app.access2.AccessStateMapper
import app.badges.CatalogLabel3
import app.documents.ThumbnailModel
import app.model.FeedSection
import app.ui.format.FlowLiveDataHolder
import app.subscription.isMembershipContent
import kotlinx.coroutines.launch

/**
 * Represents a search _Article_ result.
 */
class SearchArticleResult(moduleContext: ReadingSessionController) : ModuleViewModel<ModuleEntity>() {

  override val repository =  moduleContext

  override val moduleType =  ModuleType.CLIENT_SEARCH_RESULT_ARTICLE

  private val mutableTitle = MutableLiveData<String?>()
  val title: LiveData<String?> = mutableTitle

  private val mutableSubtitle = MutableLiveData<String?>()
  val subtitle: LiveData<String?> = mutableSubtitle

  private val mutableThumbnail = MutableLiveData<String?>()
  val thumbnail: LiveData<String?> = mutableThumbnail

  private val mutableInfo = MutableLiveData<String?>()
  val info: LiveData<String?> = mutableInfo

  private val mutableStat = MutableLiveData<ThumbnailModel?>()
  val stat: LiveData<ThumbnailModel?> = mutableStat

  private val mutableWarning = MutableLiveData<String?>()
  val warning: LiveData<String?> = mutableWarning

  private val clickEvent = FlowLiveDataHolder<Any?>()
  val clickEventLiveData: LiveData<*> = clickEvent

  private val mutableBadge = MutableLiveData<CatalogLabel3?>()

  /**
   * Access state badge of the doc, resolved from its availability, access level and status.
   */
  val badge: LiveData<CatalogLabel3?> = mutableBadge

  /**
   * Use case to trigger navigation to doc view screen.
   */
  lateinit var caseToNavigateToContentPreview: DocEvents

  /**
   * Use case to save or remove the doc from saved-library.
   */
  lateinit var caseToToggleDocPrilaRix: SaveConfirmation

  /**
   * Resources used to format the doc info text.
   */
  lateinit var resources: Resources

  /**
   * Launched when user wants to access content from this search result;
   * navigates to the content preview of the doc.
   */
  fun navigateToContentPreview() {
    // module is read when the coroutine runs, so the entity bound at that moment is used;
    // each cast throws if it is not a SearchResultArticleModuleEntity.
    viewModelScope.launch {
      caseToNavigateToContentPreview.launch(DocEvents.DocViewInfo(
        (module as SearchResultArticleModuleEntity).document.id,
        FeedSection.SearchSection.SearchResult(
          (module as SearchResultArticleModuleEntity).searchSessionId,
          (module as SearchResultArticleModuleEntity).analyticsId,
          (module as SearchResultArticleModuleEntity).moduleAnalyticsId,
          (module as SearchResultArticleModuleEntity).modulePosition
        ),
        moduleType,
        false,
        repository.sessionId.toString(),
        (module as SearchResultArticleModuleEntity).moduleAnalyticsId
      ))
    }
  }

  /**
   * Launched when user wants to save/unsave this article
   */
  fun toggleDocPrilaRix() {
    viewModelScope.launch {
      caseToToggleDocPrilaRix.launch(SaveConfirmation.SaveConfirmationParams.ByDocIdParams(
        (module as SearchResultArticleModuleEntity).document.id,
        repository.settings,
        false
      ))
    }
  }

  /**
   * Property initializers above run before this block, so the LiveData fields exist when injection
   * fills the lateinit use cases and resources; reading those before injection throws
   * UninitializedPropertyAccessException.
   */
  init {
    ServicePageFactory.getInstance().injectSearchArticleResult(this)
  }

  override fun onModuleChanged(module: ModuleEntity) {
    bindModule(module as SearchResultArticleModuleEntity)
  }

  protected fun bindModule(module: SearchResultArticleModuleEntity) {
    // viewModelScope runs on the main dispatcher, so the setValue calls below stay on the main
    // thread; the job is cancelled once the view model is cleared.
    viewModelScope.launch {
      mutableTitle.value =  module.document.title
      mutableSubtitle.value =  module.document.description
      mutableThumbnail.value =  module.document.publisher?.name
      // A null lengthDisplay leaves the info text null instead of formatting it.
      mutableInfo.value =  module.lengthDisplay?.let { DurationText.describeStatus(it, resources) }
      mutableStat.value =  fromUserId(module.document.publisher?.userId)
      // Cleared on every bind so a warning from an earlier module never carries over.
      mutableWarning.value =  null
      // Clicks are driven by this module's isSaved flow.
      clickEvent.setFlow(module.isSaved)
      mutableBadge.value = AccessStateMapper.resolveAccessState(
        module.document.crosslinkFrom,
        module.document.catalogTier,
        module.document.isUnlocked,
        module.document.isMembershipContent
      )
    }
  }

}
