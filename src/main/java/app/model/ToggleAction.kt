package app.model

/**
 * Every action carries isEnabled, so a toggle can be listed but shown as off without removing it.
 */
sealed class ToggleAction
{
    abstract val isEnabled : Boolean

    data class AudioSkipSettings(override val isEnabled : Boolean) : ToggleAction()
    data class Unlock(override val isEnabled : Boolean) : ToggleAction()
    data class MakeBookmark(override val isEnabled : Boolean) : ToggleAction()
    data class NavToAnnotations(override val isEnabled : Boolean) : ToggleAction()
    data class NavToTableOfContents(override val isEnabled : Boolean) : ToggleAction()
    data class NavToReport(override val isEnabled : Boolean) : ToggleAction()
    // isPodcast defaults to false, so callers that omit it get the non-podcast case.
    data class NavToAboutTitle(override val isEnabled : Boolean, val isPodcast : Boolean = false) : ToggleAction()
    // needsUnlock is separate from isEnabled, so an enabled download can still require an unlock.
    data class DownloadTitle(override val isEnabled : Boolean, val needsUnlock : Boolean) : ToggleAction()
    data class FollowPodcast(override val isEnabled : Boolean) : ToggleAction()
    data class PodcastAutoplaySettings(override val isEnabled : Boolean) : ToggleAction()
    data class SaveToLibrary(override val isEnabled : Boolean) : ToggleAction()
    data class SocialShare(override val isEnabled : Boolean) : ToggleAction()

}
