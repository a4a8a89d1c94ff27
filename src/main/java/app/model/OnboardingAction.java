package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Two actions: advance one page or dismiss the whole flow.
 */
public enum OnboardingAction
{
    GO_TO_NEXT_PAGE,
    DISMISS_ONBOARDING_FLOW;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

}
