/*
 * Turns a document's type into a display label from app string resources.
 */
package app.mapping

import android.content.res.Resources
import app.model.ContentType
import app.model.MediaCategory
import app.resources.AppResourceIds
import document.model.Document2

class DocumentTypeLabelProvider(private val resources: Resources) {

    fun getDocumentTypeLabel(document: Document2?): String? {
        if (document == null) return null
        val contentType = document.documentType.toDocumentType()
        // Category checks run first, so any type a category supports gets that category's label;
        // the listed single types follow, and any other type falls back to its raw value,
        // unlocalized. A null document gives null.
        return when {
            MediaCategory.BOOK_CONTENT.supports(contentType) -> resources.getString(AppResourceIds.labelBook)
            MediaCategory.AUDIO_CONTENT.supports(contentType) -> resources.getString(AppResourceIds.labelAudio)
            MediaCategory.SHEET_MUSIC.supports(contentType) -> resources.getString(AppResourceIds.labelSheetMusic)
            contentType == ContentType.DOCUMENT -> resources.getString(AppResourceIds.labelDocument)
            contentType == ContentType.PUBLICATION_ISSUE -> resources.getString(AppResourceIds.labelPublicationIssue)
            contentType == ContentType.ARTICLE -> resources.getString(AppResourceIds.labelArticle)
            contentType == ContentType.PODCAST_EPISODE -> resources.getString(AppResourceIds.labelPodcastEpisode)
            else -> contentType.value
        }
    }

}
