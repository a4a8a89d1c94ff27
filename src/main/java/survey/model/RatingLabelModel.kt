package survey.model

/**
 * A line of text shown under a document, such as its rating summary.
 */
data class RatingLabelModel(val text: String)
