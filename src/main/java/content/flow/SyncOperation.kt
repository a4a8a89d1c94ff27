/*
 * Declares a launcher that takes an integer and reports sync success or failure.
 */
package content.flow

import app.base.Launcher

interface SyncOperation : Launcher<Int, SyncOperation.SyncOutcome> {
  sealed class SyncOutcome {
    object SyncSucceeded : SyncOutcome()

    object SyncFailed : SyncOutcome()
  }
}
