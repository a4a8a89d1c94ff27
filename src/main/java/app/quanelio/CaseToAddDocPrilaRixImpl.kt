/*
 * Adds a document to the saved library and returns a SaveStatus. addToPrilaRix gets a doc ID
 * either from the first stored ContentInfo or from the input, and stops with SaveError if the ID
 * is missing or not positive. If the library check reports the document as present, it returns
 * AlreadyInSaved. Otherwise it runs saveDocumentRecord's analytics, syncs the ID with the current
 * time, fetches collection items and may navigate to a saved message. execute delegates to
 * addToPrilaRix, and any DataException along the way becomes SaveError.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveOutcome.SavedOutcome
import app.docs.filter.SaveOutcome.SaveStatus
import app.flow2.firstOrNullWithDefaultTimeout
import app.logging.Logger2
import app.model.AnalyticsKey
import app.model.AudioPlayerVersion
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.EventParam
import app.model.LibraryEvent
import app.model.PageName
import app.model.UiMessage
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.firstOrNull

/**
 * Implementation of CaseToAddDocPrilaRix.
 * Handles saving a document to the saved library.
 */
class CaseToAddDocPrilaRixImpl(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val deviceLogger: Logger2,
    private val navigator: NavigationController,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<SavedOutcome, SaveStatus>(logger), SaveOutcome {

    override val name: String = "CaseToAddDocPrilaRixImpl"
    /**
     * Every failure path in addToPrilaRix returns this same SaveError value.
     */
    override val fallback: SaveStatus.SaveError = SaveStatus.SaveError

    suspend fun addToPrilaRix(input: SavedOutcome): SaveStatus {
        return try {
            // For SavedCurrentDocument, the ID is null if the storage flow emits nothing or the
            // first ContentInfo has no id. That null is then rejected below.
            val docId: Int? = when (input) {
                is app.docs.filter.SaveOutcome.SavedOutcome.SavedCurrentDocument -> {
                    val document = fetchSavedDocumentState()
                    document?.id
                }

                is app.docs.filter.SaveOutcome.SavedOutcome.SavedByDocId -> {
                    input.docId
                }
            }

            if (docId == null) {
                deviceLogger.error(name, "Doc ID is missing. Cannot save null to library.")
                return SaveStatus.SaveError
            }
            // Only positive IDs go on. For example, 0 or -3 returns SaveError here.
            if (docId <= 0) {
                deviceLogger.error(name, "Doc ID should not be 0 or negative.")
                return SaveStatus.SaveError
            }

            // Its result is not used here. A DataException it throws ends the save as SaveError
            // before the library check.
            dataGateway.fetchPromotion(docId)

            // Check if already saved
            if (isInLibrary(docId)) {
                deviceLogger.debug(name, "Doc $docId is already in library")
                return SaveStatus.AlreadyInSaved
            }

            // Log the save analytics
            saveDocumentRecord(docId, input)

            // This runs after saveDocumentRecord, so the analytics events are already logged if
            // this sync throws.
            dataGateway.syncDocuments(
                listOf(docId),
                System.currentTimeMillis()
            )

            dataGateway.fetchCollectionItems(docId)

            // Show a confirmation message
            if (input.showToast) {
                navigator.navigateTo(
                    NavigationDestinations.EphemeralMessage(UiMessage.DOCUMENT_SAVED)
                )
            }

            if (input.ableToShowRatingDialog) {
                SaveStatus.SaveSuccess
            } else {
                SaveStatus.SaveSuccess
            }
        } catch (e: DataException) {
            val error = e.failureInformation
            // Failures flagged as unableToReachServer still return SaveError, but they are not
            // reported. Missing failure information is reported.
            if (error == null || !error.unableToReachServer) {
                deviceLogger.reportError(name, "Saving Document to Saved failed", e)
            }
            SaveStatus.SaveError
        }
    }

    override suspend fun execute(data: SavedOutcome): SaveStatus = addToPrilaRix(data)

    /**
     * firstOrNull takes the first emission and stops collecting. It yields null on an empty flow.
     */
    private suspend fun fetchSavedDocumentState(): ContentInfo? =
        dataGateway.fetchStorage().firstOrNull()

    private suspend fun isInLibrary(docId: Int): Boolean = dataGateway.fetchDocument(docId)

    private suspend fun saveDocumentRecord(id: Int, input: SavedOutcome) {
        val source = input.saveLibrarySource
        // Both conditions must hold. Because of short-circuiting, the subscription flow is not
        // collected when the SonicRemix check is false.
        val isSubscribed = dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix) &&
                audioController.fetchSubscription().firstOrNull() != null

        // The access token is used only for audio_player saves by a subscribed user. Otherwise the
        // install ID is used as a string, or null if there is none.
        val docSession =
            if (source == PageName.audio_player && isSubscribed) audioController.getAccessToken() else dataGateway.getInstallId()?.toString()

        // Only the four reader and audio sources get a version. An EPUB cover uses
        // fetchOnboarding; an AUDIO cover uses the title if subscribed, else "v2". For example,
        // reader_action with an AUDIO cover and no subscription gives "v2". Other formats and
        // sources give null.
        val readerVersion = when (source) {
            PageName.audio_player,
            PageName.reader_action,
            PageName.reader_exit_prompt,
            PageName.reader_save_prompt -> {
                val document = dataGateway.fetchPromotion(id)
                when (document.cover) {
                    DocumentFormat.EPUB -> dataGateway.fetchOnboarding()
                    DocumentFormat.AUDIO -> if (isSubscribed) audioController.getTitle() else "v2"
                    else -> null
                }
            }

            else -> null
        }

        // Unlike the later events, this map keeps entries whose value is null, such as docSession
        // or readerVersion.
        analytics.logEvent(
            "TITLE_SAVE_CLICK",
            mapOf(
                EventParam.DOC_ID.value to id,
                EventParam.DOC_SESSION.value to docSession,
                EventParam.PAGE.value to source.name,
                EventParam.READER_VERSION.value to readerVersion,
                EventParam.STATUS.value to "save",
                EventParam.PAGE_VARIATION.value to input.pageVariant,
            )
        )

        // Log prompt analytics for the reader save prompt and exit prompt
        when (source) {
            PageName.reader_save_prompt -> {
                // listOfNotNull drops only the readerVersion pair when it is null.
                // READING_PROGRESS stays with a null value if no progress arrives within the
                // timeout.
                val readingProgress = dataGateway.fetchSubscriptionPlans().firstOrNullWithDefaultTimeout()
                analytics.logEvent(
                    "READER_SAVE_PROMPT_SHOWN",
                    listOfNotNull(
                        EventParam.DOC_ID.value to id.toString(),
                        EventParam.READING_PROGRESS.value to readingProgress?.progressPercentage?.toString(),
                        EventParam.SAVED.value to "true",
                        readerVersion?.let { EventParam.READER_VERSION.value to it },
                    ).toMap()
                )
            }

            // This branch matches the save-prompt branch but logs a different event name.
            PageName.reader_exit_prompt -> {
                val readingProgress = dataGateway.fetchSubscriptionPlans().firstOrNullWithDefaultTimeout()
                analytics.logEvent(
                    "READER_BACK_BUTTON_SAVE_PROMPT_SHOWN",
                    listOfNotNull(
                        EventParam.DOC_ID.value to id.toString(),
                        EventParam.READING_PROGRESS.value to readingProgress?.progressPercentage?.toString(),
                        EventParam.SAVED.value to "true",
                        readerVersion?.let { EventParam.READER_VERSION.value to it },
                    ).toMap()
                )
            }

            else -> {}
        }

        // This event is logged for every source, after any prompt event.
        analytics.logEvent(
            LibraryEvent.LIBRARY_STATE_CHANGED.value,
            listOfNotNull(
                AnalyticsKey.KEY_ACTION.value to AnalyticsKey.ACTION_ADDED.value,
                AnalyticsKey.KEY_SOURCE.value to source.name,
                AnalyticsKey.KEY_DOC_ID.value to id.toString(),
                readerVersion?.let { EventParam.READER_VERSION.value to it },
            ).toMap()
        )
    }
}
