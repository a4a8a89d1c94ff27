/*
 * Distinguishes a sample from a preview; the constants carry no data.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SampleType {
    SAMPLE,
    PREVIEW;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
