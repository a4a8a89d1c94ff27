package app.ui.button

/** The count shown on a filter button's badge, and the tag tests find it by. */
data class BadgeProperties(
    private val badgeText: String,
    private val badgeTestTag: String = "filterBadge",
) {
    fun text(): String = badgeText

    fun testTag(): String = badgeTestTag
}
