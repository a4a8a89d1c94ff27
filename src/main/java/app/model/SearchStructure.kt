package app.model

import java.io.Serializable

/**
 * Java serialization throws at runtime unless every list element and map entry is Serializable
 * too.
 */
data class SearchStructure(
    val contentTypeGroups: List<SearchContentTypeGroup>,
    val suggestionQueryParams: Map<String, String>,
    val isInSearchWebViewTest: Boolean
) : Serializable {
    /**
     * True when the structure holds at least one content type group to search in.
     */
    fun hasResults(): Boolean = contentTypeGroups.isNotEmpty()
}
