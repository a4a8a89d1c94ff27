/*
 * Declares the account flow's contract as a Launcher. Its input is a sealed request naming a
 * source screen, an optional paywall trigger and, in one variant, a document id. Its outcome has
 * two cases.
 */
package app.document.state

import app.base.Launcher
import app.model.PaywallTrigger
import app.model.ScreenName

interface AccountFlowNavigation : Launcher<AccountFlowNavigation.AccountFlowLaunch, AccountFlowNavigation.AccountFlowOutcome> {
    /**
     * Each subclass passes its overridden source and action up to these private constructor
     * properties, so both copies hold the same values.
     */
    sealed class AccountFlowLaunch(
        private val launchSource: ScreenName,
        private val launchAction: PaywallTrigger?,
    ) {
        abstract val accountFlowSource: ScreenName
        abstract val accountFlowAction: PaywallTrigger?

        data class FromCurrentDocument(
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger? = null,
        ) : AccountFlowLaunch(accountFlowSource, accountFlowAction)

        data class FromDocument(
            val docId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger? = null,
        ) : AccountFlowLaunch(accountFlowSource, accountFlowAction)
    }

    sealed class AccountFlowOutcome {
        object Finished : AccountFlowOutcome()
        object Cancelled : AccountFlowOutcome()
    }
}
