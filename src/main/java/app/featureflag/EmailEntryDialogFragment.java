/*
 * Shows a dialog that collects an email address, sends it to the server as an update-email
 * request, and reports the outcome to the target fragment through onActivityResult. newInstance
 * packs the title and message into arguments, and onViewCreated reads them back. The Go key and
 * the submit button both run trySubmitEmail, which checks the text locally, shows a progress
 * fragment and posts the request. The close button and every request callback that gets past the
 * detached check end in returnEmail. A target fragment must be set before the dialog finishes,
 * because returnEmail calls onActivityResult on it directly.
 */
package app.featureflag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.collection2.BaseDialogFragment;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleIds;
import app.util3.TextUtils2;
import app.util3.UiUtils;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.Task;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

/**
 * Prompts the user to enter an email address and returns it to the target fragment.
 */
public class EmailEntryDialogFragment extends BaseDialogFragment {

    private EditText emailField;

    /**
     * Use this factory instead of the constructor, since onViewCreated reads both strings with
     * requireArguments and fails if no arguments were set.
     */
    public static EmailEntryDialogFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString("dialog_title", title);
        args.putString("dialog_msg", message);

        EmailEntryDialogFragment fragment = new EmailEntryDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the window title because the layout has its own title view;
        // retaining the instance keeps the same fragment object across configuration changes while
        // a request is in flight.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.dialogTheme);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.emailEntryDialog, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = (TextView) view.findViewById(ResourceIds.dialogTitle);
        TextView msgView = (TextView) view.findViewById(ResourceIds.dialogMessage);

        // The keys must match the ones written in newInstance.
        titleView.setText(requireArguments().getString("dialog_title"));
        msgView.setText(requireArguments().getString("dialog_msg"));

        Toolbar toolbar = (Toolbar) view.findViewById(ResourceIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.navigationClose);
        toolbar.setNavigationContentDescription(AppResourceIds.closeDescription);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing counts as a cancel: a null email makes returnEmail send RESULT_CANCELED.
                returnEmail(null);
            }
        });

        emailField = (EditText) view.findViewById(ResourceIds.emailInput);
        // Setting Go as the IME action makes the keyboard report IME_ACTION_GO, which the listener
        // below checks for; any other action id returns false, so the default handling still runs.
        emailField.setImeOptions(EditorInfo.IME_ACTION_GO);
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    trySubmitEmail();
                    return true;
                }
                return false;
            }
        });

        View submitButton = view.findViewById(ResourceIds.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trySubmitEmail();
            }
        });
    }

    private void trySubmitEmail() {
        Editable emailEditable = emailField.getText();
        // An invalid address only shows a message dialog; no request is sent and the entry dialog
        // stays open for another try.
        if (!TextUtils2.isValidEmail(emailEditable)) {
            new DefaultFormDialog.Builder()
                    .setMessageRes(AppResourceIds.invalidEmailMessage)
                    .setPositiveRes(AppResourceIds.ok)
                    .show(getFragmentManager(), null);
            return;
        }
        // Copied to a String before the asynchronous call, so later edits to the field cannot
        // change what the callbacks return.
        final String email = emailEditable.toString();

        UiUtils.showProgressFragment(getFragmentManager(), AppResourceIds.emailUpdateProgress);
        ApiClient.post(buildChangeEmailRequest(email)).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // If the dialog is no longer attached, the callback returns early, leaving the
                // progress fragment up and sending no result to the target.
                if (getActivity() == null) {
                    return;
                }
                UiUtils.dismissProgressFragment(getFragmentManager());
                returnEmail(email);
            }

            @Override
            public void onFailure(FailureInformation failureInformation) {
                if (getActivity() == null) {
                    return;
                }
                UiUtils.dismissProgressFragment(getFragmentManager());

                Task error = failureInformation.getData();
                // Only a failure carrying task data with code 19 shows the server's message and
                // keeps the dialog open for correction; any other failure takes the else branch.
                if (error != null && error.getCode() == 19) {
                    new DefaultFormDialog.Builder()
                            .setMessage(error.getMessage())
                            .setPositiveRes(AppResourceIds.ok)
                            .show(getFragmentManager(), null);
                } else {
                    // send() posts the same request again without a callback, and the email is
                    // then returned as an OK result without waiting.
                    ApiClient.post(buildChangeEmailRequest(email)).send();
                    returnEmail(email);
                }
            }
        });
    }

    private void returnEmail(String email) {
        // The dialog is dismissed before the result is delivered, on both the OK and the cancel
        // path.
        dismiss();
        Intent i = new Intent();
        if (email != null) {
            i.putExtra("email", email);
            // The OK result carries the address under the "email" extra; the cancel intent below
            // carries no extras.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        } else {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, i);
        }
    }

    private ApiRequest.UpdateEmailRequest buildChangeEmailRequest(String email) {
        return ApiRequest.UpdateEmailRequest.create(email);
    }
}
