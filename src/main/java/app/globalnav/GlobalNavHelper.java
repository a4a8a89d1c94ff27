/*
 * Static helpers that show or hide the global navigation, or open a screen through it, only when
 * the activity is a GlobalNavActivity. Any other activity is left alone, or opened with a plain
 * startActivity.
 */
package app.globalnav;

import android.app.Activity;
import android.content.Intent;

import com.solvirel.app.ui.GlobalNavActivity;

import app.extensions.ActivityExtKt;
import app.injection2.Log;

public abstract class GlobalNavHelper {
    public static void hideGlobalNav(Activity activity) {
        if (activity instanceof GlobalNavActivity) {
            ((GlobalNavActivity) activity).hideGlobalNav();
        }
    }

    public static void showGlobalNav(Activity activity) {
        if (activity instanceof GlobalNavActivity) {
            GlobalNavActivity globalNavActivity = (GlobalNavActivity) activity;
            // Don't show the global nav if
            // we're coming from the reader.
            if (!globalNavActivity.getIntent().getBooleanExtra("from_reader", false)) {
                globalNavActivity.showGlobalNav();
            }
        }
    }

    public static void startActivityWithNav(Activity activity, Intent intent, boolean shouldLog) {
        if (activity instanceof GlobalNavActivity) {
            GlobalNavActivity globalNavActivity = (GlobalNavActivity) activity;

            // Nothing is launched when ActivityExtKt reports the activity as gone.
            if (ActivityExtKt.isGone(activity)) {
                return;
            }
            // Launched through the activity's global-nav result launcher rather than
            // startActivity.
            globalNavActivity.getGlobalNavForResult().launch(intent);
        } else {
            // Logging is optional, but the intent is started either way.
            if (shouldLog) {
                Log.fatal("trying to open a SolvirelActionbarActivity from a non-SolvirelActionBarActivity");
            }
            activity.startActivity(intent);
        }
    }
}
