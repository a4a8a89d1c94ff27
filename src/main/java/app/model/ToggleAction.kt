/*
 * Sealed set of toggleable actions, each with an enabled flag; two also carry extra data about
 * podcasts or unlocking.
 */
package app.model

sealed class ToggleAction
{
    // Every subtype sets this through its constructor, so callers can read it without matching on
    // the subtype.
    abstract val isEnabled : Boolean

    data class AudioSkipToggle(override val isEnabled : Boolean) : ToggleAction()
    data class UnlockToggle(override val isEnabled : Boolean) : ToggleAction()
    data class MakeBookmarkToggle(override val isEnabled : Boolean) : ToggleAction()
    data class NavToAnnotationsToggle(override val isEnabled : Boolean) : ToggleAction()
    data class NavToTableOfContentsToggle(override val isEnabled : Boolean) : ToggleAction()
    data class NavToReportToggle(override val isEnabled : Boolean) : ToggleAction()
    // isPodcast defaults to false when the caller omits it.
    data class NavToAboutTitleToggle(override val isEnabled : Boolean, val isPodcast : Boolean = false) : ToggleAction()
    // needsUnlock has no default, so every download toggle must state whether unlocking is needed.
    data class DownloadTitleToggle(override val isEnabled : Boolean, val needsUnlock : Boolean) : ToggleAction()
    data class FollowPodcastToggle(override val isEnabled : Boolean) : ToggleAction()
    data class PodcastAutoplayToggle(override val isEnabled : Boolean) : ToggleAction()
    data class SaveToLibraryToggle(override val isEnabled : Boolean) : ToggleAction()
    data class SocialShareToggle(override val isEnabled : Boolean) : ToggleAction()

}
