/*
 * Developer configuration screen that shows the API client version and server, changes them
 * through the ConfigOverrides dialogs, applies an auth override, opens the feature-flag and
 * dev-feature screens, copies the device ID and starts log sending. onCreate injects the
 * navigation graph, inflates the layout, binds the views, wires the listeners and finally fills
 * the API labels. Both dialogs get the same refresh runnable, which re-reads ApiClient so the
 * labels show whatever the dialog just applied. The auth fields are passed straight to
 * ConfigOverrides.applyAuthOverride, and its boolean result picks the status message.
 */
package com.solvirel.app.configuration;

import navigation.AppNavigationGraph;

import app.di3.ServiceLocator;

import resources.LayoutIds;

import app.resources.ResourceIds;

import app.util2.NavigationGraph;

import app.util2.NavigationGraphHost;

import app.util3.MachineId;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvirel.api.ApiClient;
import com.solvirel.app.account.RemoteFeatureFlagFragment;
import com.solvirel.app.features.PelveTorCategoryListActivity;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.app.ui.Toaster;
import com.solvirel.app.util.SingleFragmentActivity;
import com.xtralogic.android.logcollector.lib.SendLogActivity;

import component.Button;

public class ConfigurationActivity extends GlobalNavActivity implements NavigationGraphHost {
    private Button featureFlagsButton;

    private Button pelveTorButton;

    private TextView apiClientVersionText;

    private TextView apiServerText;

    private EditText usernameInput;

    private EditText passwordInput;

    private TextView authStatusText;

    private TextView deviceIdText;

    private View applyAuthButton;

    private View sendLogButton;

    /**
     * Package-private so the members injector can assign it; getNavigationGraph returns null until
     * injection has run.
     */
    AppNavigationGraph navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so navigationGraph is set before the rest of the screen
        // is built.
        ServiceLocator.get().injectConfigurationActivity(this);
        setContentView(LayoutIds.activity_configuration);

        getSupportActionBar().setTitle("Configuration");

        featureFlagsButton = findViewById(ResourceIds.feature_flags_button);
        pelveTorButton = findViewById(ResourceIds.dev_features_button);
        apiClientVersionText = findViewById(ResourceIds.api_client_version);
        apiServerText = findViewById(ResourceIds.api_server);
        usernameInput = findViewById(ResourceIds.username_input);
        passwordInput = findViewById(ResourceIds.password_input);
        authStatusText = findViewById(ResourceIds.auth_status);
        deviceIdText = findViewById(ResourceIds.device_id);
        applyAuthButton = findViewById(ResourceIds.apply_auth_button);
        sendLogButton = findViewById(ResourceIds.send_log_button);

        applyAuthButton.setOnClickListener(this::onApplyAuthClicked);
        sendLogButton.setOnClickListener(this::onSendLogClicked);
        // Only re-reads the API labels; it is handed to both dialogs as their onDone callback.
        Runnable refresh = this::onDeviceIdClicked;
        // Read once per creation; the long-press listener copies this same captured value.
        String deviceId = MachineId.getMachineUuid();
        deviceIdText.setText(deviceId);
        deviceIdText.setOnLongClickListener(view -> copyDeviceId(deviceId, view));

        featureFlagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingleFragmentActivity.Builder.forClass(RemoteFeatureFlagFragment.class).start(ConfigurationActivity.this);
            }
        });

        pelveTorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PelveTorCategoryListActivity.launch(ConfigurationActivity.this);
            }
        });

        apiServerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigOverrides.showHostDialog(ConfigurationActivity.this, refresh);
            }
        });

        apiClientVersionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfigOverrides.showApiVersionDialog(ConfigurationActivity.this, refresh);
            }
        });

        // Fills the labels once at startup; later updates come only through the refresh runnable.
        updateApiLabels();
    }

    private void onApplyAuthClicked(View view) {
        applyAuthOverride();
    }

    private void onSendLogClicked(View view) {
        openSendLog();
    }

    private void onDeviceIdClicked() {
        updateApiLabels();
    }

    /**
     * Returns true so the long press counts as handled and no further click handling follows.
     */
    private boolean copyDeviceId(String deviceId, View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData deviceIdClip = ClipData.newPlainText("Device ID", deviceId);
        clipboard.setPrimaryClip(deviceIdClip);
        Toaster.toast("Device ID copied to clipboard", Toast.LENGTH_SHORT);
        return true;
    }

    private void openSendLog() {
        SendLogActivity.Q(this);
        // Closes this configuration screen right after the SendLogActivity call.
        finish();
    }

    /**
     * An empty username or password clears both the saved overrides and the ApiClient auth, which
     * the status message reports as a reset.
     */
    private void applyAuthOverride() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (ConfigOverrides.applyAuthOverride(username, password)) {
            authStatusText.setText("Auth Changed");
        } else {
            authStatusText.setText("Both fields must not be empty. Resetting.");
        }
    }

    /**
     * Labels read ApiClient directly, so they show the live values, including ones applied but not
     * saved.
     */
    private void updateApiLabels() {
        apiClientVersionText.setText("API client version: " + ApiClient.clientVersion + " (click to change)");
        apiServerText.setText("API server: " + ApiClient.getHost() + " (click to change)");
    }
}
