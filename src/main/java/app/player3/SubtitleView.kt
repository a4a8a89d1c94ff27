package app.player3

/**
 * The player's subtitle line, as SubtitleBinder drives it: a podcast episode's secondary subtitle,
 * or the author of anything else.
 */
interface SubtitleView {
  fun setSubtitle(subtitle: String?)

  fun onPodcastSubtitleShown()

  fun onAuthorSubtitleShown()

  fun hideSubtitle()
}
