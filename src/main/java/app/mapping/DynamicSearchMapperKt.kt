/*
 * Converts the search API's models into the app's search models. mapStructure builds the
 * content-type and filter layout, and mapSearchResult builds results by walking modules, then
 * items, then each item's document or collection. Brand and resolution ratio pass through
 * unchanged to the document mappers. Each document's saved state is looked up in isSavedMap by
 * server id and falls back to a flow that stays false. An unknown content or module type string
 * throws IllegalArgumentException, which aborts the whole mapping rather than skipping the item.
 */
package app.mapping

import app.contributions.mapping.toEditorialBlurbModel
import app.contributions.mapping.toUserModel
import app.model.Brand
import app.model.Collection2
import app.model.ContentType2
import app.model.LayoutType
import app.model.QuestionType
import app.model.DocumentInfo2
import app.model.SearchContentTypeGroup
import app.model.SearchFilter
import app.model.SearchFilterOption
import app.model.SearchItem
import app.model.SearchResult
import app.model.SearchResultSpecificFilter
import app.model.SearchResultType
import app.model.SearchStructure
import app.model.TrustedSourceCitations
import com.solvirel.api.models.DynamicSearchContentTypeGroup
import com.solvirel.api.models.DynamicSearchFilter
import com.solvirel.api.models.DynamicSearchFilterOption
import com.solvirel.api.models.SearchModule
import com.solvirel.api.models.DynamicSearchResult
import com.solvirel.api.models.DynamicSearchResultFilter
import com.solvirel.api.models.DynamicSearchStructure
import com.solvirel.api.models.Message2
import com.solvirel.api.models.SearchResultItem
import com.solvirel.api.models.legacy.CollectionLegacy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds an unsaved Collection2 with localId fixed at 0. Null documents or citations become empty
 * lists. Each citation is tagged with the collection's serverId, which is cast to Int.
 */
private fun mapCollection(
    collection: CollectionLegacy,
    currentBrandIdentity: Brand,
    currentResolutionRatio: Float,
    isSavedMap: Map<Int?, Flow<Boolean>>
) = Collection2(
    localId = 0,
    serverId = collection.serverId,
    analyticsId = collection.analyticsId,
    color = collection.color,
    timeCreatedAtSeconds = collection.createdAt,
    timeUpdatedAtSeconds = collection.updatedAt,
    creator = collection.creator?.toUserModel(),
    description = collection.description,
    docIds = collection.docIds.map { it.toString() },
    documents = collection.documents?.map {
        // Every mapped document must be a DocumentInfo2, or the cast throws
        // ClassCastException.
        it.toDocumentModel(
            currentBrandIdentity, currentResolutionRatio, isSavedMap[it.serverId] ?: MutableStateFlow(false)
        ) as DocumentInfo2
    } ?: emptyList(),
    citations = collection.citations?.map { it.mapCitation(collection.serverId as Int) } ?: emptyList(),
    documentCount = collection.documentCount,
    editorialBlurb = collection.editorialBlurb?.toEditorialBlurbModel(),
    isPrivate = collection.isPrivate,
    title = collection.title,
    trustedSourceUser = collection.trustedSourceUser?.toUserModel(),
    type = Collection2.CollectionType.fromValue(collection.type)
)

/**
 * This is an exhaustive when with no else branch, so a new API content type fails compilation
 * until a mapping is added here.
 */
fun DynamicSearchContentTypeGroup.ContentType.toSearchContentType() = when(this) {
    DynamicSearchContentTypeGroup.ContentType.OVERVIEW -> ContentType2.OVERVIEW
    DynamicSearchContentTypeGroup.ContentType.BOOKS -> ContentType2.BOOKS
    DynamicSearchContentTypeGroup.ContentType.AUDIOBOOKS -> ContentType2.AUDIOBOOKS
    DynamicSearchContentTypeGroup.ContentType.PODCASTS -> ContentType2.PODCASTS
    DynamicSearchContentTypeGroup.ContentType.ARTICLES -> ContentType2.ARTICLES
    DynamicSearchContentTypeGroup.ContentType.SHEET_MUSIC -> ContentType2.SHEET_MUSIC
    DynamicSearchContentTypeGroup.ContentType.DOCUMENTS -> ContentType2.DOCUMENTS
    DynamicSearchContentTypeGroup.ContentType.SUMMARIES -> ContentType2.SUMMARIES
}

/**
 * Keeps the order of filterGroup and resolves each entry by key against the shared filter list.
 * The first filter with that key wins, and entries with no match are dropped. For example, groups
 * [price@2, genre@5] with filters [genre, length] give one filter, genre, at position 5.
 */
fun DynamicSearchContentTypeGroup.mapContentTypeGroup(
    allFilters: List<DynamicSearchFilter>
): SearchContentTypeGroup = SearchContentTypeGroup(
    contentType = contentType.toSearchContentType(),
    displayName = label,
    filters = filterGroup.mapNotNull { dynamicFilterGroup ->
        allFilters.find { it.key == dynamicFilterGroup.key }?.mapFilter(dynamicFilterGroup.position)
    },
    position = position
)

/**
 * The position comes from the caller (the group entry), not from the filter itself, so the same
 * filter can sit at different positions in different groups.
 */
fun DynamicSearchFilter.mapFilter(filterPosition: Int): SearchFilter = SearchFilter(
    label = label,
    key = key,
    position = filterPosition,
    options = options.map { it.mapFilterOption() },
    selectionType = selectionType.mapSelectionType(),
    displayType = displayType.mapDisplayType(),
    isDynamic = isDynamic
)

fun DynamicSearchFilter.DisplayType.mapDisplayType() = when (this) {
    DynamicSearchFilter.DisplayType.LIST -> LayoutType.LIST
    DynamicSearchFilter.DisplayType.CAROUSEL -> LayoutType.CAROUSEL
}

/**
 * Unlike filters, options keep their own position.
 */
fun DynamicSearchFilterOption.mapFilterOption(): SearchFilterOption = SearchFilterOption(
    label = label,
    key = key,
    position = position,
    selectedByDefault = selectedByDefault
)

fun DynamicSearchFilter.SelectionType.mapSelectionType() = when(this) {
    DynamicSearchFilter.SelectionType.SINGLE -> QuestionType.SINGLE
    DynamicSearchFilter.SelectionType.MULTIPLE -> QuestionType.MULTIPLE
}

/**
 * Each item gets the saved flow stored under its document's serverId. An item with no document
 * looks up the null key.
 */
fun SearchModule.mapModule(
    currentBrandIdentity: Brand,
    currentResolutionRatio: Float,
    isSavedMap: Map<Int?, Flow<Boolean>>
): app.model.SearchModule = app.model.SearchModule(
    type = type.moduleTypeFromString(),
    contentType = contentType.contentTypeFromString(),
    title = title,
    subtitle = subtitle,
    items = items.map { it.mapItem(currentBrandIdentity, currentResolutionRatio, isSavedMap[it.document?.serverId] ?: MutableStateFlow(false)) },
    resultCount = resultCount,
    analyticsId = trackingId
)

/**
 * Any item with an unknown content or module type throws here, so one bad module fails the whole
 * result.
 */
fun DynamicSearchResult.mapSearchResult(
    currentBrandIdentity: Brand,
    currentResolutionRatio: Float,
    isSavedMap: Map<Int?, Flow<Boolean>>
): SearchResult = SearchResult(
    modules = modules.map { it.mapModule(currentBrandIdentity, currentResolutionRatio, isSavedMap) },
    resultSpecificFilters = filters.map { it.mapResultFilter() }
)

/**
 * Result-specific filters carry no position or selection type, only key, options and display type.
 */
fun DynamicSearchResultFilter.mapResultFilter(): SearchResultSpecificFilter = SearchResultSpecificFilter(
    key = key,
    options = options.map { it.mapFilterOption() } ,
    displayType = displayType.mapDisplayType()
)

/**
 * Every group resolves its filter keys against the same top-level filters list.
 */
fun DynamicSearchStructure.mapStructure(): SearchStructure = SearchStructure(
    contentTypeGroups = contentTypeGroups.map { it.mapContentTypeGroup(filters) },
    suggestionQueryParams = suggestionUrlSuffix.parseSuggestionParams(),
    isInSearchWebViewTest = isInSearchWebViewTest
)

private fun Message2.mapCitation(collectionId: Int): TrustedSourceCitations = TrustedSourceCitations(
    body = body,
    url = url,
    analyticsId = analyticsId,
    collectionId = collectionId
)

fun String.contentTypeFromString() = ContentType2.findByTypeName(this)
    ?: throw IllegalArgumentException("$this is not a known type of search content")

/**
 * Matches the module type string exactly against each SearchResultType value, so case or spelling
 * differences throw.
 */
fun String.moduleTypeFromString() = SearchResultType.values().find { it.value == this }
    ?: throw IllegalArgumentException("$this is not a known type of search module")

// Parses "key=value" pairs joined by '&' into a map, skipping empty segments.
fun String.parseSuggestionParams(): Map<String, String> {
    // For example, "q=cats&&sort=new" yields {q=cats, sort=new}. A repeated key keeps its last
    // value, and text after a second '=' is dropped. A non-empty segment without '=' makes it[1]
    // throw IndexOutOfBoundsException.
    return split("&").filter { it.isNotEmpty() }.associate {
        it.split("=").let {
            it[0] to it[1]
        }
    }
}

fun SearchResultItem.mapItem(
    currentBrandIdentity: Brand,
    currentResolutionRatio: Float,
    isSavedFlow: Flow<Boolean>
): SearchItem {
    // Only the document reuses the caller's saved flow. The content type string must be known, or
    // contentTypeFromString throws.
    return SearchItem(
        contentType = contentType.contentTypeFromString(),
        document = document?.toDocumentModel(currentBrandIdentity, currentResolutionRatio, isSavedFlow),
        collection = collection?.let { mapCollection(it, currentBrandIdentity, currentResolutionRatio, emptyMap()) },
        user = user?.toUserProfile(),
        interest = interest?.toInterest(),
        analyticsId = trackingId,
        position = position
    )
}
