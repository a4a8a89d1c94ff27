package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Three answer kinds, each paired with a lowercase string key.
 */
public enum QuestionType
{
    BOOLEAN("boolean"),
    SINGLE("single"),
    MULTIPLE("multiple");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
    private final String value;

    private QuestionType(String value)
    {
        this.value = value;
    }

}
