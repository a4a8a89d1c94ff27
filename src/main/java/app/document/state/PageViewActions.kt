/*
 * A Launcher that takes no input and returns an open or close page-view signal.
 */
package app.document.state

import app.base.Launcher

interface PageViewActions : Launcher<Unit, PageViewActions.PageViewAction> {
    sealed class PageViewAction {
        object OpenPageView : PageViewAction()
        object ClosePageView : PageViewAction()
    }
}
