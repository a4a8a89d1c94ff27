/*
 * Declares a Launcher taking a ShareRequest and returning Started or Finished. Each request
 * carries a nullable home-tab search filter and a referrer.
 */
package state

import app.base.Launcher
import app.model.Referrer
import app.model.TabDestination

interface ShareEvents : Launcher<ShareEvents.ShareRequest, ShareEvents.ShareResult> {
    sealed class ShareResult {
        object Started : ShareResult()
        object Finished : ShareResult()
    }

    sealed class ShareRequest(
        val request: TabDestination.HomeTab.SearchFilter?,
        val referrer: Referrer
    ) {
        /**
         * Passes both constructor arguments straight up to ShareRequest, which stores the filter
         * under the name request.
         */
        class ShareWithReferrer(
            filter: TabDestination.HomeTab.SearchFilter?,
            referrer: Referrer
        ) : ShareRequest(filter, referrer)
    }
}
