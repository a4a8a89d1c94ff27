/*
 * Lists three annotation kinds, bookmark, annotation and highlight, each with the lower-case
 * string that getValue returns for it.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnnotationKind
{
    BOOKMARK("bookmark"),
    ANNOTATION("annotation"),
    HIGHLIGHT("highlight");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private AnnotationKind(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
