/*
 * Shows a diagnostic dialog for failed HTTP requests. The static showHttpErrorAlert filters errors
 * and packs the endpoint, message and status code into intent extras, and onCreate reads them back
 * under the same keys. It builds a non-cancelable alert whose buttons each finish the activity.
 * One button switches the dialog off for the session through a temporary feature flag, and when an
 * endpoint is present a third button copies it to the clipboard.
 */
package com.solvirel.app.network;

import navigation.AppNavigationGraph;

import app.di3.ServiceLocator;

import resources.StyleIds;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import javax.inject.Inject;

import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.ui.BaseActivity;
import com.solvirel.app.ui.Toaster;

public class HttpErrorAlertActivity extends BaseActivity implements NavigationGraphHost {

    private void onDismissClicked(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Turning the flag off makes later showHttpErrorAlert calls skip the launch, since that flag
     * is the first condition checked.
     */
    private void onDisableClicked(DialogInterface dialog, int which) {
        DevSettings.Features.INSTANCE.getShowHttpErrorDialog().setOnTemporary(false);
        Toaster.toast("You can enable this dialog again in Dev features > Logging and AB tests", 0);
        finish();
    }

    /**
     * Launches only when the flag is on, the build is not external, the endpoint is non-empty and
     * the status qualifies: 500 and above always, 400 to 499 only with the 400-display flag, e.g.
     * a 404 needs that flag while a 503 does not.
     */
    public static void showHttpErrorAlert(Context applicationContext,
                                          String endpoint,
                                          String errorMessage,
                                          int errorCode) {
        DevSettings.Features features = DevSettings.Features.INSTANCE;
        boolean shouldShow = features.getShowHttpErrorDialog().isOn();
        shouldShow = shouldShow && !BuildConfig.isExternalBuild();
        shouldShow = shouldShow && !TextUtils.isEmpty(endpoint);
        shouldShow = shouldShow && (
                errorCode >= 500 ||
                        (features.getDisplay400HttpStatus().isOn() && errorCode >= 400));
        if (shouldShow) {
            Intent intent = new Intent(applicationContext, HttpErrorAlertActivity.class);
            BaseActivity.prepareIntent(intent);
            intent.putExtra("HTTP_ALERT_EXTRA_ENDPOINT", endpoint);
            intent.putExtra("HTTP_ALERT_EXTRA_MESSAGE", errorMessage);
            intent.putExtra("HTTP_ALERT_ERROR_CODE", errorCode);
            applicationContext.startActivity(intent);
        }
    }

    /**
     * Filled by ServiceLocator in onCreate and returned through the navigation host contract.
     */
    @Inject
    AppNavigationGraph navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate so navigationGraph is set before anything asks
        // for it.
        ServiceLocator.get().inject(this);

        String endpoint = getIntent().getStringExtra("HTTP_ALERT_EXTRA_ENDPOINT");
        // A missing code reads as 0, and the title then shows that 0.
        int errorCode = getIntent().getIntExtra("HTTP_ALERT_ERROR_CODE", 0);
        String errorMessage = getIntent().getStringExtra("HTTP_ALERT_EXTRA_MESSAGE");

        // Make dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, StyleIds.alert_dialog_theme)
                .setTitle("Received HTTP Status " + errorCode)
                .setCancelable(false)
                .setPositiveButton("OK", this::onDismissClicked)
                .setNegativeButton("Disable for this session", this::onDisableClicked);

        // showHttpErrorAlert always supplies a non-empty endpoint, so the plain message branch is
        // reached only by intents started without that extra.
        if (endpoint != null) {
            dialog
                    .setMessage("Error Message: " + errorMessage + "\n\nEndpoint: " + endpoint + "\n\nPress Copy to put the endpoint into the clipboard.")
                    .setNeutralButton("Copy to Clipboard", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("endpoint", endpoint);
                            clipboard.setPrimaryClip(clip);
                            Toaster.toast("Endpoint copied", 0);
                            finish();
                        }
                    });

        } else {
            dialog.setMessage("Error Message: " + errorMessage);
        }

        dialog.show();
    }
}
