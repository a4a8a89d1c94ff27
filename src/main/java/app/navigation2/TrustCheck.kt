/*
 * Declares a Launcher whose input is a CheckInput of two flags and whose output is one of four
 * CheckState singletons.
 */
package app.navigation2

import app.base.Launcher

interface TrustCheck : Launcher<TrustCheck.CheckInput, TrustCheck.CheckState> {
    /**
     * isSilentCheck defaults to false, so callers can pass only the first flag.
     */
    class CheckInput(val hasUserRequestedThisCheck: Boolean, val isSilentCheck: Boolean = false) {
        override fun equals(o: Any?) = (o is CheckInput
                && hasUserRequestedThisCheck == o.hasUserRequestedThisCheck
                && isSilentCheck == o.isSilentCheck)
        /**
         * Boolean hashes are 1231 for true and 1237 for false. CheckInput(true, false) gives
         * 31*1231 + 1237 = 39398, while the swapped flags give 39578.
         */
        override fun hashCode() = 31 * hasUserRequestedThisCheck.hashCode() + isSilentCheck.hashCode()
        override fun toString() = "In(" + "hasUserRequestedThisCheck=" + hasUserRequestedThisCheck + ", isSilentCheck=" + isSilentCheck + ")"
    }

    sealed class CheckState {
        object Idle : CheckState()
        object Checking : CheckState()
        object Passed : CheckState()
        object Failed : CheckState()
    }
}
