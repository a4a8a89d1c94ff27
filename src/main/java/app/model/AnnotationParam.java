/*
 * Holds one annotation parameter key, ANNOTATION_TYPE, which maps to the string "type" that
 * getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnnotationParam
{
    ANNOTATION_TYPE("type");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private AnnotationParam(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
