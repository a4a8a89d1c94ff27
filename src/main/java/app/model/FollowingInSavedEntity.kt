package app.model

/** The latest documents of what the user follows and has saved. */
data class FollowingInSavedEntity(val items: List<LabeledItem>)
