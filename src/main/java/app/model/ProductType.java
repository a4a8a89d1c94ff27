/*
 * Three product categories, where getValue returns the lowercase string stored with each, such as
 * magazines for MAGAZINES.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductType{
	MAGAZINES("magazines"),
	PODCASTS("podcasts"),
	UNKNOWN("unknown");

	private final String value;

	ProductType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	private static final EnumEntries<ProductType> lookup = EnumEntriesKt.enumEntries(values());
}
