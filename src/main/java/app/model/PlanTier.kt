/*
 * Plan tiers, each tied to a lowercase string value.
 */
package app.model

enum class PlanTier(val value: String) {
    PLUS("plus"),
    STANDARD("standard"),
    UNLIMITED("unlimited"),
    PREMIUM("premium");

    companion object {

        /**
         * Matches the value exactly, case included; null or unknown input yields null.
         */
        fun fromValue(value: String?): PlanTier? =
            PlanTier.values().firstOrNull { it.value == value }
    }
}
