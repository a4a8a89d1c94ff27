package app.data;

import app.model.DismissReason2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

public interface AnalyticsTracker {

    void setSessionId(String sessionId);

    void setUserId(String userId);

    void trackScreen(String screenName);

    void trackError(String eventName, DismissReason2 dismissReason2);

    void trackEventWithFlag(String eventName, DismissReason2 dismissReason2, boolean flag);

    void startTimedEvent(String eventName);

    void endTimedEvent(String eventName, Map params);

    void logEvent(String eventName, Map params, boolean flag, Long value, boolean otherFlag);

    Object syncEvents(Continuation continuation);

    void flush();

    abstract class AnalyticsTrackerDefaults {

        /**
         * Fills omitted arguments from mask bits: bit 2 replaces params with an empty
         * LinkedHashMap. A non-null handler always throws.
         */
        public static void endTimedEvent$default(AnalyticsTracker analyticsTracker, String eventName, Map params, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    params = new LinkedHashMap<>();
                }
                analyticsTracker.endTimedEvent(eventName, params);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: endTimedEvent");
        }

        public static void logEvent$default(AnalyticsTracker analyticsTracker, String eventName, Map params, boolean flag, Long value, boolean otherFlag, int mask, Object handler) {
            if (handler == null) {
                // Mask bits 2, 4, 8 and 16 default params, flag, value and otherFlag to an empty
                // map, false, null and false. For example, mask 10 (2|8) sends an empty map and a
                // null value, but keeps flag and otherFlag. eventName has no default.
                analyticsTracker.logEvent(eventName, (mask & 2) != 0 ? new LinkedHashMap<>() : params, (mask & 4) != 0 ? false : flag, (mask & 8) != 0 ? null : value, (mask & 16) != 0 ? false : otherFlag);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logEvent");
        }
    }
}
