/*
 * Subscription screens mapped to strings through getValue. SUBSCRIPTION_PLAN_LIST gives
 * plan_selection and ACCOUNT_SETTINGS gives accounts, so values differ from names.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionScreen {
	SUBSCRIPTION_PLAN_LIST("plan_selection"),
	ACCOUNT_SETTINGS("accounts"),
	HOME("home");

	private final String value;

	SubscriptionScreen(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	private static final EnumEntries<SubscriptionScreen> lookup = EnumEntriesKt.enumEntries(values());
}
