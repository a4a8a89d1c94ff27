/*
 * Audio source tags. Each constant holds a value string returned by getValue and a keyName set to
 * audio_source for every constant.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioSourceType {
    /**
     * getValue gives acme here, not the constant name.
     */
    SOLVIREL_EVERAND("acme"),
    PODCAST("podcast");

    private final String value;
    private final String keyName;

    AudioSourceType(String value) {
        this.value = value;
        this.keyName = "audio_source";
    }

    public final String getValue() {
        return value;
    }
    private static final EnumEntries<AudioSourceType> lookup = EnumEntriesKt.enumEntries(values());
}
