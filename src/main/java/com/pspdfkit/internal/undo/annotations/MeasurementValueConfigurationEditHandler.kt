/*
 * Undoes and redoes measurement value configuration edits by sending each edit kind to the
 * fragment's measurement value configuration editor. Undo does the opposite of the edit: an Add is
 * removed, a Delete is added back, and a Modify is applied in reverse. Redo replays the edit as it
 * was recorded. Every call passes doWrite = false. Undo and redo are only offered while the
 * fragment has an editor; when it is null the helpers do nothing.
 */
package com.pspdfkit.internal.undo.annotations

import com.pspdfkit.annotations.measurements.MeasurementValueConfiguration
import com.pspdfkit.internal.undo.UndoHandler
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.undo.edit.annotations.MeasurementValueConfigurationEdit

/**
 * Supports undoing and redoing edits for measurement value configurations.
 */
internal class MeasurementValueConfigurationEditHandler(private val pdfFragment: PdfFragment) :
    UndoHandler<MeasurementValueConfigurationEdit>(MeasurementValueConfigurationEdit::class.java, null) {

    /**
     * Returns true for every class, so the Add, Delete and Modify subtypes are all routed to this
     * handler.
     */
    override fun <U : MeasurementValueConfigurationEdit> acceptsDerived(clazz: Class<U>): Boolean = true

    /**
     * The when has no else branch and so covers every subtype; a new edit subtype needs a branch
     * here and in redo.
     */
    override fun undo(edit: MeasurementValueConfigurationEdit) = when (edit) {
        is MeasurementValueConfigurationEdit.Add -> removeConfiguration(edit.configuration)
        is MeasurementValueConfigurationEdit.Delete -> addConfiguration(edit.configuration)
        is MeasurementValueConfigurationEdit.Modify -> modifyConfiguration(edit.modifiedConfiguration, edit.configuration)
    }

    override fun redo(edit: MeasurementValueConfigurationEdit) = when (edit) {
        is MeasurementValueConfigurationEdit.Add -> addConfiguration(edit.configuration)
        is MeasurementValueConfigurationEdit.Delete -> removeConfiguration(edit.configuration)
        is MeasurementValueConfigurationEdit.Modify -> modifyConfiguration(edit.configuration, edit.modifiedConfiguration)
    }

    /**
     * canUndo and canRedo depend only on this check and ignore the edit itself.
     */
    private fun hasEditor() = pdfFragment.measurementValueConfigurationEditor != null

    private fun addConfiguration(configuration: MeasurementValueConfiguration) {
        pdfFragment.measurementValueConfigurationEditor?.add(configuration, doWrite = false)
    }

    private fun modifyConfiguration(from: MeasurementValueConfiguration, to: MeasurementValueConfiguration) {
        pdfFragment.measurementValueConfigurationEditor?.modify(from, to, doWrite = false, ignoreEditAvailability = false)
    }

    private fun removeConfiguration(configuration: MeasurementValueConfiguration) {
        pdfFragment.measurementValueConfigurationEditor?.remove(configuration, doWrite = false, ignoreEditAvailability = false)
    }

    override fun canUndo(edit: MeasurementValueConfigurationEdit) = hasEditor()
    override fun canRedo(edit: MeasurementValueConfigurationEdit) = hasEditor()
}
