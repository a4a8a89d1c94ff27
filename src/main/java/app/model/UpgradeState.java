/*
 * Two upgrade states: the default and an upgrade in progress.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpgradeState {
    DEFAULT,
    UPGRADING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
