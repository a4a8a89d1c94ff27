package app.model

/** The paywall trigger that the sign-up and login flows hand to the repository for analytics. */
typealias SubscriptionTriggerListener = PaywallTrigger
