package com.solvirel.presentationia.document

import app.annotation.AnnotationAction
import app.annotation.ReaderState
import kotlinx.coroutines.CoroutineScope

/**
 * Without [useRunState] runs the annotation action and marks the reader unavailable; otherwise
 * runs the reader state action and marks the reader available when it reports a successful load.
 */
internal suspend fun CoroutineScope.dictionaryStatusCoroutine(
    vm: EpubReaderFragmentViewModel,
    useRunState: Boolean
) {
    if (!useRunState) {
        vm.annotationAction.launch(AnnotationAction.AnnotationActionBase.CurrentPageAction)
        readerAvailabilityLiveData(vm).value = false
    } else {
        val status = vm.readerState.launch(ReaderState.ReaderStateBase.CurrentPageState)
        // Any other load state leaves availability unchanged; this branch never sets it back to
        // false.
        if (status == ReaderState.LoadState.LoadSuccess) {
            readerAvailabilityLiveData(vm).value = true
        }
    }
}
