package app.search.module

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di.ServicePageFactory
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchOverviewEmptyEntity

/**
 * Shown when search query returned empty results. Displays the search query of the
 * SearchOverviewEmptyEntity, noting that no results were found for it.
 */
class SearchOverviewResult(moduleContext: ReadingSessionController) : ModuleViewModel<ModuleEntity>() {

  override val repository =  moduleContext

  override val moduleType =  ModuleType.CLIENT_SEARCH_OVERVIEW_RESULT_EMPTY

  private val mutableOverview = MutableLiveData<String>()

  /**
   * Helps the result header to humbly be aware of search-overview.
   */
  val overview: LiveData<String> = mutableOverview

  /**
   * Inject all required dependencies
   */

  init {
    ServicePageFactory.getInstance().injectSearchOverviewResult(this)
  }

  /**
   * Called to show overview view.
   */
  protected fun showOverview(module: SearchOverviewEmptyEntity) {
    // setValue must run on the main thread, and each call replaces the shown query, so the last
    // entity bound wins.
    mutableOverview.value =  module.searchQuery
  }

  override fun onModuleChanged(module: ModuleEntity) {
    // The cast throws ClassCastException if this module receives any entity other than
    // SearchOverviewEmptyEntity.
    showOverview(module as SearchOverviewEmptyEntity)
  }
}
