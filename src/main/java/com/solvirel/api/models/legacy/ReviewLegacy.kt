/*
 * Holds one review of a document with its rating, text, author, the current user's vote and vote
 * tallies, keyed by JSON field name. @Parcelize generates the parceling from the constructor
 * properties, and the vote counters are adjusted in place.
 */
package com.solvirel.api.models.legacy

import android.os.Parcelable
import json.JsonFieldName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewLegacy(
        @field:JsonFieldName("current_user_vote")
        var currentUserVote: ReviewVoteLegacy?,

        @field:JsonFieldName("document_id")
        var documentId: Int,

        @field:JsonFieldName("id")
        var serverId: Int,

        @field:JsonFieldName("negative_vote_count")
        var negativeVoteCount: Int,

        @field:JsonFieldName("positive_vote_count")
        var positiveVoteCount: Int,

        @field:JsonFieldName("rating")
        var rating: Int,

        @field:JsonFieldName("review_text")
        var reviewText: String?,

        @field:JsonFieldName("user")
        var user: UserLegacy?,

        @field:JsonFieldName("_id")
        var localId: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each counter function returns the value before the change, as postfix ++ and -- do; a count
     * of 3 returns 3 and leaves 4.
     */
    fun incrementPositiveVoteCount() = positiveVoteCount++

    fun decrementPositiveVoteCount() = positiveVoteCount--

    fun incrementNegativeVoteCount() = negativeVoteCount++

    fun decrementNegativeVoteCount() = negativeVoteCount--

}
