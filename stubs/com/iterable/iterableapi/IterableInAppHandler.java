// Stand-in for the Iterable SDK's in-app display handler (not served).
package com.iterable.iterableapi;

public interface IterableInAppHandler {
    enum InAppResponse { SHOW, SKIP }

    InAppResponse onNewInApp(IterableInAppMessage message);
}
