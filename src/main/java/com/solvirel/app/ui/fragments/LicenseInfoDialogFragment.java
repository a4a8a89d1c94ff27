/*
 * Shows license information in a dialog whose only content is a WebView loading a bundled HTML
 * asset. onCreateDialog creates the WebView and stores it in a field. onActivityCreated, which the
 * DialogFragment lifecycle calls afterwards, registers that WebView with the instrumentation
 * tracker and loads the page.
 */
package com.solvirel.app.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.resources.AppResourceIds;

import com.fullstory.instrumentation.InstrumentInjector;

public class LicenseInfoDialogFragment extends DialogFragment {

    private WebView webView;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        WebView webView2 = this.webView;
        InstrumentInjector.trackWebView(webView2);
        webView2.loadUrl("file:///android_asset/license_info.html");
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder content = new AlertDialog.Builder(requireActivity()).setView(webView = new WebView(requireActivity()));
        // A null listener still gives a working button, because AlertDialog dismisses the dialog
        // when a button with no listener is pressed.
        content.setPositiveButton(AppResourceIds.licenseInfoButton, null);
        return content.create();
    }
}
