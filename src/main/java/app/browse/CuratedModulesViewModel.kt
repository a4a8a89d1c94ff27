/*
 * Logs a debug message for a collection after asking the injected page loader to load it at a
 * position, with the coroutine bound to the view model's scope. A PageUnavailable result does
 * nothing.
 */
package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import content.flow.PageLoader
import content.flow.PageLoader.PageLoadResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger2

class CuratedModulesViewModel : ViewModel() {

    @Inject lateinit var shareCase: PageLoader
    @Inject lateinit var dLogger: Logger2

    fun shareCollection(collectionId: Int, position: Int) {
        viewModelScope.launch {
            when (shareCase.loadPage(collectionId, position)) {
                PageLoadResult.PageLoaded ->
                    dLogger.d(TAG, "Failed to share collection $collectionId")
                PageLoadResult.PageUnavailable -> {
                }
            }
        }
    }

    private companion object {
        private const val TAG = "CuratedModulesViewModel"
    }

    init {
        // Dependencies are injected when the object is constructed, so shareCollection can use
        // both lateinit fields right away.
        ServiceLocator.get().inject(this)
    }
}
