/*
 * Declares a Launcher taking Unit and returning an Outcome of Following or Unfollowed.
 */
package state

import app.base.Launcher

interface FollowState : Launcher<Unit, outcome.Outcome<FollowState.FollowResult>> {
    sealed class FollowResult {
        object Following : FollowResult()
        object Unfollowed : FollowResult()
    }
}
