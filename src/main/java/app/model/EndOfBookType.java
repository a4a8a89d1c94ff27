/*
 * Four end-of-book categories, including a NONE constant, with the entries cached as Kotlin
 * EnumEntries.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EndOfBookType {
	LAST_DOCUMENT_IN_SERIES,
	LONG_BOOK,
	DEFAULT,
	NONE;

	private static final EnumEntries<EndOfBookType> lookup = EnumEntriesKt.enumEntries(values());
}
