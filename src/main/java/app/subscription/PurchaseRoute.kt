package app.subscription

/**
 * The way a purchase is handled, chosen by [getPurchaseRoute] from the payment provider
 * and the account state.
 */
sealed class PurchaseRoute {
    /**
     * Opens the FAQ article for the user to make a purchase.
     */
    object GooglePlayRoute : PurchaseRoute()

    /**
     * Runs the dialog flow supplied by the caller.
     */
    object GooglePlayTrialRoute : PurchaseRoute()

    /**
     * Loads the Faq web page link for the user to make a purchase.
     */
    object PromptFaqRoute : PurchaseRoute()

    /**
     * Loads the web page whose URL is provided by the repository.
     */
    object PromptCustomRoute : PurchaseRoute()

    /**
     * The payment provider is unknown.
     */
    object UnknownRoute : PurchaseRoute()
}
