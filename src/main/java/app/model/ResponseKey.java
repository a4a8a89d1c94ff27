/*
 * Two response keys: through getValue, EXCEPTION_MESSAGE maps to message and SUCCESS maps to
 * success.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResponseKey {
	EXCEPTION_MESSAGE("message"),
	SUCCESS("success");

	private final String value;

	ResponseKey(String key) {
		value = key;
	}

	public final String getValue() {
		return value;
	}

	private static final EnumEntries<ResponseKey> lookup = EnumEntriesKt.enumEntries(values());
}
