/*
 * Handles a tap on an image in the reader. It resolves the image address through
 * fetchRelatedDocuments and logs an analytics event describing the tap. It then navigates to
 * DocumentImagePage with the resolved url and the tapped rectangle. The output reports whether
 * that navigation succeeded.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger
import app.model.ImageTapParam
import app.reader.events.SelectionContract
import app.reader.events.SelectionContract.SelectionInput
import app.reader.events.SelectionContract.SelectionOutput
import app.reader.events.SelectionContract.SelectionOutput.SelectionOutputEmpty
import app.reader.events.SelectionContract.SelectionOutput.SelectionOutputReady
import com.solvirel.domain.entities.NavigationDestinations

private const val ANALYTIC_IMAGE_ZOOM_CLICK = "IMAGE_ZOOM_OPENED"

internal class HandleImageTapImpl(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger
) : SelectionContract, BaseUseCase<SelectionInput, SelectionOutput>(logger) {

    override val name = "SelectionContract"

    override val fallback = SelectionOutputEmpty

    /**
     * Handle image tap
     */
    override suspend fun execute(param: SelectionInput): SelectionOutput {
        // The resolved url feeds only the destination; the analytics name below is taken from the
        // unresolved param.url.
        val url = dataGateway.fetchRelatedDocuments(param.url, param.docId)
        // This keeps the text after the last slash, so "img/cover.png" gives "cover.png". A url
        // without a slash is used whole.
        val name = param.url.split("/").last()
        // Height is bottom minus top and width is right minus left, so top 100 and bottom 340 give
        // a height of "240". All values are sent as strings.
        val analyticsParams = mapOf(
            ImageTapParam.DOC_ID.value to param.docId.toString(),
            ImageTapParam.IMAGE_TAPPED_NAME.value to name,
            ImageTapParam.IMAGE_TAPPED_HEIGHT.value to (param.bottom - param.top).toString(),
            ImageTapParam.IMAGE_TAPPED_WIDTH.value to (param.right - param.left).toString(),
            ImageTapParam.LOCATION.value to param.currentBlock.toString(),
            ImageTapParam.METHOD.value to "tap"
        )
        // The event is logged before navigating, so it is recorded even when navigation later
        // fails.
        analytics.logEvent(ANALYTIC_IMAGE_ZOOM_CLICK, analyticsParams, true)
        // build navigation destination carrying image coordinates
        val destination = NavigationDestinations.DocumentImagePage(
            url,
            param.left,
            param.top,
            param.right,
            param.bottom
        )
        // A false result from navigateTo gives SelectionOutputEmpty, the same value as the
        // fallback.
        return if (siteNavigator.navigateTo(destination)) SelectionOutputReady else SelectionOutputEmpty
    }
}
