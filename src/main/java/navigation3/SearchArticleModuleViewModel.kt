/*
 * Navigates from an article search result to a document's book page through the injected
 * DocumentNavigator, awaiting its result on the injected dispatcher inside viewModelScope. It also
 * logs a search analytics item. The logging sits outside the coroutine, so it runs right away,
 * before navigation finishes and whatever its outcome.
 */
package navigation3

import app.analytics.SolvirelAnalytics as Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.models.Document
import app.di3.ServiceLocator
import app.docaction.DocumentNavigator
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.injection2.Log
import modules.Module
import search.getSearchItemId
import search.getSearchItemPosition
import search.getSearchModuleId
import search.isValidSearchImpression
import kotlin.coroutines.CoroutineContext

class SearchArticleModuleViewModel : ViewModel() {

    @Inject
    lateinit var caseToNavigateToBookPage: DocumentNavigator

    @Inject
    lateinit var defaultDispatcher: CoroutineContext

    init {
        // Both lateinit fields are injected here, and navigateToBookPage reads them, so it depends
        // on this having run.
        ServiceLocator.get().inject(this)
    }

    fun navigateToBookPage(document: Document, module: Module) {
        viewModelScope.launch {
            // withContext runs the call and its await on defaultDispatcher, then resumes in
            // viewModelScope with the result. The call receives the document's server id and the
            // referrer "search".
            val navigationResult = withContext(defaultDispatcher) {
                caseToNavigateToBookPage.executeAsync(
                    document.getServerId(),
                    false,
                    false,
                    "search",
                    null
                ).await()
            }

            // Failed is matched by type and Succeeded by equality; only a failure is reported,
            // through Log.fatalWithTag.
            when (navigationResult) {
                is DocumentNavigator.NavigationResult.Failed -> Log.fatalWithTag("SearchArticleModuleViewModel", "Navigation to book page from article search not setup")
                DocumentNavigator.NavigationResult.Succeeded -> {
                }
            }
        }
        if (isValidSearchImpression(module)) {
            Analytics.SearchAnalytics.logModuleItem(
                false,
                getSearchModuleId(module),
                getSearchItemPosition(module),
                getSearchItemId(module)
            )
        }
    }

    companion object
}
