package app.search.module

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.R
import app.browse.ModuleViewModel
import app.browse.ReadingSessionController
import app.di.ServicePageFactory
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.SearchResultCountHeaderModuleEntity

/**
 * Header showing the count of matching results.
 * Counts up to 500 are shown as a number, larger counts as a fixed text.
 */
class SearchResultCountHeader(moduleContext: ReadingSessionController) : ModuleViewModel<ModuleEntity>() {

  override val repository =  moduleContext

  override val moduleType =  ModuleType.CLIENT_SEARCH_RESULT_COUNT_HEADER

  private val mutableTitle = MutableLiveData<String>()

  /**
   * Used to humbly render a title statement when documents that matches search-term solution are found.
   */
  val title: LiveData<String> = mutableTitle

  /**
   * Resources used for the title texts.
   */
  lateinit var resources: Resources

  /**
   * Inject all required dependencies
   */
  init {
    // Supplies resources, which showCount needs before the first module is bound.
    ServicePageFactory.getInstance().injectSearchResultCountHeader(this)
  }

  /**
   * Shows the number of matching documents, or a fixed text when there are more than [MAX_PREVIEW_ITEMS].
   */
  protected fun showCount(module: SearchResultCountHeaderModuleEntity) {
    // Inclusive bound: 500 is shown as a number, 501 switches to the fixed text; the count also
    // picks the plural form.
    mutableTitle.value =  if (module.count <= MAX_PREVIEW_ITEMS)
      resources.getQuantityString(R.plurals.search_results, module.count, module.count)
    else
      resources.getString(R.string.more_than_500_documents)
  }


  override fun onModuleChanged(module: ModuleEntity) {
    // Throws ClassCastException for any entity other than SearchResultCountHeaderModuleEntity.
    showCount(module as SearchResultCountHeaderModuleEntity)
  }

  companion object {

    /**
     * Largest count that is shown as an exact number.
     */
    private const val MAX_PREVIEW_ITEMS = 500
  }
}
