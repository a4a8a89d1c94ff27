/*
 * Two onboarding actions, go to the next page or dismiss the flow, with no string values.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingAction
{
    GO_TO_NEXT_PAGE,
    DISMISS_ONBOARDING_FLOW;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
