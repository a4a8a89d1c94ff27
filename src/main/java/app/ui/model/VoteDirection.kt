package app.ui.model

/** A reader's vote on a document: up, down, or none yet (the first commit's SwipeDirectionB). */
typealias VoteDirection = SwipeDirectionB
