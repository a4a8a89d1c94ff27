/*
 * Launcher taking no input that reports page loading as Loading or Loaded.
 */
package app.checkout

import app.base.Launcher

interface PageLoadResult : Launcher<Unit, PageLoadResult.PageLoadState> {

    sealed class PageLoadState {
        object Loading : PageLoadState()
        object Loaded : PageLoadState()
    }
}
