/*
 * Declares a launcher contract that takes optional analytics flow data and yields either a
 * subscribe modal view state or Empty.
 */
package billing.purchase

import app.base.Launcher
import app.model.AccountFlowAnalyticsData

interface SubscribeModalContract : Launcher<SubscribeModalContract.Input, SubscribeModalContract.Result> {
    /**
     * flowData may be null, but the Input wrapper itself is non-null.
     */
    data class Input(val flowData: AccountFlowAnalyticsData?)

    sealed class Result {
        data class Success(val viewState: SubscribeModalViewState) : Result()
        object Empty : Result()
    }

    /**
     * Every field is required and has no default, so a caller must supply every text and flag,
     * including productHandle.
     */
    data class SubscribeModalViewState(
        val titleText: String,
        val subtitleText: String,
        val shouldShowTitle: Boolean,
        val shouldShowUnderlinedTextViewTitle: Boolean,
        val shouldShowHighlightedTitle: Boolean,
        val shouldShowDivider: Boolean,
        val shouldShowEmailIcon: Boolean,
        val shouldShowReminderPropText: Boolean,
        val shouldShowMembershipDetails: Boolean,
        val buttonCtaText: String,
        val membershipDetailsText: String,
        val termsAndConditionsText: String,
        val privacyStatementText: String,
        val footerDetailsText: String,
        val highlightedText: String,
        val highlightedTitleText: String,
        val productHandle: String,
        val shouldShowMentionOfEverandAndSlideshare: Boolean
    )
}
