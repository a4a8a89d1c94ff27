/*
 * Finishes the wrapped activity when the home/up menu item is selected and reports whether the
 * item was handled.
 */
package app.library;

import android.app.Activity;
import android.view.MenuItem;

public class HomeNavigationHandler {

    private final Activity activity;

    public HomeNavigationHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false for any other item so that the caller can go on handling it.
     */
    public boolean onHomeItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
