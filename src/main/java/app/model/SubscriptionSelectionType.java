/*
 * Two subscription selection kinds; choosing a plan maps to plan_option and choosing a number of
 * unlocks maps to premium_credits, the strings getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionSelectionType
{
    SELECT_SUBSCRIPTION_PLAN("plan_option"),
    SELECT_NUMBER_OF_UNLOCKS("premium_credits");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private SubscriptionSelectionType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
