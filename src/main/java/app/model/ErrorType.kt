package app.model

/** Why the plan list can't offer a change of plan, shown in its error banner. */
enum class ErrorType {
    CHANGE_PLANS_APPLE_CROSS_PAYMENT_ERROR,
    CHANGE_PLANS_NO_PLAY_STORE_ERROR,
    CHANGE_PLANS_WEB_CROSS_PAYMENT_ERROR,
    MANUAL_TRANSITION_APPLE_CROSS_PAYMENT_ERROR,
    MANUAL_TRANSITION_DUNNING_ERROR,
    MANUAL_TRANSITION_GIFT_CARD_ERROR,
    MANUAL_TRANSITION_SOLVIREL_SUBSCRIPTION_ERROR,
    MANUAL_TRANSITION_WEB_CROSS_PAYMENT_ERROR,
    ;

    /** Every type is named an error, so its banner shows as one. */
    val severity: MessageSeverity get() = MessageSeverity.ERROR
}
