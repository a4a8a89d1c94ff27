/*
 * Refreshes the contents text of every measurable annotation on a background coroutine. Each call
 * cancels any earlier pass before starting a new one.
 */
package com.pspdfkit.internal.utilities.measurements

import com.pspdfkit.annotations.AnnotationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object SecondaryUnitHelper {
    /**
     * One job is shared by all providers, so a call for one provider also cancels a pass still
     * running for another.
     */
    private var updateJob: Job? = null

    fun updateMeasurementAnnotationsSecondaryUnits(annotationProvider: AnnotationProvider) {
        // Cancellation is cooperative: the old pass stops at its next isActive check.
        updateJob?.takeIf { it.isActive }?.cancel()
        // Launched in a new scope on the Default dispatcher, and only this stored job can cancel
        // it.
        updateJob = CoroutineScope(Dispatchers.Default).launch {
            // Recalculates the contents of every measurement annotation, stopping early once cancelled.
            val changedAnnotations =  annotationProvider.getAllAnnotationsOfType(MeasurementFormatter.measurableTypes).filter { annotation ->
                if (!isActive) return@launch
                annotation.internal.updateMeasurementContentsString()
            }
        }
    }
}
