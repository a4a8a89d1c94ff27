package app.browse

import app.model.Labeled
import app.model.ModuleEntity
import app.model.PageName
import app.model.ReferrerSource
import com.solvirel.domain.entities.NavigationDestinations
import java.util.UUID

/**
 * What a module row knows of the list that shows it: the page and referrer to report, the
 * tracking session, and the calls that report views and clicks and open destinations.
 */
interface ReadingSessionController {
    /** Reports that the item was shown. */
    suspend fun loadContent(labeled: Labeled)

    val settings: PageName

    val state: ReferrerSource

    var sessionId: UUID

    val label: String?

    fun setTitle(title: String)

    fun setSubtitle(subtitle: String)

    /** Reports that the item was clicked. */
    suspend fun refreshItems(labeled: Labeled)

    /** Reports the click on the module and opens the destination. */
    suspend fun openDestination(analyticsEvent: ModuleEntity, navigationDestinations: NavigationDestinations?)

    /** Reports that the module was shown. */
    suspend fun fetchItems(analyticsEvent: ModuleEntity)

    /**
     * Tells the list of an action in one of its rows. The default ignores it.
     */
    suspend fun handleAction(controllerAction: ControllerAction) {}

    enum class ControllerAction {
        REC_CLICKED,
        CTA_CLICKED,
        VIEW_ALL_CLICKED
    }
}
