package app.survey.single

/** One answer of a single-choice question as the list shows it: picked or not, with its comment. */
class SingleAnswerItem(
    val isSelected: Boolean,
    val isCommentAvailable: Boolean,
    val comment: String?,
)
