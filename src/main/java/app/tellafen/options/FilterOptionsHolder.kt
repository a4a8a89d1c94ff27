/*
 * A process-wide store for the most recently changed filter options; each getter finds the first
 * top-level option with its id and returns null when that option is absent or of another type.
 */
package app.tellafen.options

import component.option.OptionItem

object FilterOptionsHolder {
    var options: List<OptionItem> = listOf()
    val downloadedOption get() = options.firstOrNull { it.id == "DOWNLOADED" } as? OptionItem.Toggle
    val hideFinishedOption get() = options.firstOrNull { it.id == "HIDE_FINISHED_TITLES" } as? OptionItem.Toggle
    val availabilityOption get() = options.firstOrNull { it.id == "availability" } as? OptionItem.MultiSelect
    val formatsOption get() = options.firstOrNull { it.id == "formats" } as? OptionItem.SingleSelect

}
