/*
 * Contract for handlers that accept a LogEvent with an Android Context and can be cleared.
 */
package analytics.validation;

import android.content.Context;

public interface NotificationHandler {
    public abstract boolean handleNotification (final Context context, final LogEvent logEvent);
    public abstract void clear();
}
