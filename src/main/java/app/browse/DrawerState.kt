/*
 * Exposes drawer data as LiveData: implementers supply count, options and selectedId, and the
 * default getters derive their values from these three. Each derived getter builds a new LiveData
 * on every access.
 */
package app.browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.resid.ColorRes
import component.option.OptionItem

interface DrawerState {
    val count: LiveData<Int?>

    val options: LiveData<List<OptionItem>?>
    val selectedId: LiveData<String?>

    val visibility: LiveData<Int>
        get() = count.map {
            // A count of 0 gives ColorRes.empty, while a count of 3 or a null count gives
            // ColorRes.nonEmpty.
            if (it == null || it != 0) {
                ColorRes.nonEmpty
            } else ColorRes.empty
        }

    val hasItems: LiveData<Boolean>
        get() = count.map {
            it == null || it != 0
        }

    // Count of the selected option, or the sum over all options when none is selected.
    val selectedOptionCount: LiveData<Int?>
        get() {
            val mediator = MediatorLiveData<Int?>()

            val computeCount: () -> Int? = {
                if (selectedId.value != null) {
                    options.value?.find { it.id == selectedId.value }?.selectionCount()
                } else {
                    options.value?.sumOf { it.selectionCount() }
                }
            }

            // A change in either source recomputes from both current values; an unmatched
            // selectedId or null options yields null.
            mediator.addSource(options) { mediator.value = computeCount() }
            mediator.addSource(selectedId) { mediator.value = computeCount() }

            // Drops repeated values, such as a new selection that has the same count.
            return mediator.distinctUntilChanged()
        }

    fun refresh()
    fun clearSelection()
    fun reset()
    fun setOptions(options: List<OptionItem>)
}
