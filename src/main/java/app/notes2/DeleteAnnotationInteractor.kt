/*
 * Removes one annotation, chosen either by a given local id or by the note id stored when a
 * warning was last shown. execute resolves that id and loads the annotation. If associated
 * deletion is requested and the annotation is a Highlight, it also collects every Note in the same
 * document at the same location. When a warning is requested and such notes exist, it stores
 * editor parameters, navigates to the warning screen and returns Skipped, and a later
 * DeleteByMostRecentWarning request reads that stored id back. Otherwise it removes the annotation
 * and its notes, records them, navigates to a deletion message and returns Ready, while data
 * errors yield the fallback.
 */
package app.notes2

import app.annotation.DeleteAnnotationsAction
import app.annotation.DeleteAnnotationsAction.DeleteAnnotationsBase
import app.annotation.DeleteAnnotationsAction.DeleteOption
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.mapping.toAnnotation
import app.model.DeletedAnnotations
import app.model.DocumentFormat
import app.model.NoteEditorParameters
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

class DeleteAnnotationInteractor(
        val dataGateway : AppRepository,
        private val analytics: AnalyticsTracker,
        private val siteNavigator: NavigationController,
        logger: Logger2
) : BaseUseCase<DeleteAnnotationsBase, DeleteOption>(logger), DeleteAnnotationsAction
{


    // One shared DeleteResultNone value, exposed through fallback and returned on the early-exit,
    // missing-annotation and error paths.
    private val emptyResult = DeleteOption.DeleteResultNone

    private val logTag = "CaseToDeleteNoteHighlight"

    // Returning logTag here means the logFailure call in execute uses the same tag as the debug
    // and error logs.
    override val name: String get()
    {
        return logTag
    }

    override val fallback: DeleteOption.DeleteResultNone get() = emptyResult

    private suspend fun deleteAssociatedAnnotations(possibleHighlight: Annotation2,
                                                    associatedNotes: List<Annotation2>)
    {

        // Delete the annotation first, then every annotation associated with it
        val thisDocInfo = dataGateway.fetchStorage().first()

        // The storage is read once before any annotation is handled, so every annotation in this
        // call gets the same branch: EPUB passes the mapped annotation to purchaseDocument, and
        // AUDIO or a null storage value does nothing beyond the metadata update.
        val handleDeletion: suspend (Annotation2) -> Unit = { annotationToRemove ->
            when (thisDocInfo?.cover)
            {
                DocumentFormat.PDF,
                DocumentFormat.ARTICLE,
                DocumentFormat.NONE -> TODO("Annotation fragments is missing for this reader type. please add the other types")
                DocumentFormat.EPUB -> dataGateway.purchaseDocument(annotationToRemove.toAnnotation())
                DocumentFormat.AUDIO, null -> Unit
            }
        }
        // The main annotation is handled before its notes, and each annotation gets its metadata
        // update before its format-specific step.
        dataGateway.updateDocumentMetadata(possibleHighlight)
        handleDeletion(possibleHighlight)

        associatedNotes.forEach {
            dataGateway.updateDocumentMetadata(it)
            handleDeletion(it)
        }

        logger.debug(logTag, "Annotation ${possibleHighlight.localId} removed " + "along with its associated annotations ${associatedNotes.map { it.localId }}")

        // The main annotation and its notes are stored together before navigating, and the message
        // destination carries only the main annotation's type.
        dataGateway.setConnectionInfo(DeletedAnnotations(possibleHighlight, associatedNotes))
        val requestedAction = NavigationDestinations.AnnotationDeletedMessage(possibleHighlight.type)
        siteNavigator.navigateTo(requestedAction)
    }

    private suspend fun showDeleteWarning(possibleHighlight: Annotation2, associatedNotes: List<Annotation2>)
    {
        // The highlight's localId is saved here with isCreatingNewNote false, and the
        // DeleteByMostRecentWarning branch of execute later reads noteId from getAuthState() to
        // pick the annotation again.
        dataGateway.setAuthState(NoteEditorParameters(possibleHighlight.localId, isCreatingNewNote = false))
        siteNavigator.navigateTo(NavigationDestinations.NoteDeletionWarning)

        logger.debug(logTag, "Show warning before trying to delete the annotation ${possibleHighlight.localId} and its associated " + "annotations ${associatedNotes.map { it.localId }}")
    }

    override suspend fun execute(request: DeleteAnnotationsBase): DeleteOption
    {
        return try
        {
            // Both request variants reduce to one Long id; a null auth state or a null noteId
            // returns DeleteResultNone before any lookup or logging.
            val requestedAnnotationToDeleteByLocalId: Long = when (request)
            {
                is DeleteAnnotationsBase.DeleteByLocalId ->
                {
                    request.localId
                }
                is DeleteAnnotationsBase.DeleteByMostRecentWarning ->
                {
                    val authState = dataGateway.getAuthState()
                        ?: return DeleteOption.DeleteResultNone
                    authState.noteId ?: return DeleteOption.DeleteResultNone
                }
            }

            logger.debug(logTag, "Request to delete annotation $requestedAnnotationToDeleteByLocalId")

            // Only the current value is taken; a null value means no annotation has this id and
            // leads to the failure log below.
            val possibleHighlight = dataGateway.fetchSinceTime(requestedAnnotationToDeleteByLocalId).first()

            if (possibleHighlight != null)
            {
                val associatedNotes: List<Annotation2>

                // For example, a highlight at location L in document D, with two Notes at L and
                // one Note at M, yields a list of the two Notes at L; highlights at L are never
                // included.
                associatedNotes = if (request.shouldDeleteAssociatedAnnotations && possibleHighlight is Annotation2.Highlight)
                {
                    val pubAnnotations = dataGateway.fetchPublisher(possibleHighlight.docId).first()
                    pubAnnotations.filter {
                        if (it is Annotation2.Note && it.location == possibleHighlight.location)
                        {
                            logger.debug(logTag, "Found highlight/note pairs: ${possibleHighlight.localId} & ${it.localId}")
                            true
                        } else
                        {
                            false
                        }
                    }
                } else
                {
                    emptyList()
                }

                // If a warning is requested but no matching notes were found, deletion goes ahead
                // without a warning.
                if (request.shouldWarnBeforeDeleteAssociatedAnnotations && associatedNotes.isNotEmpty())
                {
                    // Warn before deleting when requested and associated notes exist
                    showDeleteWarning(possibleHighlight, associatedNotes)
                    DeleteOption.DeleteResultSkipped
                } else
                {
                    deleteAssociatedAnnotations(possibleHighlight, associatedNotes)
                    DeleteOption.DeleteResultReady
                }
            } else
            {
                // When logFailure returns null, the fallback DeleteResultNone is returned instead.
                logger.logFailure(name,
                        "Requesting removal of annotation that does not exist, " + "localID= $requestedAnnotationToDeleteByLocalId") ?: fallback
            }

        } catch (ouch: DataException)
        {
            // Errors whose source reports it could not reach the server are not logged
            if (ouch.failureInformation?.unableToReachServer != true)
            {
                // A null failureInformation is treated as not unreachable, so that error is
                // logged; every DataException still ends in the fallback.
                logger.error(logTag, "Data error from deleting annotation - $ouch", ouch)
            }
            fallback
        }

    }
}
