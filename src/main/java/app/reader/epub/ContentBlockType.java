/*
 * Kinds of content block, each paired with a lowercase type name. getEntries returns a Kotlin
 * EnumEntries list built once from values().
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentBlockType {
    TEXT("text"),
    ROW("row"),
    IMAGE("image"),
    UNHANDLED("unhandled");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String typeName;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ContentBlockType(String typeName) {
        this.typeName = typeName;
    }

    @NotNull
    public final String getTypeName() {
        return this.typeName;
    }
}
