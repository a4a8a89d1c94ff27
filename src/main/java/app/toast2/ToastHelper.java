/*
 * Shows a centered toast with a custom layout whose text is the given message, and registers it
 * with ToastLifecycle before display. showShort and showLong only fix the duration and go through
 * show, which builds the toast with makeToast.
 */
package app.toast2;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.ids.LayoutIds;
import app.resources.ids.ToastIds;
import toast.ToastLifecycle;

public abstract class ToastHelper {
    private static Toast makeToast(Activity activity, String message, int duration) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(LayoutIds.toastLayout,
                (ViewGroup) activity.findViewById(ToastIds.toastContainer));

        TextView text = (TextView) layout.findViewById(ToastIds.toastText);
        text.setText(message);

        Toast toast = new Toast(activity);
        // Zero x and y offsets keep the toast exactly at the center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);

        return toast;
    }

    public static void showShort(Activity context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Activity context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Activity context, String message, int duration) {
        Toast toast = makeToast(context, message, duration);
        // Tracking is registered before show(), so ToastLifecycle already knows the toast when it
        // appears.
        ToastLifecycle.track(context, toast);
        toast.show();
    }
}
