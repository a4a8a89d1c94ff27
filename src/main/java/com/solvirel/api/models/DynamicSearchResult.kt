/*
 * Carries a list of SearchModule entries and a list of DynamicSearchResultFilter entries.
 */
package com.solvirel.api.models

data class DynamicSearchResult(
    val modules: List<SearchModule>,
    val filters: List<DynamicSearchResultFilter>
) {

}
