package app.checkout

import app.base.Launcher

interface ContributorsState : Launcher {

    /**
     * The on-screen state.
     *
     */
    sealed class Contributors {
        object ContributorsLoading : Contributors()

        /**
         * Elements are typed Any, so readers must check each element's actual type.
         */
        data class Success(val contributors: List<Any>) : Contributors()
    }

    data class In(val contributorIds: List<Any>)
}
