/*
 * Turns a search-result collection entity into title, subtitle and summary LiveData for one search
 * row, and opens the collection when the row is tapped. onModuleChanged casts the bound entity and
 * fills the three fields. navigateCollection later reads the same bound module to build its
 * navigation input. The injector sets caseToNavigateCollection and resources during construction,
 * and buildSubtitle reads resources, so binding relies on that injection having run first.
 */
package app.search.module

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.R
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di.ServicePageFactory
import app.discovery.events.CollectionNavigation
import app.discovery.events.CollectionNavigation.CollectionInput
import app.discovery.events.CollectionNavigation.SearchResultSource
import app.documents.ThumbnailModel
import app.documents.fromCollection
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.ReferrerSource
import app.model.SearchResultCollectionModuleEntity
import kotlinx.coroutines.launch

/**
 * Module for search collections.
 */
class SearchCollectionResult(moduleContext: ReadingSessionController) : ModuleViewModel<ModuleEntity>() {

  override val repository =  moduleContext

  override val moduleType =  ModuleType.CLIENT_SEARCH_RESULT_COLLECTION

  private val mutableTitle = MutableLiveData<String?>()

  /**
   * Represents search collection title.
   */
  val title: LiveData<String?> = mutableTitle

  private val mutableSubtitle = MutableLiveData<String?>()

  /**
   * Represents search collection subtitle
   */
  val subtitle: LiveData<String?> = mutableSubtitle

  private val mutableSummary = MutableLiveData<ThumbnailModel?>()

  /**
   * Represents search collection summary
   */
  val summary: LiveData<ThumbnailModel?> = mutableSummary

  /**
   * Injected by lib!
   */
  lateinit var caseToNavigateCollection: CollectionNavigation

  /**
   * Resources to humbly be showing some texts.
   */
  lateinit var resources: Resources


  init {
    // Assigns the lateinit fields; bindModule and navigateCollection read them, so both need this
    // call to have set them first.
    ServicePageFactory.getInstance().injectSearchCollectionResult(this)
  }

  private fun isCurated(collection: app.model.Collection2): Boolean {
    return collection.type ===  app.model.Collection2.CollectionType.CURATED
  }

  private fun isTrustedSource(collection: app.model.Collection2): Boolean {
    return collection.type ===  app.model.Collection2.CollectionType.TRUSTED_SOURCE
  }

  /**
   * Returns either
   * "Curated by <creator-name>" for curated collections
   * or
   * the trusted-source text for trusted sources
   * or
   * {x} number of docs
   */
  private fun buildSubtitle(collection: app.model.Collection2): String {
    // For any other type, documentCount both picks the plural form and fills its placeholder, so a
    // count of 3 selects the quantity-3 form with 3 inserted.
    return when {
      // The creator's name is preferred, then the username; an empty string is passed when the
      // creator or both fields are null.
      isCurated(collection) ->
        resources.getString(R.string.curated_by, collection.creator?.name ?: collection.creator?.username ?: "")
      isTrustedSource(collection) -> resources.getString(R.string.recommended_for_you)
      else -> resources.getQuantityString(R.plurals.documents, collection.documentCount, collection.documentCount)
    }
  }

  override fun onModuleChanged(module: ModuleEntity) {
    // The cast throws ClassCastException if an entity of another type is bound to this view model.
    bindModule(module as SearchResultCollectionModuleEntity)
  }

  protected fun bindModule(module: SearchResultCollectionModuleEntity) {
    mutableTitle.value =  module.collection.title
    mutableSubtitle.value =  buildSubtitle(module.collection)
    mutableSummary.value =  module.collection.fromCollection()
  }

  /**
   * Navigates to the collection screen.
   */
  fun navigateCollection() {
    viewModelScope.launch {
      // localId must be non-null here, since the !! throws otherwise; the curated flag and the
      // search analytics fields are sent along with it, and priority serves as the item position.
      caseToNavigateCollection.launch(CollectionInput((module as SearchResultCollectionModuleEntity).collection.localId!!.toInt(),
        isCurated((module as SearchResultCollectionModuleEntity).collection),
        ReferrerSource.REFERRER_SEARCH.value,
        SearchResultSource.SearchResultItem(
          searchSessionId = (module as SearchResultCollectionModuleEntity).searchSessionId,
          searchItemAnalyticsId = (module as SearchResultCollectionModuleEntity).collection.analyticsId,
          searchModuleAnalyticsId = (module as SearchResultCollectionModuleEntity).moduleAnalyticsId,
          searchItemPosition = (module as SearchResultCollectionModuleEntity).priority
        )))
    }
  }


}
