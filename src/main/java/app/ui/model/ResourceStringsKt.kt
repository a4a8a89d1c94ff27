/*
 * Turns review, rating and save-operation values into display strings and small UI models. Most
 * functions resolve a string or plural resource chosen by a when over the receiver. The vote-count
 * function wraps its result in a confirmation dialog model, and toRatingItem pairs a numeric
 * rating with its description for a rating bar.
 */
package app.ui.model

import android.content.res.Resources
import app.R
import app.model.Rating
import app.model.ReviewResult
import app.model.ReviewVoteState
import app.model.SaveOperation

/**
 * Resources may be null; the label is then null, but a dialog model is still built. The count is
 * passed both as the plural quantity and as the format argument, so with 3 up-votes the plural
 * form for 3 is chosen and shows 3.
 */
fun ReviewVoteState.getCountLabel(resources: Resources?) =
    when (this) {
        is ReviewVoteState.ReviewVotedByOtherUsers -> resources?.getQuantityString(
            R.plurals.remove_review_vote_count,
            upVoteCount,
            upVoteCount
        )
        ReviewVoteState.ReviewVoteNone -> resources?.getString(R.string.remove_review_no_votes)
    }.let { voteCount ->
        RemoveUserReviewConfirmationDialogModel(voteCount)
    }

fun Rating.getRatingLabel(resources: Resources): String = resources.getString(
    when (this) {
        Rating.UNRATED -> R.string.rating_label_unrated
        Rating.ONE_STAR -> R.string.rating_label_one_star
        Rating.TWO_STAR -> R.string.rating_label_two_star
        Rating.THREE_STAR -> R.string.rating_label_three_star
        Rating.FOUR_STAR -> R.string.rating_label_four_star
        Rating.FIVE_STAR -> R.string.rating_label_five_star
    }
)

val SaveOperation.isUpdate
    get() = when (this) {
        SaveOperation.UPDATE -> true
        SaveOperation.CREATE -> false
    }

/**
 * The type check must come first because only ReviewTooShort carries numWordsNeeded. Any result
 * other than the three handled ones, ReviewUnknown included, gets the default string.
 */
fun ReviewResult.getCountLabel(resources: Resources) = when {
    this is ReviewResult.ReviewTooShort -> {
        resources.getQuantityString(
            R.plurals.review_too_short_words_needed,
            numWordsNeeded,
            numWordsNeeded
        )
    }
    this == ReviewResult.ReviewRejected -> resources.getString(R.string.review_result_rejected)
    this == ReviewResult.ReviewSubmitted -> resources.getString(R.string.review_result_submitted)
    else -> resources.getString(R.string.review_result_default)
}

val ReviewResult.isNone: Boolean
    get() = this == ReviewResult.ReviewUnknown

fun SaveOperation.getActionLabel(resources: Resources) = resources.getString(
    when (this) {
        SaveOperation.UPDATE -> R.string.save_operation_update
        SaveOperation.CREATE -> R.string.save_operation_create
    }
)

fun Rating.getRatingDescription(resources: Resources) = resources.getString(
    when (this) {
        Rating.UNRATED -> R.string.rating_description_unrated
        Rating.ONE_STAR -> R.string.rating_description_one_star
        Rating.TWO_STAR -> R.string.rating_description_two_star
        Rating.THREE_STAR -> R.string.rating_description_three_star
        Rating.FOUR_STAR -> R.string.rating_description_four_star
        Rating.FIVE_STAR -> R.string.rating_description_five_star
    }
)

/**
 * Converts the rating's value to Float for the bar and adds its description text.
 */
fun Rating.toRatingItem(resources: Resources) = ReviewDocumentRatingBarModel(
    rating = this.value.toFloat(),
    ratingDescriptionText = this.getRatingDescription(resources)
)
