/*
 * Extension functions over OptionItem and lists of them, plus an object that exposes the same
 * functions as static methods. copyOption builds a fresh copy of any OptionItem variant. The list
 * helpers test every entry's isEmpty, find an entry by id, and reset every entry in place.
 */
package component.option

/**
 * Each rebuilt Toggle, including those nested in SingleSelect and MultiSelect, gets false as its
 * third argument and keeps isDefaultChecked. Button2 carries only id and title.
 */
fun OptionItem.copyOption(): OptionItem {
    return when (this) {
        is OptionItem.SingleSelect -> {
            OptionItem.SingleSelect(id, title, items.map {
                OptionItem.Toggle(
                    it.id,
                    it.title,
                    false,
                    it.isDefaultChecked
                )
            })
        }

        is OptionItem.MultiSelect -> {
            OptionItem.MultiSelect(id, title, items.map {
                OptionItem.Toggle(
                    it.id,
                    it.title,
                    false,
                    it.isDefaultChecked
                )
            }, orientation)
        }

        is OptionItem.Toggle -> {
            OptionItem.Toggle(id, title, false, isDefaultChecked)
        }

        is OptionItem.Button2 -> {
            OptionItem.Button2(id, title)
        }
    }
}

/**
 * Kotlin's all returns true for an empty list, so an empty options list counts as all disabled.
 */
fun List<OptionItem>.allDisabled(): Boolean {
    return all { it.isEmpty }
}

/**
 * Returns the first entry whose id matches, so if ids repeat, later entries are never found.
 * Returns null when nothing matches.
 */
fun List<OptionItem>.findOptionById(id: String): OptionItem? {
    return find { it.id == id }
}

/**
 * Changes the entries themselves through reset(); no new list is made.
 */
fun List<OptionItem>.clearSelections() {
    forEach { it.reset() }
}

/** The functions above as the callers name them: OptionListUtils.findOptionById(options, id). */
object OptionListUtils {
    @JvmStatic fun copyOption(option: OptionItem): OptionItem = option.copyOption()

    @JvmStatic fun allDisabled(options: List<OptionItem>): Boolean = options.allDisabled()

    @JvmStatic fun findOptionById(options: List<OptionItem>, id: String): OptionItem? = options.findOptionById(id)

    @JvmStatic fun clearSelections(options: List<OptionItem>) = options.clearSelections()
}
