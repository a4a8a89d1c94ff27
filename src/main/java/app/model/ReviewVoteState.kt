/*
 * Either no votes, or a count of up-votes from other users.
 */
package app.model

sealed class ReviewVoteState {
    object ReviewVoteNone : ReviewVoteState()

    data class ReviewVotedByOtherUsers(
        val upVoteCount: Int
    ) : ReviewVoteState()
}
