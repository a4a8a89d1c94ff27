/*
 * Passes an annotation id to an injected sync operation inside viewModelScope, so the work is
 * cancelled when the view model is cleared, and writes a log entry for one of the two outcomes it
 * checks.
 */
package app.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.logging.Logger
import content.flow.SyncOperation
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * ViewModel for sharing library annotations.
 */
class LibraryAnnotationViewModel : ViewModel() {

    private companion object {}

    init {
        ServiceLocator.get().inject(this)
    }

    @Inject
    lateinit var dLogger: Logger

    @Inject
    lateinit var shareAnnotationCase: SyncOperation

    fun shareAnnotation(annotationId: Int) {
        viewModelScope.launch {
            when (shareAnnotationCase.launch(annotationId)) {
                SyncOperation.SyncOutcome.SyncSucceeded -> {
                    dLogger.error("LibraryAnnotationViewModel", "Failed to share annotation $annotationId")
                }
                // This outcome produces no log entry or other action.
                SyncOperation.SyncOutcome.SyncFailed -> {
                }
            }
        }
    }
}
