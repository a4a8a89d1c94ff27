/*
 * Saves a highlight, a note, or both for a document. execute resolves the document id, the
 * selected text, any stored annotation the request points at and a location, then settles the
 * final format with resolveFormat. After the account-flow check, the highlight part runs before
 * the note part, so a note made together with a new highlight can copy that highlight. Each saved
 * annotation goes through the repository and, for EPUB content, is swapped into the reader with
 * removeFromReader and addToReader, then reported to analytics. A DataException ends the call with
 * FAILED, and other early exits return FAILED_TEXT_NOT_HIGHLIGHTED.
 */
package app.notes2

import app.annotation.NoteCreation
import app.annotation.NoteCreation.DocSource
import app.annotation.NoteCreation.HighlightSource
import app.annotation.NoteCreation.NoteFormat
import app.annotation.NoteCreation.NoteRequest
import app.annotation.NoteCreation.NoteResult
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.docs.isNonBook
import app.logging.Logger2
import app.mapping.toAnnotation
import app.model.AnalyticsParam2
import app.model.AuthFlow
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.DocumentInfo2
import app.model.EpubSelectionEvent
import app.model.PaywallTrigger
import app.model.ScreenName
import app.reader.errors.DataException
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class SaveHighlightNoteUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker, logger: Logger2) : NoteCreation, BaseUseCase<NoteRequest, NoteResult>(logger) {

    /**
     * FAILED is also the value execute returns when it catches a DataException.
     */
    override val fallback: NoteResult = NoteResult.FAILED

    override val name: String = "CaseToSaveNoteHighlight"

    /**
     * Saves the highlight and/or the note described by the request for the document it belongs to.
     */
    override suspend fun execute(request: NoteRequest): NoteResult {
        // Only DataException is caught here; any other exception leaves execute unhandled.
        try {
            this.logger.d(this.name, "Saving highlight/note with note '${request.existingNote}'")
            // Only a TimedRequest counts as an edit, and only an edit can update a stored
            // annotation in place.
            val isEdit = request is NoteRequest.TimedRequest
            // A null id means the document could not be found, either from the annotation the
            // request names or from the content currently open.
            val docId = resolveAnnotationId(request) ?: return NoteResult.FAILED_TEXT_NOT_HIGHLIGHTED
            val document = this.dataGateway.fetchPromotion(docId)
            // The current content can be absent. In that case no stored annotations are loaded, no
            // reader location is resolved, and the create branches below save nothing.
            val contentInfo = this.dataGateway.fetchStorage().firstOrNull()
            val existingAnnotations: List<Annotation2> = contentInfo?.let {
                this.dataGateway.fetchPublisher(docId).firstOrNull() ?: emptyList()
            } ?: emptyList()
            val readerType = document.readerType
            // If the text is missing and the report yields no value, the call stops before
            // anything is saved.
            val selectedText = resolveSelectedText(request, readerType)
                ?: logger.reportUnexpected(name, "Selected text is missing from annotation being created.")
                ?: return NoteResult.FAILED_TEXT_NOT_HIGHLIGHTED
            // Any annotation the request refers to is loaded here, even when it is not updated. A
            // non-edit request can still copy it into a new note below.
            val existingAnnotation = existingAnnotationId(request)?.let { annotationId ->
                logger.v(name, "Loading checking annotation $annotationId")
                this.dataGateway.fetchSinceTime(annotationId).firstOrNull()
            }
            // An existing note, or an existing highlight edited as a highlight only, is updated in
            // place when editing
            val annotationToUpdate: Annotation2? = if (isEdit && (existingAnnotation is Annotation2.Note
                        || existingAnnotation is Annotation2.Highlight && request.format == NoteFormat.HIGHLIGHT_ONLY)) {
                existingAnnotation
            } else {
                null
            }
            // A stored annotation's own location takes precedence; otherwise it is read from the
            // reader, which yields a value only for EPUB or AUDIO with NoHighlightSource.
            val location = existingAnnotation?.location
                ?: if (contentInfo != null) resolveLocation(readerType, request.highlightSource) else null
            // Edits are passed as not new, so resolveFormat keeps NOTE_AND_HIGHLIGHT unchanged
            // when an edit has no location.
            val format = resolveFormat(request.format, !isEdit, existingAnnotations, location)
            // When the account flow is opened, nothing is saved and FAILED is returned.
            if (promptAccountFlow(format, docId)) return NoteResult.FAILED

            // Holds a highlight built in this call so that the note step can copy it when no
            // stored annotation is available.
            var createdHighlight: Annotation2.Highlight? = null
            if (format == NoteFormat.HIGHLIGHT_ONLY || format == NoteFormat.NOTE_AND_HIGHLIGHT) {
                val highlight: Annotation2.Highlight? = if (annotationToUpdate != null) {
                    logger.d(name, "Saving Highlight, updating existing annotation.")
                    if (annotationToUpdate is Annotation2.Highlight) {
                        // Only the preview text is replaced; ids, location and creation time stay,
                        // so the stored highlight is changed rather than duplicated.
                        val updated = annotationToUpdate.copy(previewText = selectedText)
                        val saved = this.dataGateway.saveDocumentMetadata(updated).first()
                        if (contentInfo != null) {
                            // The old annotation is removed from the reader before the saved one
                            // is added, so the reader never shows both versions.
                            removeFromReader(annotationToUpdate, contentInfo.cover)
                            addToReader(saved, contentInfo.cover)
                        }
                        // The unsaved copy is returned for analytics; the saved value is used only
                        // for the reader.
                        updated
                    } else {
                        null
                    }
                } else {
                    logger.d(name, "Saving Highlight, creating brand new annotation.")
                    if (contentInfo != null) {
                        // A null result, when there is no current EPUB selection event or the
                        // reader is AUDIO, ends the call before anything is saved.
                        val created = createHighlight(selectedText, contentInfo.cover, contentInfo)
                            ?: return NoteResult.FAILED_TEXT_NOT_HIGHLIGHTED
                        val saved = this.dataGateway.saveDocumentMetadata(created).first()
                        addToReader(saved, contentInfo.cover)
                        createdHighlight = created
                        created
                    } else {
                        null
                    }
                }
                if (highlight != null) {
                    // fromNote is true whenever the request carries note text, even if that text
                    // ends up in a separate note.
                    trackHighlightCreated(document, highlight, request.existingNote != null, isNonBook(document.documentType))
                }
            }

            if (format == NoteFormat.NOTE_ONLY || format == NoteFormat.NOTE_AND_HIGHLIGHT) {
                // The error is only logged; when the text is null, the note step is skipped and
                // the call can still report SUCCESS.
                if (request.existingNote == null) {
                    logger.e(name, "Note creation should include non-null note text.")
                }
                val noteText = request.existingNote
                if (noteText != null) {
                    val note: Annotation2.Note? = if (annotationToUpdate != null) {
                        logger.d(name, "Saving Note, updating existing annotation.")
                        if (annotationToUpdate is Annotation2.Note) {
                            // true keeps the stored note's ids, so the updated text replaces that
                            // note.
                            val updated = copyNoteFromAnnotation(noteText, annotationToUpdate, true)
                            val saved = this.dataGateway.saveDocumentMetadata(updated).first()
                            if (contentInfo != null) {
                                removeFromReader(annotationToUpdate, contentInfo.cover)
                                addToReader(saved, contentInfo.cover)
                            }
                            updated
                        } else {
                            null
                        }
                    } else {
                        logger.d(name, "Saving Note, creating brand new annotation.")
                        if (contentInfo != null) {
                            // With NoHighlightSource the note is built from the live EPUB
                            // selection. Otherwise it copies a stored annotation, or the highlight
                            // just built above, with ids dropped so it is saved as a new record.
                            val created = if (request.highlightSource is HighlightSource.NoHighlightSource) {
                                createNote(selectedText, noteText, contentInfo.cover, contentInfo)
                                    ?: return NoteResult.FAILED_TEXT_NOT_HIGHLIGHTED
                            } else if (existingAnnotation != null) {
                                copyNoteFromAnnotation(noteText, existingAnnotation, false)
                            } else if (createdHighlight != null) {
                                copyNoteFromAnnotation(noteText, createdHighlight, false)
                            } else {
                                // This branch is reached, for example, when a text-sourced request
                                // creates a note only and refers to no stored annotation.
                                logger.e(name, "Annotation2 must either be available from the reader or copying an existing annotation.")
                                return NoteResult.FAILED_TEXT_NOT_HIGHLIGHTED
                            }
                            val saved = this.dataGateway.saveDocumentMetadata(created).first()
                            addToReader(saved, contentInfo.cover)
                            created
                        } else {
                            null
                        }
                    }
                    if (note != null) {
                        // A new EPUB note made for an existing annotation counts as made from a highlight
                        val fromHighlight = when (readerType) {
                            DocumentFormat.EPUB -> request.location != null && annotationToUpdate == null
                            DocumentFormat.AUDIO -> false
                            // The note is already saved here, and addToReader has logged that these
                            // reader types are not yet implemented.
                            DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE -> false
                        }
                        trackNoteCreated(document, note, fromHighlight)
                    }
                }
            }
        } catch (exValue: DataException) {
            // Warnings are skipped only when the failure is marked as an unknown error; a missing
            // failureInformation is still logged.
            val info = exValue.failureInformation
            if (info == null || !info.isUnknownError) {
                logger.w(name, "highlight/note save fail: " + exValue.message, exValue)
            }
            return NoteResult.FAILED
        }
        logger.d(name, "Finished saving highlight/note.")
        return NoteResult.SUCCESS
    }

    /**
     * Only EPUB documents are handled; other reader types only log.
     */
    private suspend fun removeFromReader(annotation: Annotation2, readerType: DocumentFormat?) {
        // Called with the current content's cover, not the document's readerType. A null value
        // falls to the else branch and does nothing.
        when (readerType) {
            DocumentFormat.EPUB -> this.dataGateway.purchaseDocument(annotation.toAnnotation())
            DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE ->
                logger.e(name, "Saving Notes & Highlights is not yet implemented for this readerType")
            else -> Unit
        }
    }

    /**
     * Only EPUB documents are handled; other reader types only log.
     */
    private suspend fun addToReader(annotation: Annotation2, readerType: DocumentFormat?) {
        when (readerType) {
            // The counterpart of removeFromReader. execute calls it after each save, passing the
            // saved value returned by the repository.
            DocumentFormat.EPUB -> this.dataGateway.restorePurchase(annotation.toAnnotation())
            DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE ->
                logger.e(name, "Saving Notes & Highlights is not yet implemented for this readerType")
            else -> Unit
        }
    }

    /** Builds a new Highlight for the document from the current EPUB selection,
     * without updating the server.
     */
    private fun buildHighlight(contentInfo: ContentInfo, originalSelection: String?, eventInfo: EpubSelectionEvent.EpubTextSelected): Annotation2.Highlight {
        val docId = contentInfo.id
        // The sync timestamp is divided by 1000, so it is treated as milliseconds; for example,
        // 5_000 becomes 5 seconds. The result is cut to Int.
        val timeCreatedAtSeconds = (dataGateway.getLastSyncTimestamp() / 1000).toInt()
        // Page and offsets come from the selection event, not from the text passed in.
        val  location = Annotation2.Location.Text(eventInfo.currentReferencePage, eventInfo.startOffset, eventInfo.endOffset)
        // The passed selection wins. The event's own selected text is used only when null is
        // passed.
        val contentText = originalSelection ?: eventInfo.selectedText
        val result = Annotation2.Highlight(
            serverId = null, docId = docId, localId = null, timeCreatedAtSeconds = timeCreatedAtSeconds,
            previewText = contentText, location = location, docType = Annotation2.DocType.NON_PDF
        )
        return result
    }

    /** Builds a new Note with the given note text from the current EPUB selection,
     * without updating the server.
     */
    private fun buildNote(contentInfo: ContentInfo, originalSelection: String?, eventInfo: EpubSelectionEvent.EpubTextSelected, text: String): Annotation2.Note {
        val docId = contentInfo.id
        val contentText = originalSelection ?: eventInfo.selectedText
        // Uses the same time and location derivation as buildHighlight, so a note and a highlight
        // made from one selection get matching values.
        val timeCreatedAtSeconds = (dataGateway.getLastSyncTimestamp() / 1000).toInt()
        val  location = Annotation2.Location.Text(eventInfo.currentReferencePage, eventInfo.startOffset, eventInfo.endOffset)

        return Annotation2.Note(serverId = null, docId = docId, localId = null, previewText = contentText,
            timeCreatedAtSeconds = timeCreatedAtSeconds, location = location, docType = Annotation2.DocType.NON_PDF,
            note = text)
    }

    /** Copies the given annotation into a Note with the given note text, without updating the server.
     * The server and local ids are kept only when [localOnly] is true.
     */
    private fun copyNoteFromAnnotation(text: String, annotation: Annotation2, localOnly: Boolean): Annotation2.Note {
        // execute passes true only when it updates a stored note. It passes false when turning
        // another annotation into a new note, leaving both ids null.
        return Annotation2.Note(serverId = if(localOnly) annotation.serverId else null, docId = annotation.docId,
            localId = if (localOnly) annotation.localId else null,
            timeCreatedAtSeconds = annotation.timeCreatedAtSeconds,
            previewText = annotation.previewText, location = annotation.location,
            docType = annotation.docType, note = text)
    }

    private suspend fun resolveLocation(
        readerType: DocumentFormat?,
        dataSource: HighlightSource
    ): Annotation2.Location? {
        when (readerType) {
            DocumentFormat.ARTICLE -> return null
            DocumentFormat.PDF -> return null
            DocumentFormat.EPUB -> {
                // A request that brings its own highlight text gets no reader location, because
                // the reader's selection is not what is being saved.
                if (dataSource !is HighlightSource.NoHighlightSource) return null
                val selectionEvent = this.dataGateway.fetchFeedbackForms().firstOrNull() ?: return null
                return Annotation2.Location.Text(
                    selectionEvent.currentReferencePage, selectionEvent.startOffset, selectionEvent.endOffset
                )
            }
            DocumentFormat.AUDIO -> {
                if (dataSource !is HighlightSource.NoHighlightSource) return null
                // The latest audio progress offset is converted with toInt to form an audio
                // location; no progress yields null.
                return this.audioController.fetchSubscription().firstOrNull()?.let { Annotation2.Location.Audio(it.lastReadingProgress.progressOffset.toInt()) }
            }
            DocumentFormat.NONE -> return null
            null -> return null
        }
    }

    /**
     * Opens the sign-up account flow for the note/highlight, unless [AppRepository.isTablet] is set.
     * Returns true when the account flow was opened.
     */
    private suspend fun promptAccountFlow(source: NoteFormat, docId: Int): Boolean {
        if (dataGateway.isTablet()) return false
        // Both note formats use the ADD_NOTE trigger; only a pure highlight uses HIGHLIGHT_TEXT.
        val location = when(source){
            NoteFormat.HIGHLIGHT_ONLY -> PaywallTrigger.HIGHLIGHT_TEXT
            NoteFormat.NOTE_ONLY -> PaywallTrigger.ADD_NOTE
            NoteFormat.NOTE_AND_HIGHLIGHT -> PaywallTrigger.ADD_NOTE
        }
        // The destination carries the reader screen, the chosen trigger, the sign-up flow and the
        // document id.
        val dest = NavigationDestinations.AccountFlow(ScreenName.READER, location, AuthFlow.SIGNUP, docId, false)
        this.siteNavigator.navigateTo(dest)
        return true
    }

    /**
     * Provides the document id for the request: from the existing annotation the request refers to,
     * or from the document that is currently being consumed.
     */
    private suspend fun resolveAnnotationId(request: NoteRequest): Int? {
        return when (request.docSource){
            DocSource.LibraryDocSource -> {
                // For a library source, request.location holds a stored annotation's id rather
                // than a position, and the document id is read from that annotation.
                val annotationId = request.location
                    ?: return logger.reportUnexpected(name, "Existing annotation ID not passed in when DocSource expects such an ID.")
                this.dataGateway.fetchSinceTime(annotationId).firstOrNull()?.docId
                    ?: logger.reportUnexpected(name, "Existing annotation ID not passed in when DocSource expects such an ID.")
            }
            // For an external source, the id of whatever content is currently open is used.
            DocSource.ExternalDocSource -> this.dataGateway.fetchStorage().firstOrNull()?.id
                ?: logger.reportUnexpected(name, "Currently consuming document is expected, but none are in a current state.")
        }
    }

    private fun existingAnnotationId(request: NoteRequest): Long? {
        // A HighlightOnlyRequest refers to no stored annotation, so nothing is loaded for it and it is
        // never treated as an edit.
        return when (request) {
            is NoteRequest.FormattedRequest -> request.location
            is NoteRequest.TimedRequest -> request.location
            is NoteRequest.HighlightOnlyRequest -> null
        }
    }

    /**
     * Only EPUB can build a highlight, and only when a selection event is available. AUDIO and the
     * unsupported types give null, which makes execute return FAILED_TEXT_NOT_HIGHLIGHTED.
     */
    private suspend fun createHighlight(selectedText: String, readerType: DocumentFormat, contentInfo: ContentInfo): Annotation2.Highlight? {
        return when (readerType) {
            DocumentFormat.EPUB -> this.dataGateway.fetchFeedbackForms().firstOrNull()?.let { buildHighlight(contentInfo, selectedText, it) }
            DocumentFormat.AUDIO -> null
            DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE ->
                logger.reportUnexpected(name, "Annotation2 fragments is missing for this reader type. please add the others.")
        }
    }

    /**
     * Returns the text passed with the request, or the text selected in the reader.
     */
    private suspend fun resolveSelectedText(request: NoteRequest, readerType: DocumentFormat?): String? {
        // Text supplied with the request takes precedence over anything selected in the reader.
        return when (request.highlightSource) {
            is HighlightSource.TextHighlightSource -> request.highlightText
            is HighlightSource.NoHighlightSource -> when (readerType) {
                // A null reader type and AUDIO give empty text rather than null, so execute does
                // not stop at the missing-text check.
                null -> ""
                // For EPUB, the selected text comes from fetchHistory, while the location and
                // offsets come from fetchFeedbackForms.
                DocumentFormat.EPUB -> this.dataGateway.fetchHistory().firstOrNull()?.selectedText
                DocumentFormat.AUDIO -> ""
                DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE ->
                    logger.reportUnexpected(name, "Other reader fragment do not yet exist. please implement this for other reader types")
            }
        }
    }

    /**
     * Mirrors createHighlight, and adds the note text to the built note.
     */
    private suspend fun createNote(selectedText: String, noteText: String, readerType: DocumentFormat, contentInfo: ContentInfo): Annotation2.Note? {
        return when (readerType) {
            DocumentFormat.EPUB -> this.dataGateway.fetchFeedbackForms().firstOrNull()?.let { buildNote(contentInfo, selectedText, it, noteText) }
            DocumentFormat.AUDIO -> null
            DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE ->
                logger.reportUnexpected(name, "Annotation2 fragments is missing for this reader type. please add the others.")
        }
    }

    /**
     * A note and highlight request becomes a note only when a highlight already exists at the location.
     */
    private fun resolveFormat(format: NoteFormat, isNew: Boolean, existingAnnotations: List<Annotation2>, location: Annotation2.Location?): NoteFormat {
        // Only NOTE_AND_HIGHLIGHT can change; the other two formats pass through unchanged.
        return when (format) {
            NoteFormat.HIGHLIGHT_ONLY -> NoteFormat.HIGHLIGHT_ONLY
            NoteFormat.NOTE_ONLY -> NoteFormat.NOTE_ONLY
            NoteFormat.NOTE_AND_HIGHLIGHT -> {
                // A new request with no location still goes on to the search below, comparing each
                // stored location with null.
                if (location == null && !isNew) {
                    logger.i(name, "No location, can't determine highlight status.")
                    return format
                }
                logger.v(name, "Existing annotations size " + existingAnnotations.size)
                // For example, if a Highlight is already stored at Text(page 3, 10, 20) and the
                // request resolves to the same location, the result is NOTE_ONLY, so no second
                // highlight is made.
                existingAnnotations.firstOrNull { it.location == location && it is Annotation2.Highlight }
                    ?.let { NoteFormat.NOTE_ONLY } ?: NoteFormat.NOTE_AND_HIGHLIGHT
            }
        }
    }

    /**
     * Every value in the map is a string. The reader version is fetched from the repository on
     * each event.
     */
    private suspend fun trackHighlightCreated(document: DocumentInfo2, highlight: Annotation2.Highlight, fromNote: Boolean, isNotBook: Boolean) {
        // The offsets and page number are read after casting the highlight's location to a text
        // location.
        val params = mapOf(
            AnalyticsParam2.PREVIEW_LENGTH.value to highlight.previewText?.length.toString(),
            AnalyticsParam2.IS_BOOK.value to (!isNotBook).toString(),
            AnalyticsParam2.DOC_ID.value to document.id.toString(),
            AnalyticsParam2.DOC_TYPE.value to document.documentType.value,
            AnalyticsParam2.READER_TYPE.value to document.readerType.key,
            AnalyticsParam2.FROM_NOTE.value to fromNote.toString(),
            AnalyticsParam2.START_OFFSET.value to (highlight.location as Annotation2.Location.Text).startOffset.toString(),
            AnalyticsParam2.END_OFFSET.value to (highlight.location as Annotation2.Location.Text).endOffset.toString(),
            AnalyticsParam2.PAGE_NUMBER.value to (highlight.location as Annotation2.Location.Text).pageNumber.toString(),
            AnalyticsParam2.PREVIEW_LENGTH.value to (highlight.previewText?.length?.toString() ?: "0"),
            AnalyticsParam2.READER_VERSION.value to this.dataGateway.fetchOnboarding()
        )
        this.analytics.logEvent("HIGHLIGHT_CREATED", params)
    }

    /**
     * Uses safe casts, so a non-text location, such as an audio one, produces the string "null"
     * for the offsets and page number.
     */
    private suspend fun trackNoteCreated(document: DocumentInfo2, note: Annotation2.Note, fromHighlight: Boolean) {
        val params = mapOf(
            AnalyticsParam2.PREVIEW_LENGTH.value to note.previewText?.length.toString(),
            AnalyticsParam2.DOC_ID.value to document.id.toString(),
            AnalyticsParam2.DOC_TYPE.value to document.documentType.value,
            AnalyticsParam2.READER_TYPE.value to document.readerType.key,
            AnalyticsParam2.METHOD.value to if (fromHighlight) AnalyticsParam2.FROM_HIGHLIGHT.value else AnalyticsParam2.FROM_SELECTION.value,
            AnalyticsParam2.START_OFFSET.value to (note.location as? Annotation2.Location.Text)?.startOffset.toString(),
            AnalyticsParam2.END_OFFSET.value to (note.location as? Annotation2.Location.Text)?.endOffset.toString(),
            AnalyticsParam2.PAGE_NUMBER.value to (note.location as? Annotation2.Location.Text)?.pageNumber.toString(),
            AnalyticsParam2.SELECTION_LENGTH.value to note.previewText?.length.toString(),
            AnalyticsParam2.READER_VERSION.value to this.dataGateway.fetchOnboarding()
        )
        this.analytics.logEvent("NOTE_CREATED", params)
    }
}
