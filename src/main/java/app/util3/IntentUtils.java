/*
 * Static helpers for intents. They check whether any activity can handle an intent, build the
 * splash screen intent, open a URL in a Custom Tab tinted with the app's toolbar color, and start
 * a VIEW intent. Both launch helpers catch ActivityNotFoundException and show a toast or a dialog
 * instead of letting the exception escape.
 */
package app.util3;

import app.resid.ColorRes;

import app.resources.AppResourceIds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.ui.SplashActivity;
import com.solvirel.app.ui.Toaster;
import com.solvirel.app.ui.dialogs.DialogShortcuts;

public abstract class IntentUtils {

	private static final String[] shareActivityPackages = {
		"com.adobe.cc.share.CopyToClipboardActivity",
		"com.obreey.bookstall.simpleandroid.readrateshare.RRShareQuoteActivity"
	};
	private static final String[] emailPackages = {
		"com.google.android.gm", "com.google.android.email"
	};
	private static final String[] messagingPackages = {
		"com.android.mms", "com.google.android.talk"
	};
	private static final String[] twitterPackages = {
		"com.twitter.android"
	};
	private static final String[] linkedInPackages = {
		"com.linkedin.android",
	};
	public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which
        // are the ones startActivity can pick for an implicit intent; true means at least one
        // match.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

	public static Intent createSplashIntent(Context context, boolean isMainEntryPoint) {
		Intent splashIntent = new Intent(context, SplashActivity.class);
		// Only a main entry point gets MAIN and LAUNCHER, so the splash starts as if it were
		// launched from the home screen.
		if (isMainEntryPoint) {
			splashIntent.setAction(Intent.ACTION_MAIN);
			splashIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		// NEW_TASK is always added, so callers may start the splash from a non-Activity context
		// such as the application.
		splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return splashIntent;
	}



	public static void openInCustomTab(Activity activity, String url) {
		CustomTabColorSchemeParams.Builder builder = new CustomTabColorSchemeParams.Builder();
		int color = ContextCompat.getColor(activity, ColorRes.custom_tab_color);
		builder.setToolbarColor(color);
		CustomTabColorSchemeParams customTabs = builder.build();
		final CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setDefaultColorSchemeParams(customTabs).build();

		// The URL is trimmed before parsing so that surrounding whitespace does not end up in the
		// Uri; a null url throws here.
		String trimmedUrl = url.trim();
		try {
			customTabsIntent.launchUrl(activity, Uri.parse(trimmedUrl));
		} catch (ActivityNotFoundException e) {
			// Only the missing-handler case is caught; any other failure from launchUrl propagates
			// to the caller.
			Toaster.toastResource(AppResourceIds.activity_not_found_message, Toast.LENGTH_SHORT);
		}
	}

	public static void startViewIntent(Activity activity, Uri uri, FragmentManager fragmentManager) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			DialogShortcuts.showTitleAndMessage(AppResourceIds.activity_not_found_title,
					AppResourceIds.activity_not_found_message, fragmentManager, "IntentUtils");
		}
	}
}
