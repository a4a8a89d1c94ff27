package content.flow

import app.base.Launcher

interface UrlResolver : Launcher<app.model.ShareableDocument, UrlResolver.ResolveResult> {
  /**
   * Only Resolved carries a url; Unresolved holds no data for the caller.
   */
  sealed class ResolveResult {
    object Unresolved : ResolveResult()

    data class Resolved(val url: String) : ResolveResult()
  }
}
