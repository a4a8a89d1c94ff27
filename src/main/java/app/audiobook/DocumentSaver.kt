/*
 * Persists a batch of documents along with the objects nested inside them. The documents
 * themselves go to the document database adapter through DatabaseWorker.post2. Each non-null
 * document then hands its review, contributions, series collection, audiobook chapters, publisher
 * and interests to their own stores, and sends its canonical document, whole document and editions
 * back through saveDocuments. Reviews, contributions and users are merged into any cached copy
 * before they are written. A DocumentIdEvent is posted for each processed document, and each set
 * of editions also posts the list of its ids.
 */
package app.audiobook

import app.api.legacy.ContributionApi
import app.api.legacy.UserApi
import app.collections.CollectionRepository
import app.database.DatabaseWorker
import app.database.DocumentsDbAdapter
import app.events.DocumentIdEvent
import app.events.EditionDocIdsEvent
import app.events.postFromMainThread
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest2
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.api.models.legacy.ReviewLegacy
import com.solvirel.api.models.legacy.UserLegacy
import loading.DocumentsCallback
import org.greenrobot.eventbus.EventBus

class DocumentSaver(
    private val reviewBridge: ReviewStore,
    private val contributionBridge: ContributionApi,
    private val audiobookChapterDataBridge: AudiobookChapterStore,
    private val collectionBridge: CollectionRepository,
    private val userBridge: UserApi,
    private val interestBridge: DocumentsCallback
) {
    private fun postDocuments(vararg documents: Document?) {
        DocumentsDbAdapter.getInstance().saveDocuments(*documents)
    }

    fun saveDocuments(vararg docs: Document?) {
        DatabaseWorker.post2 { postDocuments(*docs) }

        for (document in docs) {
            // Null entries still reach the adapter call above, but they get no nested saves and no
            // event.
            if (document == null) continue

            document.currentUserReview?.let { review -> saveReview(document.serverId, review) }
            document.contributions?.let { contributions -> saveContributions(document.serverId, contributions) }
            document.seriesCollection?.let { collection -> collectionBridge.insertCollection(collection) }
            // Canonical and whole documents go through the full save, so they get their own nested
            // writes and events.
            document.canonicalDocument?.let { canonicalDoc -> saveDocuments(canonicalDoc) }
            document.wholeDocument?.let { wholeDoc -> saveDocuments(wholeDoc) }
            document.editions?.let { editions -> saveEditions(document.serverId, editions) }

            // Each chapter is written through the store's getChapterDuration, and the returned
            // value is ignored.
            document.audiobook?.chapters?.forEach { chapter ->
                audiobookChapterDataBridge.getChapterDuration(chapter)
            }

            document.publisher?.let { publisher -> saveUsers(publisher) }
            document.interests?.let { interests -> saveInterests(interests) }

            EventBus.getDefault().postFromMainThread(DocumentIdEvent(document.serverId))
        }
    }

    private fun saveReview(documentId: Int, review: ReviewLegacy) {
        // An existing review for the document keeps its identity and takes the incoming rating,
        // text and vote counts. Otherwise the incoming review is stamped with documentId and
        // written as it is.
        val existing = reviewBridge.getReview(documentId)
        if (existing != null) {
            existing.apply {
                rating = review.rating
                reviewText = review.reviewText
                positiveVoteCount = review.positiveVoteCount
                negativeVoteCount = review.negativeVoteCount
            }
            reviewBridge.insertAndGetId(existing)
        } else {
            reviewBridge.insertAndGetId(review.apply { this.documentId = documentId })
        }
    }

    private fun saveContributions(documentId: Int, contributions: Array<ContributionLegacy>) {
        @Suppress("UNCHECKED_CAST")
        val cached = (contributionBridge.fetchByPage(documentId) as List<ContributionLegacy>?)?.associate { it.serverId to it } ?: emptyMap()
        // The mutable copy tracks which cached entries the incoming array has not yet matched.
        val mutable = HashMap(cached)

        for (contribution in contributions) {
            val saved = mutable[contribution.serverId]
            if (saved == null) {
                contributionBridge.getContributionId(contribution)
            } else {
                saved.apply {
                    this.documentId = contribution.documentId
                    this.contributionType = contribution.contributionType
                    user = contribution.user
                    userId = contribution.userId
                }
                contributionBridge.getContributionId(saved)
            }
            contribution.user?.let { user -> saveUsers(user) }
            // Removing each seen id leaves only the cached contributions that are absent from the
            // incoming array.
            mutable.remove(contribution.serverId)
        }

        // Each leftover cached contribution is passed to contributionBridge.save.
        mutable.values.forEach { stale -> contributionBridge.save(stale) }
    }

    private fun saveUsers(vararg users: UserLegacy) {
        for (user in users) {
            // A user already stored under the same serverId gets the incoming fields copied in and
            // is written back, and an unknown user is written as given.
            val saved = userBridge.fetchUser(user.serverId)
            if (saved != null) {
                saved.copyFieldsFrom(user)
                userBridge.getUserId(saved)
            } else {
                userBridge.getUserId(user)
            }
        }
    }

    private fun saveInterests(interests: Array<Interest2>) {
        interestBridge.onDocumentsLoaded(interests)
    }

    private fun saveEditions(documentId: Int, documents: Array<Document>) {
        // The editions are fully saved first, so the calls posting their DocumentIdEvents happen
        // before the EditionDocIdsEvent.
        saveDocuments(*documents)
        // Ids keep the array order, so editions with serverIds 4 and 9 give [4, 9] under the
        // parent documentId.
        val ids = documents.mapTo(ArrayList(documents.size)) { it.serverId }
        EventBus.getDefault().post(EditionDocIdsEvent(documentId, ids))
    }
}
