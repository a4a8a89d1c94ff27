/*
 * Bundles the search filters and content type groups with a boolean test flag and a suggestion URL
 * suffix string.
 */
package com.solvirel.api.models

import fa.c_2

data class DynamicSearchStructure(

    @c_2("filters")
    val filters: List<DynamicSearchFilter>,

    @c_2("content_type_groups")
    val contentTypeGroups: List<DynamicSearchContentTypeGroup>,

    @c_2("is_in_search_web_view_test")
    val isInSearchWebViewTest: Boolean,

    @c_2("suggestion_url_suffix")
    val suggestionUrlSuffix: String,
)
