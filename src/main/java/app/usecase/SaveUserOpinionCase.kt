/*
 * Saves a user's review or up/down vote for a document, records an analytics event for it and,
 * when started from the review form, navigates back. execute takes the document id from the launch
 * input or from the first stored document. It checks for an earlier opinion to choose between an
 * updated and a created event, then writes the opinion stamped with that id. A missing id or any
 * DataException gives OpinionEmpty.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.document.state.OpinionNavigation
import app.document.state.OpinionNavigation.OpinionLaunch
import app.document.state.OpinionNavigation.OpinionOutcome
import app.logging.Logger2
import app.model.DocumentProperty
import app.model.Feedback.Review
import app.model.Feedback.Down
import app.model.Feedback.Up
import app.model.ReviewEvent
import app.model.ReviewFlowScreen
import app.reader.errors.DataException
import app.subscription.WordCounter
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.lastOrNull

class SaveUserOpinionCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val navigator: NavigationController,
    logger: Logger2,
) : OpinionNavigation, BaseUseCase<OpinionLaunch, OpinionOutcome>(logger) {

    override val name = "CaseToSaveUserOpinionOnADocumentImpl"
    override val fallback: OpinionOutcome.OpinionEmpty = OpinionOutcome.OpinionEmpty


    override suspend fun execute(input: OpinionLaunch): OpinionOutcome {
        return try {
            // logAndReturnNull yields null here, so a missing document id ends with the fallback
            val docId = when (input) {
                is OpinionLaunch.OpinionForDocument -> input.docId
                is OpinionLaunch.ForCurrentOpinion -> dataGateway.fetchStorage().firstOrNull()?.id
            }?: logger.logAndReturnNull(name, "Can't save user review or vote for a document with id null") ?: return fallback

            logger.debug(name, "Save user review or vote for document $docId")
            // Only the last emitted item is kept. Its presence marks this save as an update rather
            // than a creation.
            val existedOpinion = dataGateway.fetchOffers(docId).lastOrNull()

            // With an earlier opinion the name is EVENT_REVIEW_UPDATED. Otherwise the if gives
            // null and the elvis picks EVENT_REVIEW_CREATED.
            val eventName = (if (existedOpinion != null) {
                ReviewEvent.EVENT_REVIEW_UPDATED.getValue()
            } else null) ?: ReviewEvent.EVENT_REVIEW_CREATED.getValue()

            val params = input.opinion
            // Text and word lengths are counted only for Review. Votes report 0 for both.
            val textLength = (params as? Review)?.reviewText?.length ?:0
            val wordLength = (params as? Review)?.reviewText?.let { WordCounter.count(it) } ?:0
            val eventMap = mapOf(
                DocumentProperty.RATING.getValue() to params.rating,
                DocumentProperty.TEXT_LENGTH.getValue() to textLength,
                DocumentProperty.WORD_LENGTH.getValue() to wordLength,
                DocumentProperty.RATING_TYPE.getValue() to params.typeKey
            )

            analytics.logEvent(eventName, eventMap)

            // Each subtype is copied with the resolved id, so a current-document opinion is saved
            // under the stored document's id.
            val updateParams = when (input.opinion) {
                is Review -> (params as Review).copy(docId = docId)
                is Up -> (params as Up).copy(docId = docId)
                is Down -> (params as Down).copy(docId = docId)
            }

            val response = dataGateway.updateProgress(updateParams)
            // Navigation runs only after updateProgress returns, so a failed save never navigates.
            if (input.sourcePage == ReviewFlowScreen.REVIEW_FORM) {
                navigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
            }
            OpinionOutcome.Success(response)
        } catch (e: DataException) {
            logger.error(name, "Failure to save user review or vote for document ${input.opinion}", e)
            fallback
        }
    }
}
