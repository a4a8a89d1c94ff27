/*
 * Restores the most recently deleted annotation together with its associated annotations. The use
 * case reads the first stored value to learn the document format. It then loads the deleted bundle
 * and saves a copy of each annotation through saveDocumentMetadata. Each saved result goes to a
 * per-format handler. Success yields ToggleOff, while a missing bundle or a DataException yields
 * ToggleOn.
 */
package app.notes2

import app.annotation.ToggleAction
import app.annotation.ToggleAction.ToggleActionBase
import app.annotation.ToggleAction.ToggleActionBase.ToggleOff
import app.annotation.ToggleAction.ToggleActionBase.ToggleOn
import app.base.BaseUseCase
import app.mapping.toAnnotation
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.Annotation2.Bookmark
import com.solvirel.domain.entities.Annotation2.Highlight
import com.solvirel.domain.entities.Annotation2.Note
import app.reader.errors.DataException
import logging.Logger2
import app.model.DocumentFormat
import kotlinx.coroutines.flow.first
import app.data.AppRepository

class RestoreDeletedNoteHighlightCase(private val dataGateway: AppRepository, logger: Logger2): BaseUseCase<Unit,
        ToggleAction.ToggleActionBase>(logger), ToggleAction{
    /**
     * Passed as the tag to every logger call in this class.
     */
    override val name = "CaseToRestoreDeletedNoteHighlightImpl"
    /**
     * Matches the value that execute returns on its failure paths.
     */
    override val fallback: ToggleActionBase.ToggleOn  = ToggleActionBase.ToggleOn

    /**
     * Each item is copied with localId set to null before saving, so it is stored without
     * its old id as a new annotation. The main item is saved before its associated ones.
     */
    override suspend fun execute(v: Unit): ToggleActionBase {
        // Only DataException is caught, so any other exception thrown by the repository or the
        // handler leaves execute unhandled.
        return try {


            // first() takes only the first emission and suspends until one arrives. If the value
            // or its cover is null, or the format is unlisted, the handler's else branch does
            // nothing, and annotations are still saved.
            val lastAction = dataGateway.fetchStorage().first()

            // handles each saved annotation according to the document format
            val action: suspend (Annotation2) -> Unit = { annotation ->

                when (lastAction?.cover) {

                    // For EPUB, the saved annotation is mapped with toAnnotation before being
                    // handed to restorePurchase.
                    DocumentFormat.EPUB -> { dataGateway.restorePurchase(annotation = annotation.toAnnotation())}

                    DocumentFormat.PDF, DocumentFormat.ARTICLE, DocumentFormat.NONE -> TODO("Annotation fragments is missing for this reader type.please add the other types")

                    else -> Unit
                }
            }
            // load the last saved note/highlight

            val annotationAction = dataGateway.getConnectionInfo() ?: return logger.warnAndReturnNull(name, "No annotation found to restore") ?: ToggleOn

            // restore the item marked as deleted
            when (annotationAction.deletedAnnotation) {

                is Highlight -> (annotationAction.deletedAnnotation as Highlight).copy(localId = null)

                is Bookmark -> (annotationAction.deletedAnnotation as Bookmark).copy(localId = null)

                is Note  -> {
                    (annotationAction.deletedAnnotation as Note).copy(localId = null)
                }
            }.also {  dataGateway.saveDocumentMetadata(it).first().let{ action.invoke(it) }}

            // restore the associated annotations

            annotationAction.deletedAssociatedAnnotations.forEach {
                (when (it) {
                    is Highlight -> it.copy(localId = null)
                    is Bookmark -> it.copy(localId = null)
                    is Note -> it.copy(localId = null)
                }).also {  dataGateway.saveDocumentMetadata(it).first()
                        .let{ action.invoke(it) } }

            }

           // Reached only after the main annotation and every associated one have been saved and
           // handled.
           ToggleOff
        }

        catch (e: DataException) {
            // A null failureInformation or flag counts as false, so only failures marked as an
            // unreachable server skip the error log.
            if (!(e.failureInformation?.unableToReachServer ?: false))
                logger.error(name, "Failure to restore deleted notes/highlight", e)
            // Failures return ToggleOn whether or not they were logged.
            ToggleOn
        }

    }



}
