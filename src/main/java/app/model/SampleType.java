package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * These two kinds are the return type of DocumentInfo2.getSampleType.
 */
public enum SampleType {
    SAMPLE,
    PREVIEW;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
