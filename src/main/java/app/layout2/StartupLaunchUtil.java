/*
 * Runs startup actions when the main menu is created. A launch from a push notification can only
 * clear a stored document id. A normal launch opens the given document, or otherwise may show the
 * Galaxy Gifts screen, and then runs the update checks.
 */
package app.layout2;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Document;
import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.payment.GalaxyGiftsActivity;
import com.solvirel.app.ui.DocumentLauncher;
import com.solvirel.app.update.CheckForUpdatesTask;

import app.injection2.UserManager;
import app.injection2.Log;

import app.update.UpdateManager;

import app.util3.PreferencesUtil;

public abstract class StartupLaunchUtil {
    public static void onAppStart(FragmentActivity activity) {
        CheckForUpdatesTask.checkIfNeeded(activity);
        UpdateManager.getInstance().checkForUpdate();
    }

    public static void maybeLaunchGalaxyGifts(MainMenuActivity activity) {
        if (!UserManager.getInstance().shouldShowGalaxyGifts()) {
            return;
        }
        Log.infoWithTag("OnStartupLaunchUtil", "maybeLaunchGalaxyGiftsPromo launches Galaxy Gifts Activity");
        GalaxyGiftsActivity.launch(activity);
    }

    /**
     * The preference editor is always applied at the end, even when nothing was removed.
     */
    public static void onMainMenuCreated(MainMenuActivity activity, Document document, boolean kodePushIntent, boolean saveDocument) {

        SharedPreferences.Editor editor = PreferencesUtil.getDefaultPreferences().edit();
        boolean loggedIn = UserManager.getInstance().hasSession();

        Log.infoWithTag("OnStartupLaunchUtil", "onMainMenuActivityCreated " +
                "isLoggedIn " + loggedIn +
                "; isLaunchedFromPushNotification " + kodePushIntent);

        if (kodePushIntent) {
            // The stored open_document_id is cleared only for a logged-in user opened from a push;
            // in every other case it is kept.
            if (loggedIn) {
                editor.remove("open_document_id");
            }
        } else {
            if (document != null) {
                Log.infoWithTag("OnStartupLaunchUtil", "onMainMenuActivityCreated document id " + document.getServerId());

                DocumentLauncher.Builder.create(activity)
                        .setDocument(document)
                        .setReferrer("web")
                        .setSaveDocument(saveDocument)
                        .open();
            } else {
                // Galaxy Gifts is considered only when no document is being opened, so the two
                // never launch together.
                maybeLaunchGalaxyGifts(activity);
            }
            onAppStart(activity);
        }
        editor.apply();
    }
}
