/*
 * Keeps developer overrides for API auth, client version and host in the "config" preferences and
 * pushes them into ApiClient. applyApiClientVersion and applyHostOverride read the stored values,
 * or their defaults, and configure ApiClient. The two dialog methods prefill the current ApiClient
 * value, apply the edited value at once, and then save or drop the stored override according to
 * the checkbox. Reset removes the stored value and re-runs the matching apply method so ApiClient
 * returns to its default. Confirm and Reset both call onDone last so the caller can redraw; the
 * dismiss button does not.
 */
package com.solvirel.app.configuration;

import app.resources.AppResourceIds;

import resources.LayoutIds;

import app.resources.ResourceIds;

import app.util3.PreferencesUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solvirel.api.ApiClient;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.JalmeZaChoice;
import com.solvirel.app.features.DevSettings;

public abstract class ConfigOverrides {

    /**
     * Returns true only when both fields are non-empty; if either is empty, both keys and the
     * ApiClient auth are cleared, so a half-filled pair is never kept. For example, ("a", "")
     * removes both keys, calls setAuth(null, null) and returns false.
     */
    static boolean applyAuthOverride(String username, String password) {
        SharedPreferences prefs = PreferencesUtil.getPreferences("config");
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            prefs.edit().remove("username_override").remove("password_override").apply();
            ApiClient.setAuth(null, null);
            return false;
        }
        prefs.edit().putString("username_override", username).putString("password_override", password).apply();
        ApiClient.setAuth(username, password);
        return true;
    }

    /**
     * Returns null when no password override has been saved.
     */
    public static String getPasswordOverride() {
        SharedPreferences prefs = PreferencesUtil.getPreferences("config");
        return prefs.getString("password_override", null);
    }

    /**
     * Returns null when no username override has been saved.
     */
    public static String getUsernameOverride() {
        SharedPreferences prefs = PreferencesUtil.getPreferences("config");
        return prefs.getString("username_override", null);
    }

    public static void applyApiClientVersion() {
        SharedPreferences prefs = PreferencesUtil.getPreferences("config");
        JalmeZaChoice changeApiVersion = DevSettings.Features.INSTANCE.getChangeApiVersion();
        // A stored override wins over the dev feature choice, which wins over the built-in default
        int defaultVersion = DevSettings.Features.INSTANCE.getChangeApiVersion().isOn() ? Integer.parseInt(changeApiVersion.getChoice()) : 92;
        // A stored "client_version" is used as is; otherwise the derived default applies. For
        // example, with nothing stored and the feature off, the version becomes 92; with the
        // feature on and choice "95", it becomes 95.
        ApiClient.setClientVersion(prefs.getInt("client_version", defaultVersion));
    }

    public static void applyHostOverride() {
        SharedPreferences prefs = PreferencesUtil.getPreferences("config");
        // Without a stored override the build's default API URL is used.
        String host = prefs.getString("host_override", BuildConfig.defaultApiUrl());
        // Keeps ApiClient's current scheme and always sets the "/api/v2/" path.
        ApiClient.configureHost(ApiClient.getScheme(), host, "/api/v2/");
    }

    public static void showHostDialog(final Context context, final Runnable onDone) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_config_override, null, false);
        final EditText input = view.findViewById(ResourceIds.config_input);
        // Prefills the field with the host ApiClient is using now, which may be an unsaved value
        // from an earlier confirm.
        input.setText(ApiClient.getHost());

        final CheckBox overrideServerCheckbox = view.findViewById(ResourceIds.save_override_checkbox);
        b.setView(view);
        b.setTitle("Enter Solvirel server");
        b.setPositiveButton(AppResourceIds.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String host = input.getText().toString();
                // The host is applied before the checkbox is read, so it takes effect for this
                // session even when it is not saved.
                ApiClient.configureHost(null, host, null);
                SharedPreferences prefs = PreferencesUtil.getPreferences("config");
                if (overrideServerCheckbox.isChecked()) {
                    prefs.edit().putString("host_override", host).apply();
                } else {
                    // Unchecked also deletes any earlier saved host, so the next applyHostOverride
                    // falls back to the build default.
                    prefs.edit().remove("host_override").apply();
                }

                onDone.run();
            }
        });
        b.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = PreferencesUtil.getPreferences("config");
                prefs.edit().remove("host_override").apply();
                // Re-applying after the removal puts ApiClient back on the build default host with
                // the current scheme and "/api/v2/" path.
                applyHostOverride();
                onDone.run();
            }
        });
        // A null listener just closes the dialog; nothing is applied and onDone is not run.
        b.setNegativeButton(AppResourceIds.dialog_dismiss, null);
        b.show();
    }

    public static void showApiVersionDialog(final Context context, final Runnable onDone) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        final View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_config_override, null, false);
        final EditText input = view.findViewById(ResourceIds.config_input);
        // Prefills with the version ApiClient is using now.
        input.setText(Integer.toString(ApiClient.clientVersion));

        final CheckBox overrideVersionCheckbox = view.findViewById(ResourceIds.save_override_checkbox);

        b.setView(view);
        b.setTitle("Enter API client version");
        b.setPositiveButton(AppResourceIds.dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty or non-numeric text changes neither ApiClient nor the preferences.
                int version;
                try {
                    version = Integer.parseInt(input.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Applied before persistence, so the version holds for this session even when the
                // checkbox is unchecked.
                ApiClient.setClientVersion(version);
                SharedPreferences prefs = PreferencesUtil.getPreferences("config");
                if (overrideVersionCheckbox.isChecked()) {
                    prefs.edit().putInt("client_version", version).apply();
                } else {
                    // Removing the key makes the next applyApiClientVersion fall back to the dev
                    // feature choice or 92.
                    prefs.edit().remove("client_version").apply();
                }
                onDone.run();
            }
        });

        b.setNeutralButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = PreferencesUtil.getPreferences("config");
                prefs.edit().remove("client_version").apply();
                // Re-derives the version from the feature choice or 92, now that the stored value
                // is gone.
                applyApiClientVersion();
                onDone.run();
            }
        });
        b.setNegativeButton(AppResourceIds.dialog_dismiss, null);
        b.show();
    }
}
