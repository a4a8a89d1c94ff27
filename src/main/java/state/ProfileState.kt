/*
 * Declares a Launcher taking Unit and returning an Outcome of Loading or Loaded.
 */
package state

import app.base.Launcher

interface ProfileState : Launcher<Unit, outcome.Outcome<ProfileState.ProfileResult>> {
    sealed class ProfileResult {
        object Loading : ProfileResult()
        object Loaded : ProfileResult()
    }
}
