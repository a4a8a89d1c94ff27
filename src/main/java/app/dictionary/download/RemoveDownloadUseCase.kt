/*
 * Removes a document's download, or only asks for confirmation first, and reports the result as a
 * ConfirmationOutcome. It first settles on a document id: a ForDocConfirmation carries one, while
 * a CurrentDocConfirmation looks it up through the audio controller and the data gateway. Requests
 * that need confirmation stop after opening a dialog. ForDocConfirmation requests either go to a
 * crosslink or have their download deleted. The remaining current-document path deletes the
 * document and picks a follow-up call from its content type and download stage. Any DataException
 * becomes DataErrorConfirmation.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.model.ContentType
import app.model.DownloadState
import app.model.Referrer
import app.offline.download.ConfirmationStatus
import app.offline.download.ConfirmationStatus.ConfirmationBase
import app.offline.download.ConfirmationStatus.ConfirmationBase.CurrentDocConfirmation
import app.offline.download.ConfirmationStatus.ConfirmationBase.ForDocConfirmation
import app.offline.download.ConfirmationStatus.ConfirmationOutcome
import app.offline.download.ConfirmationStatus.ConfirmationOutcome.AwaitingConfirmation
import app.offline.download.ConfirmationStatus.ConfirmationOutcome.ConfirmationSuccess
import app.offline.download.ConfirmationStatus.ConfirmationOutcome.DataErrorConfirmation
import app.offline.download.ConfirmationStatus.ConfirmationOutcome.NavigatedToCrosslink
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Use case for removing the download of a given document or of the current one.
 *
 * For the current document, the audio controller is asked first when the
 * SonicRemix player version applies; otherwise, or when it has no document,
 * the data gateway's current document is used.
 *
 * If the request requires confirmation, only a
 * [NavigationDestinations.RemoveDownloadConfirmationDialog] is shown and
 * [ConfirmationOutcome.AwaitingConfirmation] is returned.
 *
 * On a data error, [ConfirmationOutcome.DataErrorConfirmation] is returned.
 */
class RemoveDownloadUseCase(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val siteNavigator: NavigationController,
    private val crosslinkNavigator: NavigationHandler,
    logger: Logger2
) : BaseUseCase<ConfirmationBase, ConfirmationOutcome>(logger), ConfirmationStatus {

    /**
     * This value is both the use case's fallback and what a current-document request returns when
     * no id can be found.
     */
    private val initialState = DataErrorConfirmation
    private val caseName = "CaseToRemoveDownload"

    override val fallback get() = initialState

    override val name get() = caseName

    override suspend fun execute(confirmation: ConfirmationBase): ConfirmationOutcome {
        try {
            // This is read for both request kinds, although only the CurrentDocConfirmation branch
            // uses it.
            val shouldClearPlayer = dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix)
            // The when needs no else, so these two cases are the only ones. For example, if
            // shouldClearPlayer is true but the subscription flow yields nothing or a null docId,
            // the first storage id is used. If that is null as well, the method returns early
            // without navigating or deleting.
            val docId = when (confirmation) {
                is ForDocConfirmation -> confirmation.docId
                is CurrentDocConfirmation -> {
                    ((if (shouldClearPlayer)
                        audioController.fetchSubscription().firstOrNull()?.docId else
                        null) ?: dataGateway.fetchStorage().first()?.id) ?: return fallback
                }
            }

            // On this path nothing is deleted. The dialog receives the resolved id.
            if (confirmation.requiresConfirmation) {
                siteNavigator.navigateTo(NavigationDestinations.RemoveDownloadConfirmationDialog(docId))
                return AwaitingConfirmation
            } else if (confirmation is ForDocConfirmation) {
                // Only ForDocConfirmation requests that need no confirmation reach this point.
                val docProgress = dataGateway.fetchPromotion(docId)
                // Documents with a crosslink open their book page instead of being removed
                if (docProgress.crosslinkFrom != null) {
                    crosslinkNavigator.navigate(
                        NavigationDestinations.BookPage(docId, false, false, "book_page"),
                        docProgress.crosslinkFrom!!,
                        Referrer.BOOK_PAGE
                    )
                    return NavigatedToCrosslink
                }
                dataGateway.deleteDownloadedDocument(docId)
                return ConfirmationSuccess
            }

            // The document is deleted before its content type is checked, and the returned type
            // decides the steps that follow.
            val contentType = dataGateway.deleteDocument(docId)
            // Audiobooks and podcast episodes only need their downloaded copy deleted, so the page
            // lookup below is skipped.
            if (contentType == ContentType.AUDIOBOOK || contentType == ContentType.PODCAST_EPISODE) {
                dataGateway.deleteDownloadedDocument(docId)
                return ConfirmationSuccess
            }

            // first() suspends until the flow emits. If the flow completes empty, it throws
            // NoSuchElementException, which the DataException handler below does not catch.
            val localCopy = dataGateway.fetchNextPage(docId).first()

            // A COMPLETED permanent stage leads to fetchReadingList, and every other stage leads
            // to fetchMagazine.
            if (localCopy.permanentDownloadStage == DownloadState.COMPLETED) {
                dataGateway.fetchReadingList(docId)
            } else {
                dataGateway.fetchMagazine(docId)
            }

            return ConfirmationSuccess
        } catch (dataException: DataException) {
            // The error is logged when failureInformation is null or does not report an
            // unreachable server. Unreachable-server errors are not logged, but they still return
            // DataErrorConfirmation.
            if (dataException.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Data error while ending download.", dataException)
            }
        }
        return DataErrorConfirmation
    }

    companion object
}
