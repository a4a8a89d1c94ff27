package app.ui.model

import app.badges.CatalogLabel2
import app.documents.ThumbnailModel

/**
 * A model for a single module of the End of Preview page.
 *
 * @param thumbnailModel the thumbnail model of the module, if any.
 * @param catalogLabel the catalog label of the module entity.
 * @param titleText the text of title.
 * @param subtitleText the text of subtitle.
 * @param ctaButtonText the text of the CTA button.
 * @param ctaButtonAction the click action of the CTA button.
 * @param ctaButtonEnabled whether the CTA button is enabled.
 * @param ctaSubtitle an optional subtitle under the CTA button. Null if it is not to be displayed.
 * @param ctaSubtitleClickEnabled if ctaSubtitle should listen on click.
 * @param unlockRequiredLabel an optional label requesting to unlock the content.
 * Null if it is not to be displayed.
 */
data class EndOfPreviewModuleModel(
    val thumbnailModel: ThumbnailModel?,
    val catalogLabel: CatalogLabel2?,
    val titleText: String,
    val subtitleText: CharSequence?,
    val ctaButtonText: String,
    val ctaButtonAction: DocumentAction,
    val ctaButtonEnabled: Boolean,
    val ctaSubtitle: CharSequence?,
    val ctaSubtitleClickEnabled: Boolean,
    val unlockRequiredLabel: CharSequence?
)
