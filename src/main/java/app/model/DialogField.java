/*
 * Four dialog content keys whose strings match the first four DialogArgument values, with getValue
 * returning the lowercase string.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DialogField {
	TITLE("title"),
	BODY("body"),
	BUTTON("button"),
	CANCELLABLE("cancellable");

	DialogField(String value) {
		this.value = value;
	}

	private final String value;

	public final String getValue() {
		return value;
	}

	private static final EnumEntries<DialogField> lookup = EnumEntriesKt.enumEntries(values());
}
