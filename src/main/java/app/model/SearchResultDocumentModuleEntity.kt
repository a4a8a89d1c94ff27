/*
 * Represents one document search result as a content module, mapping private analytics fields onto
 * the ContentModuleEntity members; private constructor properties still count in the generated
 * equals and hashCode.
 */
package app.model

import kotlinx.coroutines.flow.Flow

data class SearchResultDocumentModuleEntity(
    private val analyticsId: String?,
    val document: DocumentInfo2,
    val isSaved: Flow<Boolean>,
    val isOverview: Boolean,
    val restriction: DocumentDrmState,
    val metadata: DocumentMetadata,
    override val subtitle: String?,
    val uploader: String?,
    private val isSubscriber: Boolean,
    private val isDunning: Boolean,
    private val searchSessionId: String,
    private val modulePosition: Int,
    private val moduleAnalyticsId: String?,
    val isTopResult: Boolean,
    val rating: StarRating?,
) : ContentModuleEntity {
    /**
     * Set the same for every instance of this class.
     */
    override val type: ModuleType = ModuleType.CLIENT_SEARCH_RESULT_DOCUMENT
    override val name: String? get() = analyticsId
    /**
     * authorName returns the module analytics id, not the uploader.
     */
    override val authorName: String? get() = moduleAnalyticsId
    /**
     * priority is taken from the module position.
     */
    override val priority: Int? get() = modulePosition
}
