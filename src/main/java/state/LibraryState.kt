/*
 * Declares a Launcher taking Unit and returning an Outcome of Saved or Removed.
 */
package state

import app.base.Launcher

interface LibraryState : Launcher<Unit, outcome.Outcome<LibraryState.LibraryResult>> {
    sealed class LibraryResult {
        object Saved : LibraryResult()
        object Removed : LibraryResult()
    }
}
