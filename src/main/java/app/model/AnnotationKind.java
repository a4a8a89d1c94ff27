package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum AnnotationKind
{
    /**
     * getValue returns the lowercase constant name, e.g. BOOKMARK gives "bookmark".
     */
    BOOKMARK("bookmark"),
    ANNOTATION("annotation"),
    HIGHLIGHT("highlight");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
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
