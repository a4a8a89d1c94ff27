/*
 * Orders a search structure for display. Groups are sorted by position, each group's filters by
 * position after dropping filters with no options, and each filter's options by position after
 * dropping blank keys.
 */
package app.subscription

import app.model.SearchContentTypeGroup
import app.model.SearchFilter
import app.model.SearchFilterOption
import app.model.SearchStructure

fun SearchStructure.sortSections() =
    this.copy(contentTypeGroups = contentTypeGroups.sortItems())

private fun List<SearchContentTypeGroup>.sortItems(): List<SearchContentTypeGroup> {
    return sortedBy { it.position }
        .map { it.copy(filters = it.filters.sortGroups()) }
}

private fun List<SearchFilterOption>.filterAndSortItems(): List<SearchFilterOption> {
    return filter { it.key.isNotBlank() }
        .sortedBy { it.position }
}

/**
 * Filters are dropped by their original options, so a filter whose options all have blank keys
 * stays, with an empty option list.
 */
fun List<SearchFilter>.sortGroups(): List<SearchFilter> {
    return filter { it.options.isNotEmpty() }
        .sortedBy { it.position }
        .map { it.copy(options = it.options.filterAndSortItems()) }
}

/**
 * The search structure's sorting above, called through one name.
 */
object SectionSortingUtils {
    fun sortSections(structure: SearchStructure) = structure.sortSections()
}
