// Stand-in for the Iterable SDK's in-app message (not served).
package com.iterable.iterableapi;

import java.util.Date;
import org.json.JSONObject;

/**
 * Holds a message's id, creation date and payload, each returned as given.
 */
public class IterableInAppMessage {
    private final String messageId;
    private final Date createdAt;
    private final JSONObject customPayload;

    public IterableInAppMessage(String messageId, Date createdAt, JSONObject customPayload) {
        this.messageId = messageId;
        this.createdAt = createdAt;
        this.customPayload = customPayload;
    }

    /** The message id. */
    public String i() {
        return messageId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public JSONObject getCustomPayload() {
        return customPayload;
    }

    /** The custom payload. */
    public JSONObject g() {
        return customPayload;
    }
}
