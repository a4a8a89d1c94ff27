/*
 * Declares a launcher contract with Unit input whose result is one of three confirmation kinds or
 * Empty. Every confirmation carries the same flow data, source screen, referring document id,
 * product handle and plan name.
 */
package billing.purchase

import app.base.Launcher
import app.model.AccountFlowAnalyticsData
import app.model.ScreenName

interface PlanContract : Launcher<Unit, PlanContract.ConfirmationResult> {
    sealed class ConfirmationResult {
        /**
         * Only this confirmation adds unlocksLost, and flowData is the only nullable field.
         */
        data class TrialDowngradeConfirmation(
            val flowData: AccountFlowAnalyticsData?,
            val source: ScreenName,
            val referringDocId: Int,
            val productHandle: String,
            val planName: String,
            val unlocksLost: Int
        ) : ConfirmationResult()

        /**
         * The fields match GarleRoConfirmation exactly, so only the subclass type tells
         * the two apart.
         */
        data class PlusDocumentConfirmation(
            val flowData: AccountFlowAnalyticsData?,
            val source: ScreenName,
            val referringDocId: Int,
            val productHandle: String,
            val planName: String
        ) : ConfirmationResult()

        /**
         * Data class equality checks the class, so this never equals a PlusDocumentConfirmation
         * with identical fields, and a when over the sealed type must match on the subclass.
         */
        data class GarleRoConfirmation(
            val flowData: AccountFlowAnalyticsData?,
            val source: ScreenName,
            val referringDocId: Int,
            val productHandle: String,
            val planName: String
        ) : ConfirmationResult()

        /**
         * Carries no data and stands for the result with no confirmation.
         */
        object Empty : ConfirmationResult()
    }
}
