/*
 * Opens the interest modules screen for a user through ModulesNavigator, passing the user's server
 * id and display name, and does nothing for a null user.
 */
package app.util3;

import android.app.Activity;

import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.discover_modules.ModulesNavigator;

public abstract class ProfileNavigator {

    public static void openProfile(Activity activity, UserLegacy user) {
        if (user == null) {
            return;
        }
        ModulesNavigator.openInterestModules(activity, user.getServerId(), user.getNameOrUsername());
    }
}
