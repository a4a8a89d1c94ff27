/*
 * Five settings row kinds named in PascalCase, so name() returns strings like ToggleWithText.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsRowType {
    Toggle,
    Choice,
    Action,
    Text,
    ToggleWithText;

    private static final EnumEntries<SettingsRowType> lookup = EnumEntriesKt.enumEntries(values());
}
