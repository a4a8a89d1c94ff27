/*
 * Wraps an upstream flow of unfollow results so that each collector receives them through a
 * FilteringCollector, which drops the failed ones.
 */
package quickview

import follow2.UnfollowContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectorWrapperFlow(private val upstream: Flow<UnfollowContract.UnfollowResult>) : Flow<UnfollowContract.UnfollowResult> {
    override suspend fun collect(collector: FlowCollector<UnfollowContract.UnfollowResult>) {
        upstream.collect(FilteringCollector(collector))
    }
}
