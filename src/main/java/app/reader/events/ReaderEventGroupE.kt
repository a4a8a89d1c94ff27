/*
 * Types a Launcher with no input that reports whether going over a boundary moved, was ignored or
 * failed.
 */
package app.reader.events

import app.base.Launcher

internal interface ReaderEventGroupE : Launcher<Unit, ReaderEventGroupE.GoOverBoundariesResult> {
  sealed class GoOverBoundariesResult {
    object Error : GoOverBoundariesResult()
    object Ignored : GoOverBoundariesResult()
    object Moved : GoOverBoundariesResult()
  }
}
