/*
 * Immutable display state for the next document in a series, holding its id, texts, thumbnail, an
 * optional podcast episode and a call-to-action.
 */
package app.ui.model

import app.badges.CatalogLabel2
import app.documents.ThumbnailModel

/**
 * Each visibility flag sits beside nullable content, and nothing here keeps the two consistent.
 */
data class GarteVoModuleNextDocumentInSeriesModel(
    val isVisible: Boolean,
    val documentId: Int,
    val primaryText: String?,
    val ctaButtonText: String?,
    val isThumbnailVisible: Boolean,
    val thumbnailModel: ThumbnailModel?,
    val isPodcastEpisodeCellVisible: Boolean,
    val podcastEpisodeModel: GarteVoModulePodcastEpisodeModel?,
    val catalogLabel: CatalogLabel2?,
    val plusPlanInfoText: CharSequence?,
    val isPlusPlanInfoTextClickable: Boolean,
    val ctaDrawable: Int?,
    val ctaAction: EndOfPreviewSignal?
)
