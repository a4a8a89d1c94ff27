package com.pspdfkit.undo.edit.annotations

import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration
import com.pspdfkit.undo.edit.Edit

/** Edit containing information about an adding, modifying or removing of a [MeasurementValueConfiguration]. */
sealed class MeasurementValueConfigurationEdit(
    val configuration: MeasurementValueConfiguration
) : Edit {

    /** Adding of a [MeasurementValueConfiguration]. */
    class Add(addedConfiguration: MeasurementValueConfiguration) :
        MeasurementValueConfigurationEdit(addedConfiguration)

    /** Deleting of a [MeasurementValueConfiguration]. */
    class Delete(deletedConfiguration: MeasurementValueConfiguration) :
        MeasurementValueConfigurationEdit(deletedConfiguration)

    /** Modifying of a [MeasurementValueConfiguration]. */
    class Modify(
        originalConfiguration: MeasurementValueConfiguration,
        val modifiedConfiguration: MeasurementValueConfiguration
    ) : MeasurementValueConfigurationEdit(originalConfiguration)
}
