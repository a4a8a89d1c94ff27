/*
 * Shows a document's subtitle: the permalink for a podcast episode, otherwise the author name.
 */
package app.player3

import document.model.Document2

class SubtitleBinder(private val view: SubtitleView) {
  /**
   * Set only by bind; calling setVisible before bind throws UninitializedPropertyAccessException.
   */
  private lateinit var document: Document2

  fun bind(document: Document2) {
    this.document = document

    if (document.isPodcastEpisode) {
      view.setSubtitle(document.permalink)
      view.onPodcastSubtitleShown()
    } else {
      view.setSubtitle(document.authorName)
      view.onAuthorSubtitleShown()
    }
  }

  /**
   * Showing the subtitle again sets the text but does not call the onShown callbacks; only bind
   * calls them.
   */
  fun setVisible(visible: Boolean) {
    if(visible) {
      if (document.isPodcastEpisode) {
        view.setSubtitle(document.permalink)
      } else {
        view.setSubtitle(document.authorName)
      }
    } else {
      view.hideSubtitle()
    }

  }
}
