/*
 * Shows a configurable dialog with an optional title, message, up to three buttons, a switch and a
 * text field, all driven by one Bundle of keyed options. The Builder fills that bundle, either
 * through setters or from a presenter. newInstance copies it into the fragment's arguments and may
 * attach a target fragment. onCreate resolves the theme, cancelability and a presenter rebuilt by
 * reflection; onCreateView binds views and runs the setup methods; onStart wires the accept button
 * and records the display. Every button press or cancel goes through notifyButtonClick to
 * dispatchResult, which tells the presenter and then delivers a copy of the arguments plus form
 * and switch state, either to the in-memory listener or else to a named receiver class and the
 * target fragment. onSaveInstanceState saves the arguments with RECREATED so a recreated dialog
 * rebuilds from the bundle, while one that relied on an in-memory listener dismisses itself
 * instead.
 */
package com.solvirel.app.ui.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.SolvirelAnalytics;
import app.di3.ServiceLocator;
import app.injection2.Log;
import resources.R;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ReaderTheme;
import app.reader.theme.ThemeManager;
import app.util3.IntentUtils;

import com.solvirel.api.ApiClient;
import com.solvirel.app.ui.StyledEditText;
import com.solvirel.app.ui.TextInputLayout;
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter;

import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;

/**
 * Implements ContextProvider so a presenter rebuilt by class name can receive this dialog both as
 * its constructor argument and through setContextProvider.
 */
public class DefaultFormDialog extends DialogFragment implements SolvirelDialogPresenter.ContextProvider {
    public static final String CANCELLABLE = "CANCELLABLE";
    /**
     * When true and the instance has been recreated, onStart dismisses the dialog, because
     * resultListener is a plain field that a recreated instance does not get back.
     */
    public static final String DON_T_RECREATE = "DON'T_RECREATE";
    protected static final String FINISH_ON_ACCEPT = "FINISH_ON_ACCEPT";
    protected static final String FINISH_ON_DISMISS = "FINISH_ON_DISMISS";
    /**
     * Key under which dispatchResult stores the text field's raw, untrimmed contents in the result
     * bundle.
     */
    protected static final String FORM_DATA = "FORM_DATA";
    protected static final String FORM_HINT = "FORM_HINT";
    protected static final String FORM_HINT_STR = "FORM_HINT_STR";
    protected static final String FORM_PREFILLED_CONTENT = "FORM_PREFILLED_CONTENT";
    /**
     * Each *_ID key holds a string resource and each *_STR key holds a literal string; which of
     * the two wins differs by element, see getTitle, getMessage and setupButtons.
     */
    protected static final String MSG_ID = "MSG_ID";
    protected static final String MSG_STR = "MSG_STR";
    protected static final String NEGATIVE_MSG_ID = "NEGATIVE_MSG_ID";
    protected static final String NEGATIVE_MSG_STR = "NEGATIVE_MSG_STR";
    protected static final String NEUTRAL_MSG_ID = "NEUTRAL_MSG_ID";
    protected static final String NEUTRAL_MSG_STR = "NEUTRAL_MSG_STR";
    protected static final String NO_DISMISS_ON_ACCEPT = "NO_DISMISS_ON_ACCEPT";
    /**
     * When present, setupButtons makes the positive button open this address instead of reporting
     * accept, but onStart keeps that only if NO_DISMISS_ON_ACCEPT is also true.
     */
    public static final String OPEN_URL = "OPEN_URL";
    public static final String POSITIVE_MSG_ID = "POSITIVE_MSG_ID";
    public static final String POSITIVE_MSG_STR = "POSITIVE_MSG_STR";
    protected static final String RECEIVER_CLASS_NAME = "RECEIVER_CLASS_NAME";
    /**
     * Set by onSaveInstanceState and copied into the arguments by onCreate; it suppresses repeat
     * analytics and triggers the self-dismiss in onStart.
     */
    protected static final String RECREATED = "RECREATED";
    /**
     * Request codes passed to every result route; 804 comes from a cancel, and any code other than
     * 801, 802 or 803 reaches presenter.onCancelled.
     */
    public static final int REQUEST_CODE_ACCEPT = 801;
    public static final int REQUEST_CODE_DISMISS = 804;
    public static final int REQUEST_CODE_NEGATIVE = 802;
    protected static final int REQUEST_CODE_NEUTRAL = 803;
    protected static final String SEND_ANALYTICS = "SEND_ANALYTICS";
    /**
     * Holds the request code the target fragment receives as the first argument of
     * onActivityResult; the button's request code becomes the second.
     */
    public static final String SHOULD_USE_ACTIVITY_RESULT = "SHOULD_USE_ACTIVITY_RESULT";
    protected static final String SHOW_FORM = "SHOW_FORM";
    protected static final String SHOW_TOGGLE = "SHOW_TOGGLE";
    public static final String TAG = "DefaultFormDialog";
    public static final String THEME_INFO = "THEME_INFO";
    public static final String TITLE_ID = "TITLE_ID";
    protected static final String TITLE_STR = "TITLE_STR";
    protected static final String TOGGLE_CTA_STR = "TOGGLE_CTA_STR";
    protected static final String TOGGLE_CTA_STRING = "TOGGLE_CTA_STRING";
    protected static final String TOGGLE_POSITION = "TOGGLE_POSITION";
    /**
     * Fully qualified presenter class name, from which onCreate builds a fresh presenter by
     * reflection.
     */
    protected static final String VM_CLASSNAME = "VM_CLASSNAME";
    /**
     * Set at the end of the first onDialogShown, so the display is logged at most once per
     * instance.
     */
    private boolean analyticsSent;
    TextInputLayout formLayout;
    StyledEditText formInput;
    Button neutralButton;
    Button negativeButton;
    Button positiveButton;
    /**
     * Lives only in memory and is never written to the arguments; it takes priority in
     * dispatchResult and is lost on recreation.
     */
    protected ResultListener resultListener;
    /**
     * Null unless VM_CLASSNAME is present and reflection succeeds, so every use is null-checked.
     */
    public SolvirelDialogPresenter presenter;
    /**
     * Null when no theme name was stored, in which case the setup methods leave the layout's own
     * colors.
     */
    ReaderColors theme;
    TextView titleView;
    TextView messageView;
    SwitchCompat toggle;
    /**
     * Filled by ServiceLocator at the start of onCreate, before the stored theme name is resolved.
     */
    @Inject
    ThemeManager themeFactory;

    public DefaultFormDialog() {
    }

    /**
     * Callback route that is not restored after recreation; data is a copy of the arguments plus
     * FORM_DATA and TOGGLE_POSITION when those views exist.
     */
    public interface ResultListener {
        void onResult(int requestCode, @Nullable Bundle data);
    }

    /**
     * Implementations are named by class through setReceiverClass and built with their no-argument
     * constructor on every dispatch, so they keep no state between clicks; the activity passed in
     * may be null.
     */
    public interface ActivityResultListener {
        void onResultWithActivity(int requestCode, @Nullable Bundle data, @Nullable FragmentActivity activity);
    }

    /**
     * Collects every option as an entry in one Bundle; only the result listener and the target
     * fragment are held as fields and passed separately to newInstance.
     */
    public static class Builder {
        Bundle arguments;
        ResultListener resultListener;
        Fragment targetFragment;

        public Builder() {
            arguments = new Bundle();
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            arguments.putInt(TITLE_ID, titleRes);
            return this;
        }

        public Builder setTitle(String title) {
            arguments.putString(TITLE_STR, title);
            return this;
        }

        /**
         * A zero id is reported and not stored, so a builder given only a zero message id fails
         * hasRequiredArgs and never shows.
         */
        public Builder setMessageRes(@StringRes int messageRes) {
            if (messageRes != 0) {
                arguments.putInt(MSG_ID, messageRes);
            } else {
                Log.fatalWithTag(TAG, "Message set to a null value");
            }
            return this;
        }

        public Builder setMessage(String message) {
            arguments.putString(MSG_STR, message);
            return this;
        }

        /**
         * Only the theme's name is stored; onCreate turns it back into colors through
         * ThemeManager.
         */
        public Builder setTheme(ReaderColors theme) {
            arguments.putString(THEME_INFO, theme.getName());
            return this;
        }

        public Builder setNeutralRes(@StringRes int neutralRes) {
            if (neutralRes != 0) {
                arguments.putInt(NEUTRAL_MSG_ID, neutralRes);
            } else {
                Log.fatalWithTag(TAG, "Neutral button set to a null value");
            }
            return this;
        }

        /**
         * A non-null listener marks the dialog to dismiss itself if recreated, since the listener
         * cannot survive recreation; passing null clears that mark.
         */
        public Builder setResultListener(ResultListener listener) {
            resultListener = listener;
            if (listener != null) {
                arguments.putBoolean(DON_T_RECREATE, true);
            } else {
                arguments.putBoolean(DON_T_RECREATE, false);
            }
            return this;
        }

        public Builder setPositiveRes(@StringRes int positiveRes) {
            if (positiveRes != 0) {
                arguments.putInt(POSITIVE_MSG_ID, positiveRes);
            } else {
                Log.fatalWithTag(TAG, "Positive button set to a null value");
            }
            return this;
        }

        public Builder setCancellable(boolean cancellable) {
            arguments.putBoolean(CANCELLABLE, cancellable);
            return this;
        }

        /**
         * A dialog needs at least a title or a message, given as an id or a string; buttons alone
         * do not pass.
         */
        protected boolean hasRequiredArgs() {
            return !arguments.isEmpty() && (
                        arguments.containsKey(TITLE_ID)
                        || arguments.containsKey(TITLE_STR)
                        || arguments.containsKey(MSG_STR)
                        || arguments.containsKey(MSG_ID));
        }

        public Builder setNegativeRes(@StringRes int negativeRes) {
            if (negativeRes != 0) {
                arguments.putInt(NEGATIVE_MSG_ID, negativeRes);
            } else {
                Log.fatalWithTag(TAG, "Negative button set to a null value");
            }
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            arguments.putString(POSITIVE_MSG_STR, positiveText);
            return this;
        }

        public Builder setShowForm(boolean showForm) {
            arguments.putBoolean(SHOW_FORM, showForm);
            return this;
        }

        public Builder setShowToggle(boolean showToggle) {
            arguments.putBoolean(SHOW_TOGGLE, showToggle);
            return this;
        }

        public Builder setToggleCtaRes(@StringRes int toggleCta) {
            arguments.putInt(TOGGLE_CTA_STR, toggleCta);
            return this;
        }

        public Builder setNoDismissOnAccept(boolean dontDismiss) {
            arguments.putBoolean(NO_DISMISS_ON_ACCEPT, dontDismiss);
            return this;
        }

        public Builder setFinishOnAccept(boolean finishOnAccept) {
            arguments.putBoolean(FINISH_ON_ACCEPT, finishOnAccept);
            return this;
        }

        public Builder setFinishOnDismiss(boolean finishOnDismiss) {
            arguments.putBoolean(FINISH_ON_DISMISS, finishOnDismiss);
            return this;
        }

        public Builder setNegativeText(String secondaryText) {
            arguments.putString(NEGATIVE_MSG_STR, secondaryText);
            return this;
        }

        /**
         * Only the class name is stored; the class must implement ActivityResultListener and have
         * a no-argument constructor, or createReceiver logs the failure and delivers nothing.
         */
        public Builder setReceiverClass(Class receiver) {
            arguments.putString(RECEIVER_CLASS_NAME, receiver.getName());
            return this;
        }

        /**
         * Example: setTargetFragment(7, f) followed by accept calls f.onActivityResult(7, 801,
         * intent), with the result bundle as the intent's extras.
         */
        public Builder setTargetFragment(int resultCode, Fragment fragment) {
            arguments.putInt(SHOULD_USE_ACTIVITY_RESULT, resultCode);
            targetFragment = fragment;
            return this;
        }

        /**
         * putAll overwrites existing keys, so values passed here replace those from earlier
         * setters.
         */
        public Builder addArguments(Bundle args) {
            if (args != null) {
                arguments.putAll(args);
            }
            return this;
        }

        /**
         * Copies only non-null texts from the presenter, so earlier setter values survive where
         * the presenter returns null; the secondary text fills the neutral button and the tertiary
         * text fills the negative one.
         */
        protected Bundle populateBundle(SolvirelDialogPresenter viewModel, Bundle arguments) {
            if (viewModel.getBodyText() != null) {
                arguments.putString(DefaultFormDialog.MSG_STR, viewModel.getBodyText());
            }

            if (viewModel.getTitleText() != null) {
                arguments.putString(DefaultFormDialog.TITLE_STR, viewModel.getTitleText());
            }

            if (viewModel.getPositiveButtonText() != null) {
                arguments.putString(DefaultFormDialog.POSITIVE_MSG_STR, viewModel.getPositiveButtonText());
            }

            if (viewModel.getSecondaryButtonText() != null) {
                arguments.putString(DefaultFormDialog.NEUTRAL_MSG_STR, viewModel.getSecondaryButtonText());
            }

            if (viewModel.getTertiaryButtonText() != null) {
                arguments.putString(DefaultFormDialog.NEGATIVE_MSG_STR, viewModel.getTertiaryButtonText());
            }

            if (viewModel.getAnalyticsName() != null) {
                arguments.putString(DefaultFormDialog.THEME_INFO, viewModel.getAnalyticsName());
            }

            arguments.putBoolean(DefaultFormDialog.CANCELLABLE, viewModel.isCancellable());

            if (viewModel.getDialogTag() != null) {
                arguments.putBoolean(DefaultFormDialog.SHOW_TOGGLE, true);
                arguments.putString(DefaultFormDialog.TOGGLE_CTA_STRING, viewModel.getDialogTag());
            }

            // A presenter that is not dismissible keeps the dialog open after accept.
            arguments.putBoolean(DefaultFormDialog.NO_DISMISS_ON_ACCEPT, !viewModel.isDismissible());

            arguments.putBoolean(DefaultFormDialog.SEND_ANALYTICS, viewModel.isCloseRequested());

            // Form presenters always show the text field; the hint is stored even when null, which
            // still makes FORM_HINT_STR present and lets it override any FORM_HINT.
            if (viewModel instanceof SolvirelDialogPresenter.Form) {
                arguments.putBoolean(DefaultFormDialog.SHOW_FORM, true);
                SolvirelDialogPresenter.Form formModel = (SolvirelDialogPresenter.Form) viewModel;
                arguments.putString(DefaultFormDialog.FORM_HINT_STR, formModel.getPlaceholder());
                if (formModel.getWrittenContents() != null) {
                    arguments.putString(DefaultFormDialog.FORM_PREFILLED_CONTENT, formModel.getWrittenContents());
                }
            }

            return arguments;
        }

        /**
         * Clears the target fragment afterwards, so a second create from the same builder gets no
         * target, while the arguments and the listener carry over.
         */
        public DefaultFormDialog create() {
            DefaultFormDialog dialog = DefaultFormDialog.newInstance(targetFragment, arguments, resultListener);
            targetFragment = null;
            return dialog;
        }

        /**
         * Logs and shows nothing when hasRequiredArgs fails.
         */
        public void show(FragmentManager manager, String tag) {
            if (!hasRequiredArgs()) {
                Log.fatalWithTag(TAG, "Dialog show but with not enough arguments to it.");
                return;
            }
            create().show(manager, tag);
        }

        /**
         * Adds the dialog in a transaction that may be committed after state is saved; returns the
         * commit identifier, or -1 when the required title or message is missing.
         */
        @SuppressWarnings("WeakerAccess")
        public int commitWithFragment(FragmentManager manager, Fragment tagger, String tag) {
            if (hasRequiredArgs()) {
                DefaultFormDialog form = create();
                FragmentTransaction t = manager.beginTransaction();
                t.add(form, tag);
                return t.commitAllowingStateLoss();
            } else {
                Log.fatalWithTag(TAG, "Dialog show (w/ state loss) but "
                        + "with not enough arguments to it.");
            }
            return -1;
        }

        public int commitAllowingStateLoss(FragmentManager manager, String tag) {
            return commitWithFragment(manager, null, tag);
        }

        /**
         * The presenter object itself is not kept: its texts are read now and onCreate builds a
         * new instance from the class name, so changes made to this instance after the call do not
         * reach the dialog.
         */
        public Builder setPresenter(SolvirelDialogPresenter presenter) {
            arguments.putAll(populateBundle(presenter, arguments));
            arguments.putString(VM_CLASSNAME, presenter.getClass().getName());
            return this;
        }
    }

    /**
     * One listener type bound to a fixed request code serves dialog buttons, plain views and
     * cancel events, and all of them end in notifyButtonClick.
     */
    private class ButtonClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
            View.OnClickListener {

        int requestCode;

        ButtonClickListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            notifyButtonClick(requestCode);
        }

        @Override
        public void onClick(View v) {
            notifyButtonClick(requestCode);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            notifyButtonClick(requestCode);
        }
    }

    /**
     * Opens the address with a view intent instead of reporting a result, so a click through it
     * neither notifies any listener nor dismisses the dialog.
     */
    private class UrlClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
        private String url;

        UrlClickListener(String url) {
            this.url = url;
        }

        private void openUrl() {
            // A null address makes the click do nothing.
            if (url != null) {
                Uri parsed = Uri.parse(url);
                IntentUtils.startViewIntent(getActivity(), parsed, getFragmentManager());
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            openUrl();
        }

        @Override
        public void onClick(View v) {
            openUrl();
        }
    }

    /**
     * The checks run in order, and the first one that fails logs and returns the dialog without a
     * target; the target is attached only when it is non-null, SHOULD_USE_ACTIVITY_RESULT is set,
     * no receiver class is named and there is no in-memory listener.
     */
    protected static DefaultFormDialog setupTargetFragment(DefaultFormDialog dialog, Fragment target,
            Bundle args) {
        if (target != null && !args.containsKey(SHOULD_USE_ACTIVITY_RESULT)) {
            Log.fatal("Target Fragment set but the activity result reqcode is not set");
        } else if (args.containsKey(SHOULD_USE_ACTIVITY_RESULT) && args.containsKey(
                RECEIVER_CLASS_NAME)) {
            Log.fatal(
                    "Cannot use both activity result and result receiver. Choose one.");
        } else if (dialog.resultListener != null && (args.containsKey(
                SHOULD_USE_ACTIVITY_RESULT) || args.containsKey(RECEIVER_CLASS_NAME))) {
            Log.fatal(
                    "" + "Do not use the non state listener with the"
                            + " " + "others. Choose only one method of call back.");
        } else if (target != null) {
            dialog.setTargetFragment(target, args.getInt(SHOULD_USE_ACTIVITY_RESULT));
        }
        return dialog;
    }

    /**
     * False when there are no arguments, so accept dismisses by default.
     */
    private boolean shouldNotDismissOnAccept() {
        return getArguments() != null && getArguments().getBoolean(NO_DISMISS_ON_ACCEPT);
    }

    /**
     * Creates and installs an empty arguments bundle on first use, so withArguments always has a
     * bundle to merge into.
     */
    private Bundle ensureArguments() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    /**
     * Returns null when no receiver is named or any reflection step fails; a failure is logged
     * rather than thrown.
     */
    private ActivityResultListener createReceiver(Bundle dialogBundle) {
        Class listenerClass;
        ActivityResultListener returnVal = null;
        if (dialogBundle.containsKey(RECEIVER_CLASS_NAME)) {
            String receiver = dialogBundle.getString(RECEIVER_CLASS_NAME);
            try {
                listenerClass = Class.forName(receiver);
                returnVal = (ActivityResultListener)listenerClass
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | java.lang.InstantiationException |
                    NoSuchMethodException | InvocationTargetException e) {
                Log.fatalWithException(TAG, e);
            }
        }
        return returnVal;
    }

    private String getOpenUrl() {
        return getArguments() == null ? null : getArguments().getString(OPEN_URL);
    }

    /**
     * The entries of args are copied into a new arguments bundle before the listener and the
     * target are wired, so the fragment does not hold the builder's own bundle.
     */
    @SuppressWarnings("WeakerAccess")
    protected static DefaultFormDialog newInstance(Fragment target, Bundle args,
            ResultListener listener) {
        DefaultFormDialog dialog = new DefaultFormDialog().withArguments(args);
        dialog.resultListener = listener;
        return setupTargetFragment(dialog, target, args);
    }

    // The presenter class is restored by name and built through its ContextProvider constructor.
    private void createPresenter(Bundle inState) {
        // Any reflection failure is logged and leaves presenter null; onShow is called only on a
        // presenter that was built successfully.
        try {
            presenter = (SolvirelDialogPresenter) Class.forName(
                    inState.getString(VM_CLASSNAME, null)).getConstructor(
                    SolvirelDialogPresenter.ContextProvider.class).newInstance(this);
            presenter.onShow();
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException |
                InvocationTargetException | java.lang.InstantiationException e) {
            Log.fatalWithException(TAG, e);
        }
    }

    /**
     * Does nothing until the dialog has a window; the keyboard is still requested when the text
     * field is missing.
     */
    private void focusFormAndShowKeyboard() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (formInput != null) {
                formInput.requestFocus();
            }
            getDialog().getWindow().setSoftInputMode(LayoutParams
                    .SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * A resource id takes precedence over a literal string; with neither, the result is the empty
     * string rather than null.
     */
    protected String getMessage(Bundle dialogBundle) {
        String msg;
        if (dialogBundle.containsKey(MSG_ID)) {
            msg = getString(dialogBundle.getInt(MSG_ID));
        } else if (dialogBundle.containsKey(MSG_STR)) {
            msg = dialogBundle.getString(MSG_STR);
        } else {
            msg = "";
        }
        return msg;
    }

    protected String getTitle(Bundle dialogBundle) {
        String title;
        if (dialogBundle.containsKey(TITLE_ID)) {
            title = getString(dialogBundle.getInt(TITLE_ID));
        } else if (dialogBundle.containsKey(TITLE_STR)) {
            title = dialogBundle.getString(TITLE_STR);
        } else {
            title = "";
        }
        return title;
    }

    /**
     * Any id missing from the inflated layout yields null; the later steps null-check the optional
     * views.
     */
    protected void bindViews(View dialog) {
        formLayout = dialog.findViewById(R.id.form_layout);
        formInput = dialog.findViewById(R.id.form_input);
        toggle = dialog.findViewById(R.id.dialog_toggle);
        messageView = dialog.findViewById(R.id.message);
        titleView = dialog.findViewById(R.id.title);
        positiveButton = dialog.findViewById(R.id.accept);
        neutralButton = dialog.findViewById(R.id.neutral);
        negativeButton = dialog.findViewById(R.id.cancel);
    }

    /**
     * Runs from onStart on every start. Analytics fire only when SEND_ANALYTICS is set, the
     * instance was not recreated and this is the first call. The positive button is enabled only
     * when the trimmed field text is non-empty, so a field holding only spaces keeps it disabled.
     */
    public void onDialogShown() {
        if (getArguments().getBoolean(SEND_ANALYTICS, false)) {
            if (!analyticsSent && !getArguments().getBoolean(RECREATED)) {
                SolvirelAnalytics.ErrorAlertAnalytics.logErrorAlertDisplayed(
                        getMessage(getArguments()),
                        SolvirelAnalytics.ErrorAlertAnalytics.ErrorAlertType.alert);
            }
        }
        if (getArguments().getBoolean(SHOW_FORM) && formInput != null) {
            boolean containsText = !TextUtils.isEmpty(formInput.getText().toString().trim());
            positiveButton.setEnabled(containsText);
        }
        if (presenter != null) {
            presenter.onHide();
        }
        analyticsSent = true;
    }

    /**
     * Every button and cancel path ends here and dispatches against the current arguments.
     */
    protected void notifyButtonClick(int requestCode) {
        dispatchResult(requestCode, getArguments());
    }

    /**
     * The order matters: the presenter hears the action first, then the result is delivered, then
     * the dialog may close, and last the activity may finish.
     */
    protected void dispatchResult(int requestCode, Bundle dialogBundle) {
        if (dialogBundle != null) {
            // The result is a copy of all the arguments, so receivers see every option key next to
            // the form text and the switch state.
            Bundle result = new Bundle();
            result.putAll(dialogBundle);
            if (formInput != null) {
                result.putString(FORM_DATA, formInput.getText().toString());
                // A form presenter is given the switch state before any action callback runs.
                if (presenter != null && presenter instanceof SolvirelDialogPresenter.Form) {
                    if (toggle != null) {
                        presenter.setHidden(toggle.isChecked());
                    }
                }
            }
            if (toggle != null) {
                result.putBoolean(TOGGLE_POSITION, toggle.isChecked());
            }

            // Accept goes to onContentsWritten for form presenters, and only when the field
            // exists, and to onDialogClosed otherwise; any code other than accept, neutral or
            // negative, such as 804 from a cancel, reaches onCancelled.
            if (presenter != null) {
                if (requestCode == REQUEST_CODE_ACCEPT) {
                    if (presenter instanceof SolvirelDialogPresenter.Form) {
                        if (formInput != null) {
                            ((SolvirelDialogPresenter.Form) presenter).onContentsWritten(formInput.getText().toString());
                        }
                    } else {
                        presenter.onDialogClosed();
                    }
                } else if (requestCode == REQUEST_CODE_NEUTRAL) {
                    presenter.onPrimaryAction();
                } else if (requestCode == REQUEST_CODE_NEGATIVE) {
                    presenter.onSecondaryAction();
                } else {
                    presenter.onCancelled();
                }
            }

            // The in-memory listener shuts out the other routes; without it, a named receiver
            // class and a target fragment can both be notified.
            if (resultListener != null) {
                resultListener.onResult(requestCode, result);
            } else {
                ActivityResultListener activityListener = createReceiver(dialogBundle);
                if (activityListener != null) {
                    activityListener.onResultWithActivity(requestCode, result, getActivity());
                }
                if (getTargetFragment() != null && dialogBundle.containsKey(
                        SHOULD_USE_ACTIVITY_RESULT)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtras(result);
                    getTargetFragment().onActivityResult(
                            dialogBundle.getInt(SHOULD_USE_ACTIVITY_RESULT), requestCode,
                            resultIntent);
                }
            }
            // Negative and neutral always close the dialog; accept closes it unless
            // NO_DISMISS_ON_ACCEPT is true; a cancel closes it only if the dialog is cancelable.
            // Example: accept with NO_DISMISS_ON_ACCEPT true keeps the dialog open, yet
            // FINISH_ON_ACCEPT can still finish the activity below.
            if ((requestCode == REQUEST_CODE_ACCEPT && !shouldNotDismissOnAccept()) || (
                    requestCode == REQUEST_CODE_DISMISS && isCancelable())
                    || requestCode == REQUEST_CODE_NEGATIVE || requestCode == REQUEST_CODE_NEUTRAL) {
                dismiss();
            }
            if (requestCode == REQUEST_CODE_ACCEPT && dialogBundle.getBoolean(FINISH_ON_ACCEPT) &&
                    getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Both options stay hidden unless their flags are set, and views absent from the layout are
     * skipped.
     */
    protected void setupOptions(Bundle args) {
        if (args.getBoolean(SHOW_TOGGLE)) {
            if (toggle != null) {
                toggle.setVisibility(View.VISIBLE);
                int ctaRes = args.getInt(TOGGLE_CTA_STR);
                if (ctaRes != 0) {
                    toggle.setText(getString(ctaRes));
                }
                // The literal call-to-action string is applied after the resource id, so it wins
                // when both are present.
                String ctaString = args.getString(TOGGLE_CTA_STRING, null);
                if (ctaString != null) {
                    toggle.setText(ctaString);
                }

                if (theme != null) {
                    toggle.setTextColor(ReaderColorMappings
                            .asResourceColor(theme.getProgressColor())
                            .getColor());
                    toggle.setHighlightColor(ReaderColorMappings
                            .asResourceColor(theme.getHintColor())
                            .getColor());
                }
            }
        }

        if (args.getBoolean(SHOW_FORM)) {
            if (formInput != null) {
                if (formLayout != null) {
                    formLayout.setVisibility(View.VISIBLE);
                    if (args.containsKey(FORM_HINT)) {
                        formLayout.setHint(getString(args.getInt(FORM_HINT)));
                    }
                    // As with the switch text, the literal hint overrides the resource hint when
                    // both are given.
                    if (args.containsKey(FORM_HINT_STR)) {
                        formLayout.setHint(args.getString(FORM_HINT_STR));
                    }
                    if (args.containsKey(FORM_PREFILLED_CONTENT)) {
                        formInput.setText(args.getString(FORM_PREFILLED_CONTENT, ""));
                    }

                    // Keeps the positive button enabled only while the trimmed text is non-empty;
                    // onDialogShown sets the starting state.
                    formInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            positiveButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                        }
                    });

                    if (theme != null) {
                        formInput.setTextColor(ReaderColorMappings
                                .asResourceColor(theme.getBorderColor())
                                .getColor());
                        formLayout.setBoxBackgroundColor(ReaderColorMappings
                                .asResourceColor(theme.getSliderColor())
                                .getColor());
                    }
                }
            }
        }
    }

    /**
     * Each optional button is shown only when its text resolves to non-empty. The negative button
     * prefers its literal string, while the neutral and positive buttons prefer their resource id.
     * The positive button falls back to R.string.Ok and is always configured.
     */
    protected void setupButtons(Bundle args) {
        String negativeText = null;
        if (args.containsKey(NEGATIVE_MSG_STR)) {
            negativeText = args.getString(NEGATIVE_MSG_STR);
        } else if (args.containsKey(NEGATIVE_MSG_ID)) {
            negativeText = getString(args.getInt(NEGATIVE_MSG_ID));
        }

        if (!TextUtils.isEmpty(negativeText)) {
            if (negativeButton != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(new ButtonClickListener(REQUEST_CODE_NEGATIVE));

                if (theme != null) {
                    negativeButton.setTextColor(
                            ReaderColorMappings.asResourceColor(theme.getBorderColor()).getColor());
                }
            }
        }

        String neutralText = null;
        if (args.containsKey(NEUTRAL_MSG_ID)) {
            neutralText = getString(args.getInt(NEUTRAL_MSG_ID));
        } else if (args.containsKey(NEUTRAL_MSG_STR)) {
            neutralText = args.getString(NEUTRAL_MSG_STR);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            if (neutralButton != null) {
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(neutralText);
                neutralButton.setOnClickListener(new ButtonClickListener(REQUEST_CODE_NEUTRAL));

                if (theme != null) {
                    neutralButton.setTextColor(
                            ReaderColorMappings.asResourceColor(theme.getBorderColor()).getColor());
                }
            }
        }

        String openUrl = getOpenUrl();
        String positiveMsg;
        if (args.containsKey(POSITIVE_MSG_ID)) {
            positiveMsg = getString(args.getInt(POSITIVE_MSG_ID));
        } else if (args.containsKey(POSITIVE_MSG_STR)) {
            positiveMsg = args.getString(POSITIVE_MSG_STR);
        } else {
            positiveMsg = getString(R.string.Ok);
        }
        positiveButton.setText(positiveMsg);
        // This click listener is replaced in onStart, which runs after onCreateView.
        if (openUrl == null) {
            positiveButton.setOnClickListener(new ButtonClickListener(REQUEST_CODE_ACCEPT));
        } else {
            positiveButton.setOnClickListener(new UrlClickListener(openUrl));
        }

        if (theme != null) {
            positiveButton.setTextColor(
                    ReaderColorMappings.asResourceColor(theme.getBorderColor()).getColor());
        }
    }

    /**
     * The message view keeps its layout state unless a message key is present.
     */
    protected void setupMessage(Bundle args) {
        if (messageView != null && (args.containsKey(MSG_ID) || args.containsKey(MSG_STR))) {
            messageView.setText(getMessage(args));
            messageView.setVisibility(View.VISIBLE);

            if (theme != null) {
                messageView.setTextColor(
                        ReaderColorMappings.asResourceColor(theme.getProgressColor()).getColor());
            }
        }
    }

    /**
     * Called after the setup methods, so whenever a theme is present its button colors replace the
     * border colors set in setupButtons.
     */
    protected void applyTheme(View dialog) {
        if (theme != null) {
            dialog.setBackgroundColor(
                    ReaderColorMappings.asResourceColor(theme.getSliderColor()).getColor());
            int textColorAsNative = ReaderColorMappings
                    .asResourceColor(theme.getCheckColor())
                    .getColor();
            positiveButton.setTextColor(textColorAsNative);
            if (neutralButton != null) {
                neutralButton.setTextColor(textColorAsNative);
            }
            if (negativeButton != null) {
                negativeButton.setTextColor(textColorAsNative);
            }
        }
    }

    /**
     * The title resource id wins over the literal string, as in getTitle.
     */
    protected void setupTitle(Bundle args) {
        if (args.containsKey(TITLE_ID) || args.containsKey(TITLE_STR)) {
            titleView.setText(getTitle(args));
            titleView.setVisibility(View.VISIBLE);
            if (theme != null) {
                titleView.setTextColor(
                        ReaderColorMappings.asResourceColor(theme.getCheckColor()).getColor());
            }
        }
    }

    /**
     * Merges rather than replaces, so keys already in the arguments survive unless args overwrites
     * them.
     */
    protected DefaultFormDialog withArguments(Bundle args) {
        ensureArguments().putAll(args);
        return this;
    }

    /**
     * The closes requested by dispatchResult and onStart go through here, so FINISH_ON_DISMISS
     * finishes the activity even after accept.
     */
    @Override
    public void dismiss() {
        if (getArguments().getBoolean(FINISH_ON_DISMISS) && getActivity() != null) {
            getActivity().finish();
        }
        if (presenter != null) {
            presenter.startObserving();
        }
        super.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean(SHOW_FORM, false)) {
            focusFormAndShowKeyboard();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyButtonClick(REQUEST_CODE_DISMISS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        // After recreation the saved bundle, a full copy of the arguments plus RECREATED, is the
        // source for every setting read below.
        Bundle inState = savedInstanceState == null ? getArguments() : savedInstanceState;
        // Copying RECREATED into the arguments lets onStart and onDialogShown, which read only the
        // arguments, detect recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(RECREATED)
                && getArguments() != null) {
            getArguments().putBoolean(RECREATED, true);
        }

        if (presenter == null && inState.containsKey(VM_CLASSNAME)) {
            createPresenter(inState);
        }
        if (presenter != null) {
            presenter.setContextProvider(this);
        }
        String themeString = inState.getString(THEME_INFO);
        if (themeString != null) {
            theme = themeFactory.themeFor(new ReaderTheme.NamedReaderTheme(themeString)).getTheme();
        }
        // Dialogs are cancelable unless CANCELLABLE was explicitly set to false.
        setCancelable(inState.getBoolean(CANCELLABLE, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View dialog = inflater.inflate(R.layout.dialog_form_fragment, container);
        bindViews(dialog);

        // Removes the window title so only the layout's title view shows; requestFeature has to
        // run before content is set on the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Bundle inState = savedInstanceState == null ? getArguments() : savedInstanceState;

        // Buttons, title, message and options all read from the same bundle, and applyTheme runs
        // last so its button colors take effect.
        setupButtons(inState);
        setupTitle(inState);
        setupMessage(inState);
        setupOptions(inState);
        applyTheme(dialog);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance the dismiss message is cleared, so the dialog does not send it
        // after its view is destroyed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // The whole arguments bundle is saved, so onCreate and onCreateView can rebuild the dialog
        // from savedInstanceState alone.
        outBundle.putAll(getArguments());
        outBundle.putBoolean(RECREATED, true);
        super.onSaveInstanceState(outBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dismisses only when both DON_T_RECREATE and RECREATED are true, that is, a recreated
        // dialog whose in-memory listener is gone; with no arguments the dialog shows normally.
        if (getArguments() == null || !getArguments().getBoolean(DON_T_RECREATE)
                || !getArguments().getBoolean(RECREATED)) {
            if (positiveButton != null) {
                // The URL listener is kept only when accept must not dismiss; otherwise accept is
                // reported even when OPEN_URL is set.
                if (shouldNotDismissOnAccept() && getOpenUrl() != null) {
                    positiveButton.setOnClickListener(new UrlClickListener(getOpenUrl()));
                } else {
                    positiveButton.setOnClickListener(new ButtonClickListener(REQUEST_CODE_ACCEPT));
                }
            }
            onDialogShown();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiClient.cancelPending(this);
    }
}
