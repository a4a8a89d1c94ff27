package app.discovery.events

import app.base.Launcher

interface ShareState : Launcher {
    /**
     * Open, cancel and complete carry no payload. Each is a single shared object.
     */
    sealed class ShareAction {
        object ShareOpen : ShareAction()
        object ShareCancel : ShareAction()
        object ShareComplete : ShareAction()
    }
}
