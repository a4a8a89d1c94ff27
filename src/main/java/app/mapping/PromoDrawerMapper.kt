/*
 * Converts an in-app promo drawer into a PromoDrawerEntity, copying its text fields and turning
 * the layout and content type strings into enums.
 */
package app.mapping

import app.model.ModuleType
import app.model.PromoDrawerEntity
import com.solvirel.dataia.iterable.InAppMessageRepo

fun InAppMessageRepo.InAppPromo.PromoDrawer.toPromoDrawer(): PromoDrawerEntity {
    return PromoDrawerEntity(
        headline = headline,
        subheadline = subheadline,
        docIds = docIds,
        ctaText = ctaText,
        deeplink = deeplink,
        contentType = contentType.toContentKind(),
        moduleType = layoutType.toDrawerType(),
        editorialHeader = editorialHeader,
        blurbTitle = blurbTitle,
        blurb = blurb,
        campaign = campaign,
        createdAt = timestamp
    )
}

/**
 * Matching is exact and case-sensitive; any layout string other than "featured" or "carousel"
 * becomes UNKNOWN rather than failing.
 */
private fun String.toDrawerType(): ModuleType = when (this) {
    "featured" -> ModuleType.FEATURED_DOCUMENT
    "carousel" -> ModuleType.DOCUMENT_CAROUSEL
    else -> ModuleType.UNKNOWN
}
