/*
 * Decides whether the currently open document can be redeemed automatically, and performs the
 * redeem when it can. It combines three repository flows into one DocumentRedeemData per emission.
 * checkRedeemable runs the gates in order: document present, device/account check, free-access
 * card, not already premium, EPUB format, page-count-dependent reading time, then progress.
 * autoRedeem, handleRedeemFailure, logRedeemAnalytics and notifyRedeemResult share the repository
 * and logger to report each outcome as a UI message and an analytics event.
 */
package app.ui.state

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.ChapterLength
import app.model.ContentInfo
import app.model.JalmeZa
import app.model.DocumentFormat
import app.model.DocumentProperty
import app.model.RedeemResult as DocumentRedeemStage
import app.model.PlayerType
import app.model.ReviewEvent
import app.model.TrackedReadingProgress
import app.model.UiMessage
import app.reader.errors.DataException
import app.reader.errors.DocumentRedeemException
import app.subscription.isFreeAccessCard
import ch.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class DocumentRedeemer(private val dataGateway: AppRepository, private val navigator: NavigationController, private val analytics: AnalyticsTracker, logger: Logger2) : BaseUseCase<Unit, Flow<UiState.Variant>>(logger), UiState {

    /**
     * A one-element flow holding Loading, returned as the fallback.
     */
    private val flow = flowOf<UiState.Variant>(UiState.Variant.Loading)

    private val logTag = "CaseToRedeemDocument"

    override val name: String
        get() = logTag
    override val fallback: Flow<UiState.Variant>
        get() = flow

    override suspend fun execute(t: Unit): Flow<UiState.Variant> {
        return redeemDocument(t)
    }

    /**
     * combine waits until every source flow has emitted once, then re-emits whenever any of them
     * changes. So the check, and a possible redeem, can run again on each later emission.
     */
    suspend fun redeemDocument(unit: Unit): Flow<UiState.Variant> {
        return try {
            val currentDocumentFlow = dataGateway.fetchStorage()
            val subcriptionStateFlow = dataGateway.fetchSubscriptionPlans()
            val numberOfProductsFlow = dataGateway.fetchStartupData()
            // The inner combine pairs the document with the progress from fetchSubscriptionPlans.
            // The outer one copies in the Long from fetchStartupData as readingTime.
            combine(
                    combine(currentDocumentFlow, subcriptionStateFlow)
                    { contentInfo, subscriptionState -> DocumentRedeemData(contentInfo, subscriptionState) },
                    numberOfProductsFlow
                ) { data, numberOfProducts -> data.copy(readingTime = numberOfProducts) }
                .map { data ->
                    when (val canRedeemResult = checkRedeemable(data)) {
                        is RedeemResult.ReadyToRedeem -> {
                            // An exception thrown by the redeem call here leaves map and reaches
                            // the catch operator below, which emits the failure state in place of
                            // this value.
                            autoRedeem(canRedeemResult.docId)
                            UiState.Variant.Failed
                        }

                        RedeemResult.Skipped -> UiState.Variant.Empty
                    }
                }.catch { emit(handleRedeemFailure(it)) }
        } catch (de: DataException) {
            // This covers a DataException thrown synchronously while the three source flows are
            // obtained, before any flow is collected.
            flowOf(handleRedeemFailure(de))
        }
    }

    /**
     * Each gate returns Skipped early and logs why. Only a document that passes every gate yields
     * ReadyToRedeem with its id.
     */
    private suspend fun checkRedeemable(data: DocumentRedeemData): RedeemResult {
        val contentInfo = data.document ?: let {
            logger.info(logTag, "Can't redeem document because there's no document currently opened for redeeming")
            return RedeemResult.Skipped
        }

        // Redeem is skipped whenever dataGateway.isTablet() returns false.
        if (!dataGateway.isTablet()) {
            logger.info(logTag, "Can't redeem document ${contentInfo.id} because user is not logged in")
            return RedeemResult.Skipped
        }

        if (!contentInfo.isFreeAccessCard) {
            logger.info(logTag, "Can't redeem document ${contentInfo.id} : document not full access")
            return RedeemResult.Skipped
        }

        if (contentInfo.isPremium) {
            logger.info(logTag, "Can't redeem document ${contentInfo.id} : document has already been redeemed")
            return RedeemResult.Skipped
        }

        when (val documentFormat = contentInfo.cover) {
            DocumentFormat.EPUB -> {
                // Only the first chapter value is read. A null chapter or empty flow gives
                // pageCount 0, so the reading-time check is bypassed.
                val currentChapter = dataGateway.fetchRecommendedTopics().firstOrNull()
                val pageCount = currentChapter?.pageCount ?: 0

                // Only longer documents must also meet the reading time threshold
                if (pageCount > 100) {
                    // The configured threshold is read as a number and multiplied by 1000. For
                    // example, a configured 300 becomes 300000 ms. Without that configuration the
                    // default is 600000 ms (10 min).
                    val epubTimeThreshold = if (dataGateway.isDocumentCompleted(JalmeZa.RedeemDocumentReadingTimeThreshold)) {
                        dataGateway.formatDuration(JalmeZa.RedeemDocumentReadingTimeThreshold).toLong() * 1000L
                    } else {
                        DEFAULT_REDEEM_DOCUMENT_READING_TIME_THRESHOLD
                    }
                    // The comparison is inclusive. With the default threshold, a readingTime of
                    // exactly 600000 is still skipped; 600001 passes.
                    if (data.readingTime <= epubTimeThreshold) {
                        logger.info(
                            logTag,
                            "Can't redeem document ${contentInfo.id} : epub reading time threshold not met : current reading time = ${data.readingTime} - threshold = $epubTimeThreshold"
                        )
                        return RedeemResult.Skipped
                    }
                }
            }
            else -> {
                // Any format other than EPUB is rejected here before the progress check.
                logger.error(
                    logTag,
                    "Redeem document has not been implemented for this reader type ${documentFormat}"
                )
                return RedeemResult.Skipped
            }
        }

        // A missing progress counts as 0.0, so it always fails the gate below.
        val threshold = data.readingProgress?.progressPercentage ?: 0.0

        // The progress must be strictly above 20.0. Exactly 20.0 is skipped.
        if (threshold <= REDEEM_DOCUMENT_PROGRESS_THRESHOLD_IN_PERCENTAGE) {
            logger.info(
                logTag,
                "Can't redeem document ${contentInfo.id} : epub progress threshold not met : current progress percentage = $threshold"
            )
            return RedeemResult.Skipped
        }

        return RedeemResult.ReadyToRedeem(contentInfo.id)
    }

    /**
     * Records the FAILURE analytics event and picks the message from the exception. Only a
     * DocumentRedeemException with recoverable set gets the recoverable message; every other
     * throwable gets the unrecoverable one.
     */
    private suspend fun handleRedeemFailure(cause: Throwable): UiState.Variant {
        logger.exception(logTag, "Failure to redeem document", cause)
        logRedeemAnalytics(DocumentRedeemStage.FAILURE)
        when (cause) {
            is DocumentRedeemException -> {
                if (cause.recoverable) {
                    notifyRedeemResult(UiMessage.DOCUMENT_REDEEM_RECOVERABLE_FAILURE)
                } else {
                    notifyRedeemResult(UiMessage.DOCUMENT_REDEEM_UNRECOVERABLE_FAILURE)
                }
            }

            else -> {
                notifyRedeemResult(UiMessage.DOCUMENT_REDEEM_UNRECOVERABLE_FAILURE)
            }
        }
        return UiState.Variant.Loading
    }

    private suspend fun autoRedeem(docId: Int) {
        logger.debug(logTag, "Automatic redeeming document $docId")
        // The success message and SUCCESS analytics are sent only after this call returns without
        // throwing.
        dataGateway.fetchPublication(docId)
        notifyRedeemResult(UiMessage.DOCUMENT_REDEEM_SUCCESS)
        logRedeemAnalytics(DocumentRedeemStage.SUCCESS)
    }

    /**
     * Re-reads the first document from fetchStorage instead of receiving it. If that read throws a
     * DataException, the event is still logged with null id and type.
     */
    private suspend fun logRedeemAnalytics(result: DocumentRedeemStage) {
        val contentInfo: ContentInfo? = try {
            dataGateway.fetchStorage().firstOrNull()
        } catch (de: DataException) {
            logger.errorAndReturnNull(
                logTag,
                "Can't log document redeem analytics because currently consuming document is null"
            )
        }
        analytics.logEvent(
            ReviewEvent.EVENT_DOCUMENT_REDEEM.value,
            mapOf(
                DocumentProperty.DOC_ID.value to contentInfo?.id?.toString(),
                DocumentProperty.DOCUMENT_TYPE.value to contentInfo?.contentType?.value,
                DocumentProperty.DOCUMENT_REDEEM_SOURCE.value to PlayerType.EPUB_READER.value,
                DocumentProperty.DOCUMENT_REDEEM_STAGE.value to result.value
            )
        )
    }

    private suspend fun notifyRedeemResult(result: UiMessage) {
        try {
            // The message is shown only when this flag is set. A DataException from the check or
            // from navigation is logged as a warning and swallowed, so redeem and failure handling
            // continue.
            if (dataGateway.isDocumentCompleted(JalmeZa.VisibleUnlimitedContent)) {
                navigator.navigateTo(NavigationDestinations.EphemeralMessage(result, null, ChapterLength.LONG))
            }
        } catch (de: DataException) {
            logger.warn(
                logTag,
                "Failure to display message after finishing redeeming document - message type $result"
            )
        }
    }

    /**
     * readingTime defaults to 0 until the outer combine copies in the fetchStartupData value.
     */
    private data class DocumentRedeemData(
        val document: ContentInfo?,
        val readingProgress: TrackedReadingProgress?,
        val readingTime: Long = 0L
    )

    /**
     * Skipped carries no data. ReadyToRedeem carries the id passed to autoRedeem.
     */
    private sealed class RedeemResult {
        object Skipped : RedeemResult()
        data class ReadyToRedeem(val docId: Int) : RedeemResult()
    }

    companion object {
        /**
         * 10 minutes in milliseconds, used when no threshold is configured.
         */
        private const val DEFAULT_REDEEM_DOCUMENT_READING_TIME_THRESHOLD = 10 * 60 * 1000L
        private const val REDEEM_DOCUMENT_PROGRESS_THRESHOLD_IN_PERCENTAGE = 20.0
    }
}
