/*
 * Converts search-structure and filter entities into UI models. Content-type groups become pager
 * tabs, and each filter becomes a toggle, single-select or multi-select option item chosen by its
 * selection type. Each option's selectedByDefault flag sets both its checked and default-checked
 * values, so a freshly mapped set starts at its defaults.
 */
package survey.model

import app.model.LayoutType
import app.model.QuestionType
import app.model.SearchContentTypeGroup
import app.model.SearchFilter
import app.model.SearchFilterOption
import app.model.SearchStructure
import app.model.ThemaEntity
import component.Chip.ChipItem
import component.option.OptionItem

/**
 * Tabs keep the order of contentTypeGroups, so page index i is group i.
 */
internal fun SearchStructure.mapToTabs(): PagerModel {
    return PagerModel(
        pages = contentTypeGroups.map { group ->
            group.mapToTab()
        }
    )
}

/**
 * The tab stores the content type's apiName rather than the type itself.
 */
internal fun SearchContentTypeGroup.mapToTab(): SearchTabModel {
    return SearchTabModel(
        label = displayName,
        contentType = contentType.apiName
    )
}

internal fun ThemaEntity.mapToRatingStar(): ChipItem {
    return ChipItem(
        id = id,
        name = name,
        label = label
    )
}

/**
 * Sets checked and default-checked from the same flag, so the toggle starts at its default.
 */
internal fun SearchFilterOption.mapToOption(): OptionItem.Toggle {
    return OptionItem.Toggle(
        id = key,
        label = label,
        isChecked = selectedByDefault,
        isDefaultChecked = selectedByDefault
    )
}

internal fun SearchFilter.mapToOptionSet(): OptionItem {
    val key = key
    val label = label
    // As an expression, this when must cover every QuestionType value, so a new type needs a
    // branch here.
    return when (selectionType) {
        QuestionType.BOOLEAN -> {
            // Only the first default-selected option counts. For options [A, B] with B selected by
            // default, the index is 1 and the toggle is checked. With A selected, or with none
            // (index -1), it is unchecked.
            val selectedIndex = options.indexOfFirst {
                it.selectedByDefault
            }
            OptionItem.Toggle(
                id = key,
                label = label,
                isChecked = selectedIndex == 1,
                isDefaultChecked = selectedIndex == 1
            )
        }
        // Single- and multi-select sets map options the same way, so each item carries its own
        // default checked state.
        QuestionType.SINGLE -> {
            val items = options.map {
                it.mapToOption()
            }
            OptionItem.SingleSelect(
                id = key,
                title = label,
                items = items
            )
        }
        QuestionType.MULTIPLE -> {
            val items = options.map {
                it.mapToOption()
            }
            // LIST lays items out vertically and CAROUSEL horizontally; like the outer when, this
            // must cover every LayoutType.
            val orientation = when (displayType) {
                LayoutType.LIST -> OptionItem.MultiSelect.Orientation.VERTICAL
                LayoutType.CAROUSEL -> OptionItem.MultiSelect.Orientation.HORIZONTAL
            }
            OptionItem.MultiSelect(
                id = key,
                title = label,
                items = items,
                orientation = orientation
            )
        }
    }
}
