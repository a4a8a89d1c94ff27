/*
 * Backs a review form screen. Each public method launches a coroutine in viewModelScope that hands
 * a request to one injected collaborator. Every request comes in two variants: a document-specific
 * one when the arguments carry an Int document id, and a current-document one otherwise.
 * loadReview fills all seven LiveData fields from each item it collects, validateReview refreshes
 * four of them on success, and the other methods only dispatch. Every exposed stream is wrapped in
 * distinctUntilChanged.
 */
package app.ui.model

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.di3.ServiceLocator
import app.document.state.OpinionNavigation
import app.document.state.PendingReviewState
import app.document.state.ReviewContract
import app.document.state.SourcePageNavigation
import app.document.state.UserReviewState
import app.model.Feedback
import app.model.ReaderEventKey
import app.model.ReviewFlowScreen
import javax.inject.Inject
import kotlinx.coroutines.launch

class ReviewDocumentViewModel(private val arguments: Bundle) : ViewModel() {

    /**
     * Injection runs in the init block so every lateinit collaborator below is set before any
     * public method can launch work that reads it.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Null when the key is missing or holds a non-Int value; every method then falls back to its
     * current-document variant.
     */
    private val documentId = arguments[ReaderEventKey.DOC_ID.value] as? Int

    /**
     * Each private MutableLiveData is written only inside this class. The public
     * distinctUntilChanged view skips repeated values, and for the ReviewDocumentRatingBarModel
     * stream that comparison uses data class equality.
     */
    private val _ratingTextLiveData = MutableLiveData<String>()
    val ratingTextLiveData = _ratingTextLiveData.distinctUntilChanged()

    private val _voteCountLiveData = MutableLiveData<Boolean>()
    val voteCountLiveData = _voteCountLiveData.distinctUntilChanged()

    private val _voteLabelLiveData = MutableLiveData<ReviewDocumentRatingBarModel>()
    val voteLabelLiveData = _voteLabelLiveData.distinctUntilChanged()

    private val _reviewerNameLiveData = MutableLiveData<String?>()
    val reviewerNameLiveData = _reviewerNameLiveData.distinctUntilChanged()

    private val _voteColorLiveData = MutableLiveData<String>()
    val voteColorLiveData = _voteColorLiveData.distinctUntilChanged()

    private val _voteCountTextLiveData = MutableLiveData<String>()
    val voteCountTextLiveData = _voteCountTextLiveData.distinctUntilChanged()

    /**
     * Set only by loadReview, from redactionType.isUpdate.
     */
    private val _isRatingValid = MutableLiveData<Boolean>()
    val ratingTextLiveDataForVote = _isRatingValid.distinctUntilChanged()


    @Inject
    lateinit var ixveTraReviewDocumentForm: UserReviewState

    @Inject
    lateinit var caseToNavigateOutOfReviewDocumentForm: PendingReviewState

    @Inject
    lateinit var caseToSaveUserReviewOrVoteOnADocument: OpinionNavigation

    @Inject
    lateinit var caseToRemoveUserReviewOrVoteOnADocument: SourcePageNavigation

    @Inject
    lateinit var caseToValidateUserReview: ReviewContract

    @Inject
    lateinit var resources: Resources

    /**
     * Fire-and-forget: builds a pending review result and hands it to PendingReviewState without
     * publishing anything back.
     */
    fun submitReviewForm(review: String, starCount: Float) {
        viewModelScope.launch {
            val reviewContract = caseToNavigateOutOfReviewDocumentForm
            // toInt truncates the star count, so 3.5 becomes 3 and 4.9 becomes 4; saveReview and
            // validateReview convert the same way.
            val result = Feedback.Review(starCount.toInt(), review).let {
                documentId?.let { id ->
                    PendingReviewState.PendingReviewResult.Document(id, it)
                } ?: run {
                    PendingReviewState.PendingReviewResult.CurrentDocument(it)
                }
            }
            reviewContract.launch(result)
        }
    }

    /**
     * Launches SourcePageNavigation tagged with the REVIEW_FORM screen; no review text or rating
     * is passed.
     */
    fun removeReview() {
        viewModelScope.launch {
            val activity = documentId?.let {
                SourcePageNavigation.SourcePageLaunch.ForDocument(
                    it,
                    ReviewFlowScreen.REVIEW_FORM
                )
            } ?: run {
                SourcePageNavigation.SourcePageLaunch.ForCurrentDocument(ReviewFlowScreen.REVIEW_FORM)
            }
            val sourcePageActivity = caseToRemoveUserReviewOrVoteOnADocument
            sourcePageActivity.launch(activity)
        }
    }

    /**
     * Same shape as submitReviewForm, but the request goes to OpinionNavigation and carries
     * REVIEW_FORM as the originating screen.
     */
    fun saveReview(review: String, starCount: Float) {
        viewModelScope.launch {
            val activity =
                Feedback.Review(
                    starCount.toInt(),
                    review
                ).let { feedback ->
                    documentId?.let {
                        OpinionNavigation.OpinionLaunch.OpinionForDocument(
                            it,
                            feedback,
                            ReviewFlowScreen.REVIEW_FORM
                        )
                    } ?: run {
                        OpinionNavigation.OpinionLaunch.ForCurrentOpinion(
                            feedback,
                            ReviewFlowScreen.REVIEW_FORM
                        )
                    }
                }
            val opinionNavigation = caseToSaveUserReviewOrVoteOnADocument
            opinionNavigation.launch(activity)
        }
    }

    /**
     * Asks ReviewContract to evaluate the given text and truncated rating and, on success,
     * republishes the vote-related fields.
     */
    fun validateReview(review: String, rating: Float) {
        viewModelScope.launch {
            val reviewForDocumentStateActivity =
                Feedback.Review(rating.toInt(), review).let { feedback ->
                    documentId?.let {
                        ReviewContract.ReviewState.Document(it, feedback)
                    } ?: run {
                        ReviewContract.ReviewState.CurrentDocument(feedback)
                    }
                }
            val validateUserReviewActivity = caseToValidateUserReview

            // The cast assumes launch returns a ReviewEvent; any other type would throw inside the
            // coroutine.
            val reviewEvent =
                validateUserReviewActivity.launch(reviewForDocumentStateActivity) as ReviewContract.ReviewEvent

            // Any event other than Success leaves all fields unchanged. Rating text,
            // reviewer name and validity are only ever set by loadReview.
            if (reviewEvent is ReviewContract.ReviewEvent.Success) {
                // These assignments run on the main thread, since viewModelScope uses the main
                // dispatcher, which setValue requires.
                _voteCountLiveData.value = reviewEvent.reviewValidation.isNone
                _voteLabelLiveData.value = reviewEvent.reviewRating.toRatingItem(resources)
                _voteColorLiveData.value =
                    reviewEvent.reviewRating.getRatingDescription(resources)
                _voteCountTextLiveData.value = reviewEvent.reviewValidation.getCountLabel(resources)
            }
        }
    }

    /**
     * Each call launches a new coroutine, so repeated calls can leave more than one collector
     * writing the same fields.
     */
    fun loadReview() {
        viewModelScope.launch {
            val loadReview =
                documentId?.let {
                    UserReviewState.DocumentTarget2.DocumentRef(it)
                } ?: run {
                    UserReviewState.DocumentTarget2.NoDocument2
                }

            // The result is cast to ReviewOutcome2; only the ReviewPayload case below publishes
            // anything, and other outcomes leave every field untouched.
            val reviewOutcome = ixveTraReviewDocumentForm.launch(
                loadReview
            ) as UserReviewState.ReviewOutcome2

            if (reviewOutcome is UserReviewState.ReviewOutcome2.ReviewPayload) {
                // Each collected item overwrites all seven fields in turn.
                reviewOutcome.userReview.collect { redactionReview ->
                    _ratingTextLiveData.value =
                        redactionReview.redactionType.getActionLabel(resources)
                    _voteCountLiveData.value = redactionReview.reviewValidation.isNone
                    _voteLabelLiveData.value = redactionReview.reviewRating.toRatingItem(resources)
                    _reviewerNameLiveData.value = redactionReview.reviewText
                    _voteColorLiveData.value =
                        redactionReview.reviewRating.getRatingDescription(resources)
                    _voteCountTextLiveData.value = redactionReview.reviewValidation.getCountLabel(resources)
                    // Feeds ratingTextLiveDataForVote; because of distinctUntilChanged, observers
                    // see it only when isUpdate changes.
                    _isRatingValid.value = redactionReview.redactionType.isUpdate
                }
            }
        }
    }
}
