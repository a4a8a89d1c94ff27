/*
 * Maps content types to user-facing strings from Android resources. The label function works on a
 * document. For the three book types and audiobooks, it picks a standalone variant when the
 * document is a standalone membership item. The description function works on the bare ContentType
 * and has no such variant. Both use when with no else branch, so a new ContentType constant will
 * not compile until each mapping handles it.
 */
package app.ui.model

import android.content.res.Resources
import app.R
import app.model.ContentType
import app.model.DocumentInfo2
import app.subscription.isStandaloneMembershipItem

/**
 * BOOK, BOOK_EXCERPT and BOOK_UNAVAILABLE all resolve to the same pair of book strings. For
 * example, a BOOK_EXCERPT whose isStandaloneMembershipItem is true gets the same standalone book
 * label as a standalone BOOK.
 */
fun DocumentInfo2.getDocumentTypeLabel(
    resources: Resources
) =
    when (contentType) {
        ContentType.PUBLICATION_ISSUE -> resources.getString(R.string.document_type_label_publication_issue)
        ContentType.BOOK -> {
            if (isStandaloneMembershipItem) {
                resources.getString(R.string.document_type_label_book_standalone)
            } else {
                resources.getString(R.string.document_type_label_book)
            }
        }
        ContentType.BOOK_EXCERPT -> {
            if (isStandaloneMembershipItem) {
                resources.getString(R.string.document_type_label_book_standalone)
            } else {
                resources.getString(R.string.document_type_label_book)
            }
        }
        ContentType.AUDIOBOOK -> {
            if (isStandaloneMembershipItem) {
                resources.getString(R.string.document_type_label_audiobook_standalone)
            } else {
                resources.getString(R.string.document_type_label_audiobook)
            }
        }
        ContentType.ARTICLE -> resources.getString(R.string.document_type_label_article)
        ContentType.PODCAST_EPISODE -> resources.getString(R.string.document_type_label_podcast_episode)
        ContentType.PODCAST_SERIES -> resources.getString(R.string.document_type_label_podcast_series)
        // SONGBOOK and SONG share one label, as they do in the description mapping below.
        ContentType.SONGBOOK,
        ContentType.SONG -> resources.getString(R.string.document_type_label_song)
        ContentType.BOOK_UNAVAILABLE -> {
            if (isStandaloneMembershipItem) {
                resources.getString(R.string.document_type_label_book_standalone)
            } else {
                resources.getString(R.string.document_type_label_book)
            }
        }
        ContentType.DOCUMENT -> resources.getString(R.string.document_type_label_document)
    }

/**
 * Takes no document, so it cannot tell standalone items apart. Excerpts and unavailable books get
 * the plain book description.
 */
fun ContentType.getDocumentTypeDescription(
    resources: Resources
) =
    when (this) {
        ContentType.PUBLICATION_ISSUE -> resources.getString(R.string.document_type_description_publication_issue)
        ContentType.BOOK -> resources.getString(R.string.document_type_description_book)
        ContentType.BOOK_EXCERPT -> resources.getString(R.string.document_type_description_book)
        ContentType.BOOK_UNAVAILABLE -> resources.getString(R.string.document_type_description_book)
        ContentType.AUDIOBOOK -> resources.getString(R.string.document_type_description_audiobook)
        ContentType.ARTICLE -> resources.getString(R.string.document_type_description_article)
        ContentType.PODCAST_EPISODE -> resources.getString(R.string.document_type_description_podcast_episode)
        ContentType.PODCAST_SERIES -> resources.getString(R.string.document_type_description_podcast_series)
        ContentType.SONGBOOK,
        ContentType.SONG -> resources.getString(R.string.document_type_description_song)
        ContentType.DOCUMENT -> resources.getString(R.string.document_type_description_document)
    }
