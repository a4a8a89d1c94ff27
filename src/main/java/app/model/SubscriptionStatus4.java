/*
 * Subscription statuses, each mapped to the lower-case string that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionStatus4
{
    MEMBER("member"),
    TRIAL("trial"),
    PAUSED("paused"),
    PASS("pass"),
    GIFT("gift"),
    PASS_ENDED("pass_ended"),
    GIFT_ENDED("gift_ended"),
    CANCELING("canceling"),
    CANCELED("canceled"),
    DUNNING("dunning"),
    ABORTED("aborted"),
    /**
     * NONE carries the string none rather than null, so getValue returns a non-null string for
     * every constant here.
     */
    NONE("none"),
    PAYMENT_PENDING("payment_pending");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private SubscriptionStatus4(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
