/*
 * Shares a document through a share destination, choosing the document either as the first item
 * read from storage or as an explicit id carried by the event. execute first resolves that id and
 * logs an analytics event chosen by the event's source, then hands the id to loadOutcome.
 * loadOutcome fetches the document, resolves its URL, formats the chooser title, text and subject
 * from the document's share type, and navigates. Every failure path returns Failure, and only
 * navigation that reports true gives Success: a missing id, a lookup error or null document, an
 * unresolved URL, a formatting error, or refused navigation.
 */
package app.di.feature

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger2
import app.model.ContentType
import app.model.EventParam
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import content.flow.ReadingSession
import content.flow.UrlResolver
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first

class CaseToShareDocumentImpl(
    private val dataGateway: AppRepository,
    private val shareUrlCase: UrlResolver,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<ReadingSession.SessionState, ReadingSession.Outcome>(logger), ReadingSession {

    /**
     * Returned by loadOutcome on every failure path; execute returns Failure directly, which is
     * this same value.
     */
    override val fallback = ReadingSession.Outcome.Failure
    override val name: String = "CaseToShareDocumentImpl"

    /**
     * A DataException thrown while reading storage or the subscription is turned into Failure here
     * without being logged.
     */
    override suspend fun execute(event: ReadingSession.SessionState): ReadingSession.Outcome {
        return try {
            // First, get the document id
            val docId = when (event) {
                is ReadingSession.SessionState.ForCurrentDoc -> dataGateway.fetchStorage().first()?.id
                is ReadingSession.SessionState.ForDocId -> event.documentId
            } ?: run {
                // The elvis covers the whole when, so a null id from either branch lands here, and
                // the return inside run leaves execute before any analytics or sharing.
                logger.error(name, "Missing doc ID, so cannot share document.")
                return ReadingSession.Outcome.Failure
            }

            // A null source logs no event but still shares.
            when (event.source) {
                ReadingSession.ReadingMode.END_OF_READING -> {
                    // The flag goes through toString with a safe call, so an unknown value stays
                    // null in the params map.
                    analytics.logEvent(
                        eventName = "END_OF_READING_SCREEN_SHARE_BOOK_TAP",
                        params = mapOf(
                            "docid" to docId,
                            "is_book" to event.isDocumentUgc?.toString()
                        )
                    )
                }
                ReadingSession.ReadingMode.AUDIO_PLAYER -> {
                    // Only the first emitted value is used; an empty flow or a null value skips
                    // the event. The doc id logged comes from the playback, not from the id
                    // resolved above.
                    audioController.fetchSubscription().firstOrNull()
                        ?.let { playback ->
                            analytics.logEvent(
                                eventName = "TITLE_SHARE_CLICK",
                                params = mapOf(
                                    EventParam.DOC_ID.value to playback.docId,
                                    EventParam.DOC_SESSION.value to audioController.getAccessToken(),
                                    EventParam.PAGE.value to "audio_player",
                                    EventParam.READER_VERSION.value to audioController.getTitle()
                                )
                            )
                        }
                }
                null -> {/* Nothing required */}
            }

            // Analytics has already been logged at this point, so an event is recorded even when
            // sharing then fails.
            loadOutcome(docId)
        } catch (d: DataException) {
            ReadingSession.Outcome.Failure
        }
    }

    override suspend fun loadOutcome(docId: Int): ReadingSession.Outcome {
        val doc = try {
            dataGateway.fetchDocumentTitle(docId)
        } catch (d: DataException) {
            logger.warn(name, "Error getting shareable document $docId", d)
            null
        }
        // A lookup error and a null document both end as fallback, but only the error is
        // logged.
        if (doc == null) {
            return fallback
        }

        // Any result other than Resolved ends as fallback without a log entry.
        val mailLinkResult = shareUrlCase.launch(doc)
        if (mailLinkResult !is UrlResolver.ResolveResult.Resolved) {
            return fallback
        }

        // Format arguments for the share text: title and document url
        val textArgs = arrayOf(
            doc.title,
            mailLinkResult.url
        )

        // A DataException from formatting or navigation is reported as an error, unlike the lookup
        // failure above, which is only a warning.
        return try {
            val title = dataGateway.formatString(doc.shareType.titleKey)
            val text = dataGateway.formatString(
                doc.shareType.textKey, *textArgs
            )
            val subject = dataGateway.formatString(
                doc.shareType.subjectKey,
                doc.title
            )
            // isbook is "true" for every content type other than DOCUMENT.
            val analyticsInfo = mapOf(
                "scranalytics" to "SHARE_DOC",
                "isbook" to (doc.shareType.documentType != ContentType.DOCUMENT).toString(),
                "docid" to doc.id.toString()
            )
            val destination = NavigationDestinations.Share(
                chooserTitle = title, text = text, subject = subject, extras = analyticsInfo
            )
            // navigateTo returning false also ends as fallback.
            if (siteNavigator.navigateTo(destination)) {
                ReadingSession.Outcome.Success
            } else fallback
        } catch (d: DataException) {
            logger.reportError(name, "Error sharing document", d)
            fallback
        }
    }
}
