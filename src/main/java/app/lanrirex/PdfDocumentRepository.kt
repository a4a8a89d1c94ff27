package app.lanrirex

import com.solvirel.api.models.TokenResponse

/** The access token of the epub the document loader opened last (the DRM path's Epub payload). */
interface PdfDocumentRepository {
    fun epubConfiguration(): TokenResponse?
}
