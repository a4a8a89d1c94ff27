package app.model

/** Kept across a purchase so the screens after it can tell which plan the user had before. */
data class PostPurchaseNavigationData(val previousPlan: PaymentPlanEntity?)
