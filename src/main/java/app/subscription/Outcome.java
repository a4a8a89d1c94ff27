/*
 * Three outcomes; entries holds them as Kotlin EnumEntries in declaration order.
 */
package app.subscription;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Outcome {
    SUCCESS,
    FAILURE,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
