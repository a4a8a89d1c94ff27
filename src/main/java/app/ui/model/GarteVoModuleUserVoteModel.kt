/*
 * Display state for a user vote: visibility, optional header text and a SwipeDirectionB vote.
 */
package app.ui.model

data class GarteVoModuleUserVoteModel(
    val isVisible: Boolean,
    val headerText: String?,
    val vote: SwipeDirectionB
)
