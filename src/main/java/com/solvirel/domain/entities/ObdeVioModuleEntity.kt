/*
 * Describes a document-carousel module: optional analytics id, title and subtitle, an untyped
 * document list, a header kind and a confirmUnsave flag. The module type is fixed and the name
 * mirrors analyticsId. HeaderType is a sealed set of header kinds, each tagged with a private
 * string key; most are singleton objects, while UserDocumentsType carries a user id and a
 * ContentKey read from strings through fromValue.
 */
package com.solvirel.domain.entities

import app.model.ModuleEntity
import app.model.ModuleType

data class ObdeVioModuleEntity(
    val analyticsId: String?,
    val title: String?,
    val subtitle: String?,
    val documents: List<Any>,
    val headerType: HeaderType,
    val confirmUnsave: Boolean,
) : ModuleEntity {

    /**
     * Set in the class body rather than the constructor, so equality and copy ignore it and every
     * instance reports DOCUMENT_CAROUSEL.
     */
    override val type: ModuleType = ModuleType.DOCUMENT_CAROUSEL
    /**
     * A getter, so it always reflects the current analyticsId, null included.
     */
    override val name: String? get() = analyticsId

    /**
     * Sealed, so a when over header kinds can be exhaustive without an else branch; object cases
     * match by identity.
     */
    sealed class HeaderType(private val key: String) {
        object PublicationsType : HeaderType("publications")
        object EditorialCarouselType : HeaderType("editorial_carousel")
        object FavoritePublicationsType : HeaderType("favorite_publications")
        object PromoType : HeaderType("promo")
        object RecsInSearchType : HeaderType("recs_in_search")
        object SearchAuthorObdeVioType : HeaderType("search_author_document_carousel")
        object EmptyType : HeaderType("")
        /**
         * Every UserDocumentsType shares the key "user_documents". Instances differ only by userId and
         * contentKey, which data-class equality compares.
         */
        data class UserDocumentsType(
            val userId: Int,
            val contentKey: ContentKey,
        ) : HeaderType("user_documents") {

            @Suppress("unused")
            enum class ContentKey(val value: String) {
                ALL_DOCUMENTS("all_documents"),
                MOST_POPULAR("most_popular"),
                FREE_DOCUMENTS("free_documents"),
                RECENT_BOOKS("recent_books"),
                AUTHORED_BOOKS("authored_books"),
                AUDIOBOOKS("audiobooks"),
                AUTHORED_AUDIOBOOKS("authored_audiobooks"),
                NARRATED_AUDIOBOOKS("narrated_audiobooks"),
                SONGBOOKS("songbooks"),
                SONGS_PERFORMED("songs_performed"),
                SONGS_WRITTEN("songs_written"),
                COLLECTIONS("collections"),
                UNKNOWN("");

                /**
                 * Matching is exact and case-sensitive: "most_popular" gives MOST_POPULAR, while
                 * "Most_Popular" gives UNKNOWN.
                 */
                companion object {
                    // Unmatched or null values map to UNKNOWN
                    fun fromValue(value: String?) = values().find { it.value == value } ?: UNKNOWN
                }
            }
        }
    }
}
