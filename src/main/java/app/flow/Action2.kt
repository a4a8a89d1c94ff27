/*
 * A Launcher typed by Unit and a Command that is Open, Close or Retry.
 */
package app.flow

import app.base.Launcher

interface Action2 : Launcher<Unit, Action2.Command> {
    sealed class Command {
        object Open : Command()
        object Close : Command()
        object Retry : Command()
    }
}
