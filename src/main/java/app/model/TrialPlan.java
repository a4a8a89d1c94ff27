/*
 * Trial plans, each pairing a label string with a trial length in days.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Trial days count enum.
 */
public enum TrialPlan {
    /**
     * Each trial label starts with its day count, so TRIAL_14_DAY has label 14_day_trial and
     * trialDays 14.
     */
    TRIAL_30_DAY("30_day_trial", 30),
    TRIAL_14_DAY("14_day_trial", 14),
    TRIAL_7_DAY("7_day_trial", 7),
    /**
     * PLAN_NO_TRIAL has 0 trial days and the label no_trial.
     */
    PLAN_NO_TRIAL("no_trial", 0),;

    public final String getLabel() {
        return label;
    }

    private final String label;

    public final int getTrialDays() {
        return trialDays;
    }

    private final int trialDays;

    TrialPlan(String label, int trialDays) {
        this.label = label;
        this.trialDays = trialDays;
    }

    private static final EnumEntries<TrialPlan> lookup = EnumEntriesKt.enumEntries(values());
}
