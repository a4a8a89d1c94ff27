/*
 * Declares a Launcher contract whose input flags whether a redownload is needed, false by default,
 * and whose outcome is dismissed, cancelled or failed.
 */
package reader.navigation

import app.base.Launcher

interface ReaderNavigation : Launcher<ReaderNavigation.RedownloadCheckInput, ReaderNavigation.ReaderOutcome> {

    data class RedownloadCheckInput(
        val needsRedownload: Boolean = false
    )

    sealed class ReaderOutcome {
        object Dismissed : ReaderOutcome()
        object Cancelled : ReaderOutcome()
        object Failed : ReaderOutcome()
    }
}
