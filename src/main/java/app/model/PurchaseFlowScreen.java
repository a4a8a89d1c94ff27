/*
 * Purchase flow screens, each mapped to the string getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseFlowScreen {
	/**
	 * getValue gives plus_catalog_only here, and the two manual transition constants give
	 * legacy_plus_transition and legacy_standard_transition.
	 */
	SUBSCRIPTION_PURCHASE_CONFIRMATION_DIALOG("plus_catalog_only"),
	SUBSCRIPTION_PURCHASE_SWITCH_PLAN("switch_plan"),
	MANUAL_TRANSITION_PLUS("legacy_plus_transition"),
	MANUAL_TRANSITION_STANDARD("legacy_standard_transition");

	private final String value;

	PurchaseFlowScreen(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

	private static final EnumEntries<PurchaseFlowScreen> lookup = EnumEntriesKt.enumEntries(values());
}
