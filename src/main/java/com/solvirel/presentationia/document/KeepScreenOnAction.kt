package com.solvirel.presentationia.document

import app.ui.model.ScreenWakeMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Cancels the job held in [jobRef], stores a newly started one in its place and keeps the screen on.
 */
internal fun keepScreenOnAction(jobRef: Ref.ObjectRef<Job>, vm: EpubReaderFragmentViewModel) {
    // Cancel the old job first so jobRef only ever holds one running collector.
    jobRef.element.cancel()
    jobRef.element = collectDownloadStatus(vm)
    screenWakeModeLiveData(vm).value = ScreenWakeMode.KEEP_SCREEN_ON
}
