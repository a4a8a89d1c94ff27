/*
 * Message event parameter keys, each returning its lowercase name from getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageParam {
    FAILURE_REASON("failure_reason"),
    /**
     * ID and MESSAGE_ID are separate keys, emitted as id and message_id.
     */
    ID("id"),
    MESSAGE_ID("message_id"),
    SERVER_TYPE("server_type"),
    TYPE("type"),;

    public final String getValue() {
        return value;
    }

    private final String value;

    MessageParam(String value) {
        this.value = value;
    }

    private static final EnumEntries<MessageParam> lookup = EnumEntriesKt.enumEntries(values());
}
