package app.access2

import app.badges.CatalogLabel2
import app.badges.CatalogLabel3
import app.model.Brand
import app.model.PlanTier

/**
 * Picks the label a title's header or card shows: a crosslink to the other brand first, then the
 * catalog label of its plan tier. Canonical (series) documents carry no catalog label.
 */
object AccessStateMapper {

    /** PLUS and PREMIUM titles show UNLOCKED once unlocked; only PLUS shows its own label before. */
    @JvmStatic
    fun resolvePlanAccessState(catalogTier: PlanTier?, isUnlocked: Boolean, isCanonical: Boolean): CatalogLabel3.CatalogLabel? {
        if (isCanonical) return null
        val label = when (catalogTier) {
            PlanTier.PLUS -> if (isUnlocked) CatalogLabel2.UNLOCKED else CatalogLabel2.PLUS
            PlanTier.PREMIUM -> if (isUnlocked) CatalogLabel2.UNLOCKED else null
            PlanTier.UNLIMITED -> CatalogLabel2.UNLIMITED
            PlanTier.STANDARD, null -> null
        }
        return label?.let { CatalogLabel3.CatalogLabel(it) }
    }

    @JvmStatic
    fun resolvePlanAccessState(catalogTier: String?, isUnlocked: Boolean, isCanonical: Boolean): CatalogLabel3.CatalogLabel? =
        resolvePlanAccessState(PlanTier.fromValue(catalogTier), isUnlocked, isCanonical)

    /** A brand is given only for a document of the other brand (see findMatchingBrand). */
    @JvmStatic
    fun resolveAccessState(provider: Brand?, catalogTier: PlanTier?, isUnlocked: Boolean, isCanonical: Boolean): CatalogLabel3? =
        when (provider) {
            Brand.PREMIUM -> CatalogLabel3.Crosslink(CatalogLabel3.CatalogSource.FROM_EVERAND)
            Brand.DOCUMENTS -> CatalogLabel3.Crosslink(CatalogLabel3.CatalogSource.FROM_SOLVIREL)
            null -> resolvePlanAccessState(catalogTier, isUnlocked, isCanonical)
        }

    /** As resolveAccessState, with the carousel crosslinks; with no label, the content type's name. */
    @JvmStatic
    fun resolveCarouselState(brand: Brand?, activePlanTier: PlanTier?, isUnlocked: Boolean, isCanonical: Boolean, typeLabel: String): CatalogLabel3 =
        when (brand) {
            Brand.PREMIUM -> CatalogLabel3.Crosslink(CatalogLabel3.CatalogSource.FROM_EVERAND_CAROUSEL)
            Brand.DOCUMENTS -> CatalogLabel3.Crosslink(CatalogLabel3.CatalogSource.FROM_SOLVIREL_CAROUSEL)
            null -> resolvePlanAccessState(activePlanTier, isUnlocked, isCanonical) ?: CatalogLabel3.ContentType(typeLabel)
        }
}
