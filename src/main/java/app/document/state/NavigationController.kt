package app.document.state

import app.base.Launcher
import app.model.ToggleAction

/**
 * Contract for the options of the document menu (table of contents, save, download, share, ...),
 * each enabled or not for the document open now.
 */
interface NavigationController :
    Launcher<NavigationController.ViewDocumentMenuRequest, NavigationController.ViewDocumentMenuState> {

    /**
     * Which screen asks; every request looks at the document being read or listened to.
     */
    sealed class ViewDocumentMenuRequest {
        data object CurrentDocument : ViewDocumentMenuRequest()
        data object Default : ViewDocumentMenuRequest()
        data object Request : ViewDocumentMenuRequest()
    }

    /**
     * An empty set when no document is open or its options could not be loaded.
     */
    data class ViewDocumentMenuState(val actions: Set<ToggleAction>)
}
