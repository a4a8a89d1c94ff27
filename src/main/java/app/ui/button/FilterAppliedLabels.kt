package app.ui.button

/** How many filters are applied, as shown on the badge and as read by accessibility services. */
data class FilterAppliedLabels(
    val filterAppliedCount: String,
    val accessibilityDescription: String,
)
