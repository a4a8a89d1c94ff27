/*
 * Forwards each accepted value to the downstream collector from inside the same emit call.
 */
package quickview

import follow2.UnfollowContract
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the results whose unfollow succeeded. */
class FilteringCollector(private val downstream: FlowCollector<UnfollowContract.UnfollowResult>) : FlowCollector<UnfollowContract.UnfollowResult> {
    override suspend fun emit(value: UnfollowContract.UnfollowResult) {
        // Failed results are dropped silently, with nothing emitted or thrown for them.
        if (value.unfollowSucceeded) {
            downstream.emit(value)
        }
    }
}
