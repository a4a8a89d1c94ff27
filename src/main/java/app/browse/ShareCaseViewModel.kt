/*
 * Shares a collection by asking the injected page loader to load it with the collection and
 * view-model ids inside viewModelScope, so the work is cancelled when the ViewModel is cleared.
 * The service locator sets the logger and loader at construction.
 */
package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.logging.Logger
import content.flow.PageLoader
import kotlinx.coroutines.launch

class ShareCaseViewModel : ViewModel() {

    lateinit var dLogger: Logger

    lateinit var shareCase: PageLoader

    init {
        ServiceLocator.get().injectShareCaseViewModel(this)
    }

    fun shareCollection(collectionId: Int, viewModelId: Int) {
        viewModelScope.launch {
            when (shareCase.loadPage(collectionId, viewModelId)) {
                PageLoader.PageLoadResult.PageLoaded -> {
                    dLogger.e("CollectionViewViewModel", "Failed to share collection $collectionId")
                }

                PageLoader.PageLoadResult.PageUnavailable -> { }
            }
        }
    }

    private companion object
}
