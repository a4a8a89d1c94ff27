/*
 * Collects shared event parameter keys, each mapped to a lowercase string from getValue. The
 * string is stored separately and is not derived from the constant name.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventParamKey {
    KEY_FLOW_ID("flow_id"),
    KEY_PAGE("page"),
    KEY_ACTION("action"),
    KEY_METHOD("method"),
    KEY_SOURCE("source"),
    KEY_DOC_ID("doc_id"),
    KEY_USER_ID("user_id"),
    KEY_AVAILABLE_PLANS("available_plans"),
    /**
     * The string drops the SELECTED part of the name, so look values up by constant instead of
     * rebuilding them from names.
     */
    KEY_SELECTED_PLAN_INFO("plan_info"),
    KEY_PLAN_SELECTED("plan_selected"),
    KEY_PRODUCT_HANDLE("product_handle"),
    KEY_FAILURE_REASON("failure_reason"),
    KEY_INPUT_NAME("input_name");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    EventParamKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
