/*
 * Three question types, boolean, single and multiple, each built with its lower-case string.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuestionType
{
    BOOLEAN("boolean"),
    SINGLE("single"),
    MULTIPLE("multiple");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private QuestionType(String value)
    {
        this.value = value;
    }

}
