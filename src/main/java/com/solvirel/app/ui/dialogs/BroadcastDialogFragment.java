/*
 * Shows server-sent broadcast and update messages in the form dialog, never cancellable and
 * finishing its host on dismiss. The builder stores broadcast code, message id, URL and update
 * flag in the arguments, which later drive logging and actions. Code 3 is mandatory: no negative
 * button and no dismiss on accept. When the dialog closes, BroadcastDialogListener maps the result
 * code to a dismiss log and, for the positive button, an action that downloads an update, opens
 * support or opens the URL. Code 1 messages are recorded as shown in shared preferences.
 */
package com.solvirel.app.ui.dialogs;

import suppliers.StringUtils;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.update.UpdateManager;
import app.util3.AppUtils;
import app.util3.PreferencesUtil;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.support.SupportActivity;

public class BroadcastDialogFragment extends DefaultFormDialog {

    protected static DefaultFormDialog newInstance(@Nullable Fragment targetFragment,
                                                   @NonNull Bundle bundle,
                                                   @Nullable DefaultFormDialog.ResultListener resultListener) {
        final BroadcastDialogFragment fragment =
                (BroadcastDialogFragment) new BroadcastDialogFragment().withArguments(bundle);

        // Set on the instance, not in the bundle, so it is not part of the saved arguments.
        fragment.resultListener = resultListener;

        return DefaultFormDialog.setupTargetFragment(fragment, targetFragment, bundle);
    }

    /**
     * 801 is the positive button and runs the action; 802 is the negative or cancel button, the
     * code cancel() sends; any other code is logged as "cancelled".
     */
    public static class BroadcastDialogListener implements DefaultFormDialog.ActivityResultListener {
        @Override
        public void onResultWithActivity(int resultCode, Bundle args, FragmentActivity activity) {
            boolean isMandatory = isMandatory(args);
            if (resultCode == 801) {
                handlePositiveAction(args.getString("POSITIVE_MSG_STR"),
                        args.getInt("BROADCAST_CODE"), args, activity);
            } else if (resultCode == 802) {
                logDismissed(args.getString("NEGATIVE_MSG_STR"), isMandatory, activity);
            } else {
                logDismissed("cancelled", isMandatory, activity);
            }
        }
    }

    static void handlePositiveAction(String choice, int broadcastCode, @NonNull Bundle args,
                                     @NonNull FragmentActivity activity) {
        handleAction(choice, broadcastCode, args, activity);
    }

    protected static String getUrl(Bundle bundle) {
        return bundle.getString("BROADCAST_URL");
    }

    protected static boolean isUpdateAvailable(Bundle bundle) {
        return bundle.getBoolean("BROADCAST_UPDATE_AVAILABLE", false);
    }

    /**
     * Only broadcast code 3 counts as mandatory; a missing code reads as 0 and is not mandatory.
     */
    protected static boolean isMandatory(Bundle bundle) {
        return bundle.getInt("BROADCAST_CODE") == 3;
    }

    /**
     * Also used for the positive path, where the choice logged is the positive button text.
     */
    protected static void logDismissed(String analyticsChoiceTarget,
                                       boolean isMandatory, FragmentActivity activity) {
        Scranalytics.logEvent2("UPDATE_DIALOG_DISMISSED", AnalyticsParams.createParams(
                "choice", analyticsChoiceTarget,
                "is_mandatory", isMandatory,
                "current_version", Integer.toString(AppUtils.getVersionCode(activity))));
    }

    /**
     * Always logs first; a null or empty URL ends there. The update check runs before the URL
     * check, so on non-store builds an update URL downloads (forced when code is 3) even if it
     * matches the support host.
     */
    private static void handleAction(String choice, int broadcastCode, @NonNull Bundle args,
                                     @NonNull FragmentActivity activity) {
        logDismissed(choice, isMandatory(args), activity);
        if (!StringUtils.isNullOrEmpty(getUrl(args))) {
            if (isUpdateAvailable(args) && BuildConfig.isNonStore()) {
                UpdateManager.getInstance().startDownload(getUrl(args), true,
                        null, broadcastCode == 3);

            } else if (getUrl(args).contains("support.example")) {
                activity.startActivity(SupportActivity.createIntent(activity, getUrl(args), null));

            } else {
                AppUtils.openUrl(activity, getUrl(args));
            }
        }
    }

    /**
     * Every broadcast dialog is non-cancellable and finishes the host activity when dismissed.
     */
    public static void showDialog(FragmentManager fm, int broadcastCode, String messageId, String title,
                                  String message, String negativeMsg, String positiveMsg,
                                  String url, boolean isUpdateAvailable) {
        final Builder builder = new BroadcastDialogBuilder()
                .setBroadcastCode(broadcastCode)
                .setMessageCode(messageId)
                .setUrl(url)
                .setUpdateAvailable(isUpdateAvailable)
                .setTitle(title)
                .setMessage(message)
                .setPositiveText(positiveMsg)
                .setCancellable(false)
                .setReceiverClass(BroadcastDialogListener.class)
                .setFinishOnDismiss(true);

        // Mandatory messages get no negative button and stay open after accept, so the user cannot
        // leave without acting.
        if (broadcastCode == 3) {
            builder.setNoDismissOnAccept(true);
        } else {
            builder.setNegativeText(negativeMsg);
        }

        builder.show(fm, "DefaultFormDialog");
    }

    @Override
    public void onDialogShown() {
        super.onDialogShown();

        // A missing code reads as 1, which triggers the shown record below.
        int code = getArguments().getInt("BROADCAST_CODE", 1);
        // Arguments carrying RECREATED skip the shown event and the preference write, so each is
        // done once per display.
        if (!getArguments().containsKey("RECREATED")) {
            logShown();
            // remember that this code 1 message has been shown
            if (code == 1) {
                SharedPreferences.Editor editor = PreferencesUtil
                        .getPreferences("app_updates_preferences").edit();
                // The key joins the prefix and message code, so message code "m1" stores true
                // under "app_update_message_code_m1".
                editor.putBoolean("app_update_message_code_" +
                        getArguments().getString("BROADCAST_MSG_CODE"), true);
                editor.apply();
            }
        }
    }

    protected void logShown() {
        Scranalytics.logEvent2("UPDATE_DIALOG_SHOWN", AnalyticsParams.createParams(
                "is_mandatory", isMandatory(requireArguments()),
                "current_version", Integer.toString(AppUtils.getVersionCode(requireActivity()))
        ));
    }

    /**
     * Adds the broadcast fields to the base builder's arguments and makes create() produce a
     * BroadcastDialogFragment.
     */
    public static class BroadcastDialogBuilder extends Builder {

        public BroadcastDialogBuilder setBroadcastCode(int broadcastCode) {
            arguments.putInt("BROADCAST_CODE", broadcastCode);
            return this;
        }

        public BroadcastDialogBuilder setMessageCode(String messageId) {
            arguments.putString("BROADCAST_MSG_CODE", messageId);
            return this;
        }

        public BroadcastDialogBuilder setUrl(String url) {
            arguments.putString("BROADCAST_URL", url);
            return this;
        }

        public BroadcastDialogBuilder setUpdateAvailable(boolean updateAvailable) {
            arguments.putBoolean("BROADCAST_UPDATE_AVAILABLE", updateAvailable);
            return this;
        }

        @Override
        public DefaultFormDialog create() {
            final DefaultFormDialog fragment = BroadcastDialogFragment.newInstance(
                    targetFragment, arguments, resultListener
            );
            // Cleared after use so the builder no longer holds the target fragment.
            targetFragment = null;
            return fragment;
        }
    }
}
