// Stand-in for the PDF SDK's editor of a document's measurement settings (no registry serves the SDK): adds, changes and removes them.
package com.pspdfkit.annotations.measurements

interface MeasurementValueConfigurationEditor {
    /** [doWrite] false applies the change without recording it again (undo and redo). */
    fun add(configuration: MeasurementValueConfiguration, doWrite: Boolean)

    fun modify(from: MeasurementValueConfiguration, to: MeasurementValueConfiguration, doWrite: Boolean, ignoreEditAvailability: Boolean)

    fun remove(configuration: MeasurementValueConfiguration, doWrite: Boolean, ignoreEditAvailability: Boolean)
}
