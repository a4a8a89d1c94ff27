/*
 * One onboarding step whose getValue string is onboarding, matching OnboardingEntry's single
 * constant.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingStep {
    ONBOARDING("onboarding"),;

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    OnboardingStep(String value) {
        this.value = value;
    }

    private static final EnumEntries<OnboardingStep> lookup = EnumEntriesKt.enumEntries(values());
}
