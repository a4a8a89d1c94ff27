/*
 * Turns the reader's status updates for the open document into page-view and page-skim analytics
 * events, and reports the result as a flow. `execute` reads the current storage record once. Only
 * an EPUB record reaches `collectStatusChanges`. That method merges three sources: the non-null
 * document, the reader status and the reading progress. It keeps only changes to the visible block
 * range and passes each one to `trackPageView`, which ends the previous page's timed event and
 * logs the new page. Every other case, and any `DataException`, yields a single `Unavailable`
 * result.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.model.Document2
import app.model.DocumentFormat
import app.model.DocumentStatus
import app.model.EpubReaderStatus
import app.model.EventParam
import app.model.ReaderEvent
import app.model.TrackedReadingProgress
import app.reader.errors.DataException
import app.reader.events.ReaderEventGroupD
import app.subscription.getAccessType
import app.subscription.hasActiveTrial
import app.subscription.isFlaggedAvailable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlin.coroutines.CoroutineContext

class ReaderPageChangeMonitor(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
    private val dispatcher: CoroutineContext,
) : BaseUseCase<Unit, Flow<*>>(logger), ReaderEventGroupD {

    override val fallback: Flow<*> = flowOf(ReaderEventGroupD.Result.Unavailable)

    override val name = "CaseToMonitorReaderPageChange"

    /**
     * Only the first emission of `fetchStorage` is read, so a later change of document format does
     * not switch the branch taken here.
     */
    override suspend fun execute(unit: Unit): Flow<*> = try {
        dataGateway.fetchStorage()
            .firstOrNull()
            .let {
                // A null record and a null `cover` both take the `null` branch and log that no
                // document is open.
                when (it?.cover) {
                    DocumentFormat.EPUB -> collectStatusChanges()

                    null -> {
                        logger.warn(
                            name,
                            "Failure to monitor reader page change, " +
                                    "because no document is currently consumed"
                        )
                        flowOf(ReaderEventGroupD.Result.Unavailable)
                    }

                    else -> {
                        logger.warn(
                            name,
                            "Reader type ${it.cover} not implemented for" +
                                    " monitoring page change"
                        )
                        flowOf(ReaderEventGroupD.Result.Unavailable)
                    }
                }
            }.catch {
                emit(ReaderEventGroupD.Result.Unavailable)
            }
    } catch (e: DataException) {
        flowOf(ReaderEventGroupD.Result.Unavailable)
    }

    /**
     * `previousStatus` is a `var` because `collectStatusChanges` fills it in after the copy is
     * created. It is set only when a page change is detected.
     */
    private data class EpubMonitoringData(
        val content: Document2,
        val progress: TrackedReadingProgress? = null,
        val currentStatus: EpubReaderStatus,
        var previousStatus: EpubReaderStatus? = null,
    )

    /**
     * Only a `DataException` is turned into a logged null. Any other exception propagates to the
     * caller.
     */
    private suspend fun <T> runFetch(event: ReaderEvent, label: String, fetch: suspend () -> T?): T? {
        return try {
            fetch()
        } catch (e: DataException) {
            logger.error(name, "Failure getting $label for analytics event ${event.name}", e)
            null
        }
    }

    /**
     * The three repository lookups run one after another. A failed lookup leaves its entry null
     * but does not stop the event.
     */
    private suspend fun buildAnalyticsParams(
        event: ReaderEvent,
        status: EpubReaderStatus?,
        content: Document2,
        progress: TrackedReadingProgress?,
    ): Map<String, String?> {
        val session = runFetch(event, "current reading session") {
            dataGateway.getInstallId()
        }
        val subscriber = runFetch(event, "user subscriber status") {
            dataGateway.isOfflineAvailable()
        }
        val version = runFetch(event, "epub reader version") {
            dataGateway.fetchOnboarding()
        }

        // Null values stay in the map as null entries rather than being dropped. `IS_SUBSCRIBER`
        // becomes "false" when the lookup failed. `ACCESS_LEVEL` becomes the string "null" when
        // `getAccessType()` returns null, because `toString()` is called on the nullable value.
        return mapOf(
            EventParam.DOC_SESSION.value to session?.toString(),
            EventParam.DOC_ID.value to content.id.toString(),
            EventParam.FORMAT.value to DocumentFormat.EPUB.mediaType,
            EventParam.DOC_TYPE.value to content.contentType.value,
            EventParam.PREVIEW_STATUS.value to if (content.hasActiveTrial) {
                DocumentStatus.DOCUMENT_STATUS_PREVIEW.value
            } else {
                DocumentStatus.DOCUMENT_STATUS_FULL.value
            },
            EventParam.FORMAT_ID.value to content.cover?.formatId,
            EventParam.IS_SUBSCRIBER.value to (subscriber == true).toString(),
            EventParam.OFFSET_TYPE.value to progress?.offsetType?.value,
            EventParam.TURN_METHOD.value to status?.pageChangeSource?.name,
            EventParam.READER_VERSION.value to version,
            EventParam.DOCUMENT_PMP_STATUS.value to content.isFlaggedAvailable.toString(),
            EventParam.ACCESS_LEVEL
                .value to content.getAccessType()?.value.toString(),
            EventParam.BLOCK_START_POS.value to status?.visibleStartBlockPosition?.toString(),
            EventParam.BLOCK_END_POS.value to status?.visibleEndBlockPosition?.toString(),
            EventParam.CHAR_START_POS.value to status?.visibleStartPageCharOffset?.toString(),
            EventParam.CHAR_END_POS.value to status?.visibleEndPageCharOffset?.toString(),
            EventParam.WORD_COUNT.value to status?.numWordsVisible?.toString(),
            EventParam.FONT_SCALE.value to status?.currentFontScale?.toString()
        )
    }

    private fun isStatusChanged(
        previous: EpubReaderStatus?,
        current: EpubReaderStatus?
    ): Boolean {
        // A null current status never counts as a change. A null previous status counts as a
        // change unless both of the current block positions are also null. Example: previous
        // blocks 10–14 and current blocks 15–19 give true, while blocks 10–14 with only a new font
        // scale give false.
        return current != null && (
                previous?.visibleStartBlockPosition != current.visibleStartBlockPosition ||
                        previous?.visibleEndBlockPosition != current.visibleEndBlockPosition
                )
    }

    private suspend fun trackPageView(data: EpubMonitoringData): ReaderEventGroupD.Result {
        val previous = data.previousStatus
        if (previous != null) {
            val currentOpened = data.currentStatus.visiblePageOpeningTimestamp
            val previousOpened = previous.visiblePageOpeningTimestamp
            // Example: with previous opening 5000 and current opening 5600, the duration is 600.
            // That is under 1000, so the previous page is logged as `PAGE_SKIM` with its own
            // status and opening time. When either timestamp is missing, the duration is null and
            // the `PAGE_VIEW` branch is taken.
            val duration = if (currentOpened != null && previousOpened != null) {
                currentOpened - previousOpened
            } else null

            // A page left within a second counts as skimmed rather than viewed
            if (duration != null && duration < 1_000L) {
                val params = buildAnalyticsParams(
                    ReaderEvent.PAGE_SKIM,
                    previous,
                    data.content,
                    data.progress
                )
                analytics.logEvent(
                    eventName = "PAGE_SKIM",
                    params = params,
                    flag = true,
                    value = previousOpened,
                )
                analytics.endTimedEvent("PAGE_SKIM")
            } else {
                // This closes the timed `PAGE_VIEW` of the page being left. A skimmed page instead
                // closes `PAGE_SKIM`.
                analytics.endTimedEvent("PAGE_VIEW")
            }
        }

        // This postpones PAGE_VIEW for the new page by a second. A later change within that
        // second cancels this call, so the page is not logged as viewed.
        delay(1_000L)
        val params = buildAnalyticsParams(
            ReaderEvent.PAGE_VIEW,
            data.currentStatus,
            data.content,
            data.progress
        )
        analytics.logEvent(
            eventName = "PAGE_VIEW",
            params = params,
            flag = true,
            value = data.currentStatus.visiblePageOpeningTimestamp,
        )
        return ReaderEventGroupD.Result.Loaded
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun collectStatusChanges(): Flow<*> {
        // `combine` emits nothing until every source has emitted once, so monitoring starts only
        // after a document, a status and a progress value all exist.
        val contentFlow = dataGateway.fetchRecommendedTopics().filterNotNull().distinctUntilChanged()
        val statusFlow = dataGateway.fetchHistory()
        val contentWithStatus = contentFlow.combine(statusFlow) { content, status ->
            EpubMonitoringData(content = content, currentStatus = status)
        }
        // The comparator returns true to suppress an item. Updates that change only content,
        // progress or non-block fields are dropped. The `previous` argument is the last item let
        // through, so `previousStatus` holds the status of the last reported page.
        return contentWithStatus.combine(dataGateway.fetchSubscriptionPlans()) { result, progress ->
            result.copy(progress = progress)
        }.distinctUntilChanged { previous, current ->
            // Only a moved visible block range counts as a page change; the prior status is kept for skim detection
            val changed = isStatusChanged(previous.currentStatus, current.currentStatus)
            if (changed) current.previousStatus = previous.currentStatus
            !changed
        }.mapLatest { data ->
            trackPageView(data)
            // Each page change that completes its wait emits `Loaded`. A cancelled one emits
            // nothing.
            ReaderEventGroupD.Result.Loaded
        }
    }

    companion object
}
