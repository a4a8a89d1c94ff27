/*
 * Removes a document from the library, either the one currently open or one given by id, and
 * reports the result as a SaveCheckResult. execute resolves the id, returns NotSaved if the
 * repository says it is not in the library, and then either opens a confirmation dialog or removes
 * the document at once, logs two analytics events and can show a toast. Any DataException along
 * the way ends in CheckError.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.SaveParams
import app.logging.Logger2
import app.model.AnalyticsKey
import app.model.AudioPlayerVersion
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.DownloadState
import app.model.EventParam
import app.model.LibraryEvent
import app.model.PageName
import app.model.UiMessage
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class RemoveFromLibraryUseCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val deviceLogger: Logger2,
    private val analytics: AnalyticsTracker,
    private val audioController: ApiService,
) : BaseUseCase<SaveParams.SaveParam, SaveParams.SaveCheckResult>(deviceLogger), SaveParams {

    /**
     * CheckError is the fallback result exposed to BaseUseCase.
     */
    private val defaultState = SaveParams.SaveCheckResult.CheckError
    private val caseName = "CaseRemoveLibraryDoc"
    override val name: String get() = caseName
    override val fallback: SaveParams.SaveCheckResult get() = defaultState


    /**
     * Returns the first value emitted by fetchStorage; when that is null, the early return inside
     * run logs the error and yields whatever logErrorAndReturn returns.
     */
    private suspend fun getCurrentDocument(): ContentInfo? {
        return dataGateway.fetchStorage().first() ?: run {
            return deviceLogger.logErrorAndReturn(name, "Can't remove from library because there's no currently opened document")
        }
    }

    private suspend fun getDocumentById(id: Int): Boolean {
        return dataGateway.fetchDocument(id)
    }

    /** @param params is an object of [SaveParams.SaveParam] type containing all the necessary data
     */
    private suspend fun removeDocumentFromSaved(params : SaveParams.SaveParam, docId: Int) {
        when (params) {
            is SaveParams.SaveParam.SaveParamsCurrentDoc -> {
                // The open document is fetched again here, so if none is open by now this branch
                // removes nothing, yet execute still goes on to tracking.
                val currentDoc = getCurrentDocument() ?: return
                // Audio documents go straight to removeDocumentFromLibrary; other formats read the
                // first reader state and branch on its permanent download stage.
                if (currentDoc.cover == DocumentFormat.AUDIO) {
                    dataGateway.removeDocumentFromLibrary(docId)
                } else {
                    val readerState = dataGateway.fetchNextPage(docId).first()
                    when (readerState.permanentDownloadStage) {
                        // Only COMPLETED takes fetchReadingList; every other stage, including
                        // in-progress ones, takes fetchMagazine.
                        DownloadState.COMPLETED -> dataGateway.fetchReadingList(docId)
                        else -> dataGateway.fetchMagazine(docId)
                    }
                }
            }

            is SaveParams.SaveParam.SaveParamsByDocId -> dataGateway.removeDocumentFromLibrary(docId)
        }
    }

    /** Logs the removal analytics events for [docId], using the data in [params].
     */
    private suspend fun trackRemoval(params: SaveParams.SaveParam, docId: Int) {
        val screenName = params.saveLibrarySource
        val subscription = audioController.fetchSubscription().firstOrNull()
        // Both conditions must hold; a subscription flow that completes without emitting gives
        // null from firstOrNull and so counts as disabled.
        val isSonicPlayerEnabled = dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix)
            && subscription != null

        // The history sync gets a one-element list stamped with the current wall-clock time in
        // milliseconds.
        dataGateway.syncReadingHistory(
            listOf(docId), System.currentTimeMillis()
        )
        dataGateway.fetchSeries(docId)
        // The version comes from the currently open document even for SaveParamsByDocId: EPUB
        // gives fetchOnboarding, AUDIO gives getTitle or the literal "v2", and any other format or
        // no open document gives null.
        val readerVersion = when (getCurrentDocument()?.cover) {
            DocumentFormat.EPUB -> dataGateway.fetchOnboarding()
            DocumentFormat.AUDIO -> if (isSonicPlayerEnabled) audioController.getTitle()
            else "v2"
            else -> null
        }
        val docSession = when {
            // The access token is used only on the audio player page with the Sonic flag on;
            // otherwise the install id as a string, or null.
            screenName == PageName.audio_player && isSonicPlayerEnabled -> audioController.getAccessToken()
            else -> dataGateway.getInstallId()?.toString()
        }

        // This event sends docId as an Int, while the library event below sends it as a String.
        analytics.logEvent(
            "TITLE_SAVE_CLICK", mapOf(
                EventParam.DOC_ID.value to docId,
                EventParam.DOC_SESSION.value to docSession,
                EventParam.PAGE.value to screenName.name,
                EventParam.READER_VERSION.value to readerVersion,
                EventParam.STATUS.value to "remove",
                EventParam.PAGE_VARIATION.value to params.pageVariant,
            )
        )

        analytics.logEvent(
            LibraryEvent.LIBRARY_STATE_CHANGED.value, mapOf(
                AnalyticsKey.KEY_ACTION.value to AnalyticsKey.ACTION_REMOVED.value,
                AnalyticsKey.KEY_SOURCE.value to screenName.name,
                AnalyticsKey.KEY_DOC_ID.value to docId.toString(),
                AnalyticsKey.KEY_READER_VERSION.value to readerVersion,
            )
        )
    }

    /**
     * Takes data class [SaveParams.SaveParam] input to
     * 1. check if Document is currently saved or not
     * 2. If yes > navigate to confirmation dialog, or remove doc from Saved right away
     * 3. If not > Return Not Saved response
     */
    override suspend fun execute(params: SaveParams.SaveParam): SaveParams.SaveCheckResult {
        try {
            // Both branches can end in null only through the current-document path; the elvis then
            // logs and returns CheckError.
            val docId = when (params) {
                is SaveParams.SaveParam.SaveParamsCurrentDoc -> getCurrentDocument()?.id
                is SaveParams.SaveParam.SaveParamsByDocId -> params.docId
            } ?: run {
                deviceLogger.error(name, "Cannot Remove From Saved - null document ID")
                return SaveParams.SaveCheckResult.CheckError
            }

            // A document that is not saved is never removed and produces no analytics.
            val isDocSaved = getDocumentById(docId)
            if (!isDocSaved) {
                deviceLogger.error(name, "Doc $docId is not in library.")
                return SaveParams.SaveCheckResult.NotSaved
            }

            // With the dialog requested, nothing is removed or tracked here; the result only
            // reflects whether navigation to the dialog succeeded.
            if (params.showConfirmationDialog) {
                val confirmationDialog = NavigationDestinations.RemoveFromLibraryConfirmationDialog(
                    docId = docId,
                    saveLibrarySource = params.saveLibrarySource,
                    pageVariant = params.pageVariant,
                )

                // Only a literal true counts as success; any other result maps to CheckError.
                return when (val didActionSucceed = navigator.navigateTo(confirmationDialog)) {
                    true -> SaveParams.SaveCheckResult.CheckSuccess
                    else -> SaveParams.SaveCheckResult.CheckError
                }
            }

            // When confirmation dialog is skipped - remove document & track event right away
            removeDocumentFromSaved(params, docId)
            // Tracking runs after removal, so a DataException thrown during removal skips both
            // analytics events.
            trackRemoval(params, docId)

            if (params.showToast) {
                navigator.navigateTo(NavigationDestinations.EphemeralMessage(UiMessage.DOCUMENT_UNSAVED))
            }
        } catch (dataException: DataException) {
            // A null failureInformation counts as reachable, so that exception is still reported.
            val isOffline = dataException.failureInformation?.unableToReachServer ?: false
            if (!isOffline) deviceLogger.reportError(
                name,
                "Data error occurred while removing doc from Saved.",
                dataException
            )

            return SaveParams.SaveCheckResult.CheckError
        }

        // Reached only on the path without a dialog, once removal and tracking have finished
        // without a DataException.
        return SaveParams.SaveCheckResult.CheckSuccess
    }
}
