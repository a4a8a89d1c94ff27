// Stand-in for the Iterable SDK's in-app message store (not served): messages held in memory.
package com.iterable.iterableapi;

import java.util.ArrayList;
import java.util.List;

public class IterableInAppManager {
    private final List<IterableInAppMessage> messages = new ArrayList<>();

    public synchronized List<IterableInAppMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Removes the message from the store. */
    public synchronized void u(IterableInAppMessage message) {
        messages.remove(message);
    }
}
