/*
 * Groups search items under a type and title; items is a var, so the list can be replaced.
 */
package app.model

data class SearchModule(
    val type: SearchResultType,
    val contentType: ContentType2,
    val title: String,
    val subtitle: String?,
    var items: List<SearchItem>,
    val resultCount: Int,
    val analyticsId: String
)
