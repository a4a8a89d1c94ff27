/*
 * Holds one vote on a review as three integers and makes it Parcelable, so Android can pass it in
 * intents or bundles. The vote field takes the companion constants, and the two boolean properties
 * test it against them. writeToParcel and the Creator must keep the same field order.
 */
package com.solvirel.api.models.legacy

import android.os.Parcel
import android.os.Parcelable

data class ReviewVoteLegacy(
    var id: Int = 0,
    var reviewId: Int = 0,
    var vote: Int = NEUTRAL_VOTE
) : Parcelable {

    val isUpVote: Boolean
        get() = vote == POSITIVE_VOTE

    val isDownVote: Boolean
        get() = vote == NEGATIVE_VOTE

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(reviewId)
        parcel.writeInt(vote)
    }

    private class Creator : Parcelable.Creator<ReviewVoteLegacy> {

        override fun createFromParcel(parcel: Parcel): ReviewVoteLegacy {
            // Reads the fields back in the order writeToParcel wrote them: id, then reviewId, then
            // vote.
            return ReviewVoteLegacy(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReviewVoteLegacy?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val POSITIVE_VOTE = 1
        const val NEGATIVE_VOTE = -1
        const val NEUTRAL_VOTE = 0
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewVoteLegacy> = Creator()
    }
}
