/*
 * One onboarding constant whose getValue string is onboarding; OnboardingStep holds the same name
 * and string.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingEntry {
    ONBOARDING("onboarding");

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    OnboardingEntry(String value) {
        this.value = value;
    }

    private static final EnumEntries<OnboardingEntry> lookup = EnumEntriesKt.enumEntries(values());
}
