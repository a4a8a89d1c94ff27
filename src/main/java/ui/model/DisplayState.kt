/*
 * A sealed set of display states, so a when over DisplayState can cover every case without an else
 * branch. The object states carry no data.
 */
package ui.model

sealed class DisplayState {
    object Dismissed : DisplayState()
    object Idle : DisplayState()
    object Closed : DisplayState()

    data class Greeting(val greetingCopy: String, val imageUri: String) : DisplayState()

    data class ItemContent(
        val settingName: String,
        val settingTextValue: String?,
        val clickIndex: Int
    ) : DisplayState()

    data class BuildInfo(
        val environmentCopy: String,
        val versionCopy: String,
        val gitCopy: String,
        val deviceIdCopy: String,
        val brandCopy: String
    ) : DisplayState()

    /**
     * This is a nested sealed group. The two active variants hold identical fields and differ only
     * by class, so code must match on the type to tell them apart.
     */
    sealed class SubscriptionPlans : DisplayState() {
        data class ActiveSubscriptionCanManagePlans(
            val planTitle: String,
            val planDescription: String,
            val unlocksAvailable: String,
            val unlocksDescription: String?,
            val showUnlocks: Boolean
        ) : SubscriptionPlans()

        data class ActiveSubscriptionCannotManagePlans(
            val planTitle: String,
            val planDescription: String,
            val unlocksAvailable: String,
            val unlocksDescription: String?,
            val showUnlocks: Boolean
        ) : SubscriptionPlans()

        object Unavailable : SubscriptionPlans()
    }
}
