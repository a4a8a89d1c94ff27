package app.ui.model

/** A reader's vote on a document: up, down, or none yet. */
enum class VoteDirection {
    UP,
    DOWN,
    NONE,
}
