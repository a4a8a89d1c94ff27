/*
 * Holds one promo drawer's text, document ids, link and classification. Only editorialHeader,
 * blurbTitle and blurb may be null.
 */
package app.model

data class PromoDrawerEntity(
    val headline: String,
    val subheadline: String,
    val docIds: List<Int>,
    val ctaText: String,
    val deeplink: String,
    val contentType: LibraryFilterGroup,
    val moduleType: ModuleType,
    val editorialHeader: String?,
    val blurbTitle: String?,
    val blurb: String?,
    val campaign: String,
    val createdAt: Long,
)
