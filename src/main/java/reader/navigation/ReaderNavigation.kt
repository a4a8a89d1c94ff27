package reader.navigation

import usecase.UseCase

interface ReaderNavigation : UseCase {

    /**
     * Defaults to no redownload.
     */
    data class In(
        val needsRedownload: Boolean = false
    )

    /**
     * Outcomes carry no data.
     */
    sealed class ReaderOutcome {
        object Dismissed : ReaderOutcome()
        object Cancelled : ReaderOutcome()
        object Failed : ReaderOutcome()
    }
}
