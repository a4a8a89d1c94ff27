/*
 * A Launcher typed by Unit and a Status that is Loaded or Failed.
 */
package app.flow

import app.base.Launcher

interface Outcome : Launcher<Unit, Outcome.Status> {
    sealed class Status {
        object Loaded : Status()
        object Failed : Status()
    }
}
