package toast;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the toasts shown over each activity, so that a closing activity can take its toasts down
 * with it instead of leaving them on the next screen.
 */
public final class ToastLifecycle {
    private static final Map<Activity, List<Toast>> TOASTS = new WeakHashMap<>();

    private ToastLifecycle() {
    }

    /** Records a toast shown over the activity. */
    public static synchronized void track(Activity activity, Toast toast) {
        List<Toast> toasts = TOASTS.get(activity);
        if (toasts == null) {
            toasts = new ArrayList<>();
            TOASTS.put(activity, toasts);
        }
        toasts.add(toast);
    }

    /** Cancels the toasts still showing, or waiting to show, over the activity. */
    public static synchronized void dismissToasts(Activity activity) {
        List<Toast> toasts = TOASTS.remove(activity);
        if (toasts != null) {
            for (Toast toast : toasts) {
                toast.cancel();
            }
        }
    }
}
