/*
 * Shows the help center menu with four entries: ZendeskHelper's help center, a support option
 * chosen by language, the user's request list, and a troubleshooting entry routed through the view
 * model. Opening the request form requires a valid email; when the session has none, an
 * email-entry dialog targets this fragment with request code 8. onActivityResult then either
 * stores the entered email and opens the form, or falls back to the help center. A contact-us
 * argument read in onCreate makes the first view open the email support flow once.
 */
package com.solvirel.app.account;

import base.BaseFragment;
import app.injection2.Log;
import app.injection2.UserManager;
import app.extensions.ActivityExtKt;
import app.featureflag.EmailEntryDialogFragment;
import app.featureflag.RemoteFeatureFlagViewModel;
import app.di3.ServiceLocator;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import app.resources.ResourceIds;
import app.settings.SharedPrefsRepository;
import app.util3.TextUtils2;
import app.util3.ZendeskHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.api.models.Session;
import com.solvirel.app.MainMenuActivity;

import java.util.Locale;

import javax.inject.Inject;

public class HelpCenterFragment extends BaseFragment {
    private static final String TAG = "HelpCenterFragment";

    private View chatView;
    private View solvvyView;
    private View emailView;
    private View troubleshootView;
    private boolean contactUsMode;
    private RemoteFeatureFlagViewModel viewModel;

    @Inject SharedPrefsRepository settingsManager;

    public static Fragment newInstance(Bundle args) {
        Fragment helpCenterFragment = new HelpCenterFragment();
        helpCenterFragment.setArguments(args);
        return helpCenterFragment;
    }

    // Solvvy for en, es and pt; email support for other languages.
    private void openSupportByLanguage(View v) {
        // A language selected in settings takes priority; without one, the device's default locale
        // language code is used. Example: with no setting on a device set to German the code is
        // "de", which is not in the list, so email support opens.
        String language = settingsManager.getSelectedLanguage();
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        if (language.equals(Locale.ENGLISH.getLanguage())
                || language.equals("es")
                || language.equals("pt")) {
            openSolvvyWeb();
        } else {
            openEmailSupportFlow();
        }
    }

    private void onTroubleshootClicked(View v) {
        viewModel.navigateToPrivacyPolicy();
    }

    private void openEmailSupportFlow() {
        // The request form opens directly only when the session email passes isValidEmail;
        // otherwise the user is asked for an email first.
        final String userEmail = getUserEmail();
        if (TextUtils2.isValidEmail(userEmail)) {
            ZendeskHelper.showRequestForm(getActivity());
        } else {
            showEmailDialog();
        }
    }

    private void openSolvvyWeb() {
        FragmentActivity activity = getActivity();
        // Solvvy launches only through MainMenuActivity's document launcher, and only while that
        // activity is not gone. A MainMenuActivity host that is gone does nothing, and any other
        // host logs a fatal message instead.
        boolean isInSolvirelHost = activity instanceof MainMenuActivity;
        if (isInSolvirelHost && !ActivityExtKt.isGone(activity)) {
            Intent intent = new Intent(activity, SolvvyWebActivity.class);
            ((MainMenuActivity) activity).getDocumentLauncher().launch(intent);
        } else if (!isInSolvirelHost) {
            Log.fatal("Solvvy only openable from MainMenuActivity");
        }
    }

    private void setupClickListeners() {
        emailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZendeskHelper.showHelpCenter(HelpCenterFragment.this.getActivity(), TextUtils2.isValidEmail(getUserEmail()));
            }
        });
        solvvyView.setOnClickListener(this::openSupportByLanguage);
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZendeskHelper.showRequestList(HelpCenterFragment.this.getActivity());
            }
        });

        troubleshootView.setOnClickListener(this::onTroubleshootClicked);
    }

    public void showEmailDialog() {
        EmailEntryDialogFragment dialog = EmailEntryDialogFragment.newInstance(getString(AppResourceIds.emailPromptTitle), getString(AppResourceIds.emailPromptMessage));
        // Request code 8 routes the dialog's result back to this fragment's onActivityResult.
        dialog.setTargetFragment(HelpCenterFragment.this, 8);
        dialog.show(getFragmentManager(), null);
    }

    public String getUserEmail() {
        Session session = UserManager.getInstance().getSession();
        return session != null ? session.getEmail() : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for request code 8 are handled. OK stores the entered email on the user
        // manager before opening the form, cancel opens the help center instead, and any other
        // result code is ignored.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            String email = data.getStringExtra("email");
            Log.infoWithTag(TAG, "email = " + email);
            UserManager.getInstance().setEmail(email);
            ZendeskHelper.showRequestForm(getActivity());
        } else if (requestCode == 8 && resultCode == Activity.RESULT_CANCELED) {
            ZendeskHelper.showHelpCenter(getActivity(), TextUtils2.isValidEmail(getUserEmail()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().injectHelpCenterFragment(this);
        // Keeps fields such as contactUsMode alive across configuration changes; with a retained
        // instance, onCreate does not run again after rotation.
        setRetainInstance(true);

        // A missing flag defaults to false, but requireArguments throws if no arguments bundle was
        // set, so newInstance has to receive non-null args.
        contactUsMode = requireArguments().getBoolean(HelpCenterActivity.ARG_CONTACT_US, false);
        viewModel = new ViewModelProvider(this).get(RemoteFeatureFlagViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.helpCenter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain all four views, because setupClickListeners dereferences each
        // one.
        chatView = view.findViewById(ResourceIds.chatButton);
        solvvyView = view.findViewById(ResourceIds.solvvyButton);
        emailView = view.findViewById(ResourceIds.emailButton);
        troubleshootView = view.findViewById(ResourceIds.troubleshootButton);
        setupClickListeners();

        // The flag is cleared once used, so recreated views do not start the flow again.
        if (contactUsMode) {
            contactUsMode = false;
            openEmailSupportFlow();
        }
    }
}
