package content.flow

import app.base.Launcher

interface UrlResolver : Launcher<app.model.ShareableDocument, UrlResolver.ResolveResult> {
  /**
   * Only Success carries a url; Unresolved holds no data for the caller.
   */
  sealed class ResolveResult {
    object Unresolved : ResolveResult()

    data class Success(val url: String) : ResolveResult()
  }
}
