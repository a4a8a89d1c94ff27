/*
 * Immutable display state for the current document: visibility flags alongside an optional
 * thumbnail, secondary text, catalog label and plan text.
 */
package app.ui.model

import app.badges.CatalogLabel2
import app.documents.ThumbnailModel

data class GarteVoModuleCurrentDocumentModel(
    val isThumbnailVisible: Boolean,
    val thumbnailModel: ThumbnailModel?,
    val isSecondaryTextVisible: Boolean,
    val secondaryText: String?,
    val catalogLabel: CatalogLabel2?,
    val plusPlanInfoText: String?
)
