/*
 * Contributors state is a Launcher that takes a list of integer ids and yields either a loading
 * marker or the loaded users.
 */
package app.checkout

import app.base.Launcher
import app.model.ContributorUser

interface ContributorsState : Launcher<ContributorsState.ContributorIds, ContributorsState.Contributors> {

    /**
     * The on-screen state.
     *
     */
    sealed class Contributors {
        object ContributorsLoading : Contributors()

        data class ContributorsSuccess(val contributors: List<ContributorUser>) : Contributors()
    }

    /**
     * Wraps the ids so they can serve as the Launcher's single input type.
     */
    data class ContributorIds(val contributorIds: List<Int>)
}
