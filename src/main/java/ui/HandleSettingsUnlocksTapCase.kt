/*
 * Handles a tap on the unlocks row in account settings: it records a BUTTON_CLICK analytics event,
 * then opens the transaction-history section and turns the outcome into a prompt choice.
 */
package ui

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.discovery.events.AccountKeys
import app.logging.Logger2
import app.model.PlanPageElement
import app.model.SubscriptionScreen
import app.model.SubscriptionSelectionType
import app.navigation2.ConfirmationPrompt

class HandleSettingsUnlocksTapCase(
    private val analytics: AnalyticsTracker,
    private val navAuthUrlCase: AccountKeys,
    logger: Logger2,
) : ConfirmationPrompt,
    BaseUseCase<Unit, ConfirmationPrompt.Choice>(logger) {
    override val name: String = "CaseToHandleSettingsUnlocksTap"

    override val fallback: ConfirmationPrompt.Choice = ConfirmationPrompt.Choice.Dismissed

    override suspend fun execute(input: Unit): ConfirmationPrompt.Choice {
        // Update analytics
        analytics.logEvent(
            "BUTTON_CLICK",
            mapOf(
                "type" to SubscriptionSelectionType.SELECT_NUMBER_OF_UNLOCKS.value,
                "cta" to PlanPageElement.NUMBER_OF_UNLOCKS.value,
                "page" to SubscriptionScreen.ACCOUNT_SETTINGS.value,
            ),
        )
        // Analytics is logged before the launch, so the tap is recorded even when launching fails.
        return when (navAuthUrlCase.launch(AccountKeys.Section.TransactionHistory)) {
            // The when has no else branch, so any new Result case must be mapped here before this
            // compiles.
            AccountKeys.Result.Failure -> ConfirmationPrompt.Choice.Dismissed
            AccountKeys.Result.Success -> ConfirmationPrompt.Choice.Confirmed
        }
    }
}
