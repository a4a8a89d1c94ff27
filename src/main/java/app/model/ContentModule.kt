/*
 * A closed set of value types, each carrying only the document id and context its case needs.
 * Being sealed, a when over them can be exhaustive. As data classes, two values are equal only
 * when their type and every field match.
 */
package app.model

sealed class ContentModule {
    /**
     * Every subtype here exposes the same three properties, so a handler can read the referrer id,
     * source and action without knowing the exact case. Adding a subtype forces exhaustive when
     * branches to be updated.
     */
    sealed class AccountFlowEvent : ContentModule() {
        abstract val referrerDocId: Int
        abstract val accountFlowSource: ScreenName
        abstract val accountFlowAction: PaywallTrigger

        data class SubscriptionPaused(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
        ) : AccountFlowEvent()

        data class Resubscribe(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
        ) : AccountFlowEvent()

        /**
         * This case differs from LoggedOutWithoutTrials only by the extra trialDaysCount field.
         * NonSubscriberWithTrials pairs with its sibling the same way.
         */
        data class LoggedOutWithTrials(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
            val trialDaysCount: Int,
        ) : AccountFlowEvent()

        data class LoggedOutWithoutTrials(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
        ) : AccountFlowEvent()

        data class NonSubscriberWithTrials(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
            val trialDaysCount: Int,
        ) : AccountFlowEvent()

        data class NonSubscriberWithoutTrials(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
        ) : AccountFlowEvent()

        data class StandardV2UserCantUnlockPremiumTitle(
            override val referrerDocId: Int,
            override val accountFlowSource: ScreenName,
            override val accountFlowAction: PaywallTrigger,
        ) : AccountFlowEvent()
    }

    /**
     * This has the same fields as UnlockPlusTitle. The two types stay unequal even when their
     * docId and readerType values match.
     */
    data class SubscriberNeedsGarleRo(
        val docId: Int,
        val readerType: DocumentFormat,
    ) : ContentModule()

    object NoOp : ContentModule()

    data class UnlockPlusTitle(
        val docId: Int,
        val readerType: DocumentFormat,
    ) : ContentModule()

    data class RemoveDocumentFromLibrary(val docId: Int) : ContentModule()

    data class SaveDocumentToLibrary(val docId: Int) : ContentModule()
}
