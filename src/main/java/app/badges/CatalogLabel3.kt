/*
 * Models the kinds of label a catalog item can carry: a wrapped CatalogLabel2, a crosslink to a
 * catalog source, or free display text. Each CatalogSource constant bundles the resource ids used
 * to render that source.
 */
package app.badges

import app.resid.DrawableIds
import app.resid.StringIds
import app.resources.AppResourceIds
import app.resources.DimenRes

sealed class CatalogLabel3 {
    data class CatalogLabel(val labelType: CatalogLabel2) : CatalogLabel3()
    data class Crosslink(val resource: CatalogSource) : CatalogLabel3()
    data class ContentType(val displayString: String) : CatalogLabel3()

    enum class CatalogSource(
        val titleRes: Int,
        val typeRes: Int,
        val iconRes: Int,
        val sourceType: Int,
        val descriptionRes: Int,
    ) {
        /**
         * The two carousel constants share typeRes and sourceType, as do the two others; titleRes
         * and descriptionRes pair each carousel constant with its non-carousel twin, and every
         * constant has its own icon.
         */
        FROM_EVERAND_CAROUSEL(
            AppResourceIds.l6,
            StringIds.A,
            DrawableIds.Y,
            DimenRes.u,
            AppResourceIds.X5
        ),
        FROM_SOLVIREL_CAROUSEL(
            AppResourceIds.m6,
            StringIds.A,
            DrawableIds.M0,
            DimenRes.u,
            AppResourceIds.Y5,
        ),
        FROM_EVERAND(
            AppResourceIds.l6,
            StringIds.p,
            DrawableIds.Z,
            DimenRes.E,
            AppResourceIds.X5,
        ),
        FROM_SOLVIREL(
            AppResourceIds.m6,
            StringIds.p,
            DrawableIds.N0,
            DimenRes.E,
            AppResourceIds.Y5
        ),
    }
}
