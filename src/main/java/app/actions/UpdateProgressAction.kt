/*
 * Progress update action with an updated flag and a chapter index that defaults to -1.
 */
package app.actions

data class UpdateProgressAction(
    val isUpdated: Boolean,
    val currentChapterIndex: Int = -1
) : NamedAction {
    override val name = "UpdateProgressAction: updating = $isUpdated"
}
