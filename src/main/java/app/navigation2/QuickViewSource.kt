/*
 * Declares a suspending loader that takes an optional user id and a sealed quick-view outcome, and
 * hands back a Deferred dismissal state.
 */
package app.navigation2

import app.model.Referrer
import kotlinx.coroutines.Deferred

interface QuickViewSource {

    suspend fun load(userId: Int?, outcome: QuickViewOutcome): Deferred<QuickViewDismissal>

    /**
     * Summary and QuickView both implement this interface, so a caller can read docId and referrer
     * from either case without telling them apart.
     */
    interface QuickViewTarget {
        val referrer: Referrer
        val docId: Int
    }

    sealed class QuickViewOutcome {
        object OutcomeEmpty : QuickViewOutcome()

        object OutcomeNone :  QuickViewOutcome()

        data class Summary(
            override val docId: Int,
            override val referrer: Referrer,
        ) : QuickViewOutcome(), QuickViewTarget

        data class QuickView(
            override val docId: Int,
            override val referrer: Referrer,
        ) : QuickViewOutcome(), QuickViewTarget

        /**
         * This case carries search analytics instead of a document; only the session id is
         * non-null.
         */
        data class SearchResult(
            val searchSessionId: String,
            val searchItemAnalyticsId: String?,
            val searchModuleAnalyticsId: String?,
            val searchItemPosition: Int?,
        ) : QuickViewOutcome()
    }

    /**
     * Both dismissal cases are singletons, so they can be compared by identity.
     */
    sealed class QuickViewDismissal {
        object DismissNone : QuickViewDismissal()

        object DismissDone : QuickViewDismissal()
    }
}
