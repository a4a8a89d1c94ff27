package dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * Plain message dialogs for screens that can't host the themed ones.
 */
public final class PlayerDialogs {

    private PlayerDialogs() {
    }

    /**
     * Shows title and message with an OK button; nothing is shown once the activity is finishing.
     */
    public static void show(FragmentActivity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
