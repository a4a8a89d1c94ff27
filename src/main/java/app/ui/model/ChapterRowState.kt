package app.ui.model

/**
 * locationLabel is null when no location is provided; title is never null.
 */
data class ChapterRowState(
    val index: Int,
    val title: String, // Chapter title
    val locationLabel: String?, // might be null if not provided
    val isEnabled: Boolean,
)
