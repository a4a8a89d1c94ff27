/*
 * Shows the rating prompt as a dialog whose step number comes from the "state" argument. onCreate
 * reads the step, onCreateView binds the title, message and buttons to it, and a button press
 * either dismisses this dialog and shows a new instance with the next step, or acts and finishes
 * the host activity. Persistent flags live in the RatingLogicManager singleton, which each dialog
 * marks as shown and enabled when its view is built. Cancelling a follow-up step reopens step 0,
 * while cancelling step 0 resets the counters and finishes the activity.
 */
package app.rating;

import app.resources.AppResourceIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleIds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.analytics.SolvirelAnalytics;
import app.injection2.Log;
import app.injection2.UserManager;

import com.solvirel.app.scranalytics.Scranalytics;
import com.xtralogic.android.logcollector.lib.SendLogActivity;

/**
 * This class manages the state of the rating prompt presented to the user. Depending on which
 * action is taken at each step, the state is determined.
 *
 * The three states the prompt can be in are:
 * 0) Initial question
 * 1) Positive feedback
 * 2) Negative feedback
 *
 */
public class RatingDialogFragment extends DialogFragment {
    /**
     * Step of this instance, read once from the arguments in onCreate; every bind method and click
     * handler switches on it, and a value outside 0 to 2 only gets a fatal log.
     */
    private int state;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Shared singleton holding the persisted rating flags; onCreate sets it, so it is non-null
     * before any view binding or click.
     */
    private RatingLogicManager ratingLogic;

    /**
     * Checks for null because a handler may run after the fragment has been detached; this
     * finishes the host activity rather than only dismissing the dialog.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     *  Check if the Play Store application is available and launch to our app rating screen.
     */
    private void launchAppRating() {
        try {
            String message = "launchAppRating: Play App";
            Log.infoWithTag("RatingDialogFragment", message);

            // Opens the store page through the market scheme; if no app handles it, startActivity
            // throws ActivityNotFoundException and the catch only logs.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=org.example.placeholder"));
            // NO_HISTORY keeps the launched store activity out of the back stack once the user
            // leaves it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            getActivity().startActivity(goToMarket);
        } catch (android.content.ActivityNotFoundException e) {
            Log.fatalWithTag("RatingDialogFragment", "launchAppRating: Play App is not available");
        }
    }

    /**
     * Follows a negative answer in step 0 by replacing this dialog with a new instance in step 2
     * under the same tag.
     */
    private void showFeedbackDialog() {
        // Dismiss the current (rating) dialog in order to present the next one.
        dismiss();

        // A new fragment is built instead of changing state in place, because state is read only
        // in onCreate and the views are bound only once, in onCreateView.
        RatingDialogFragment dialog = new RatingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("state", 2);
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(), "rating_dialog");
    }

    /**
     * Same as showFeedbackDialog but opens step 1, after a positive answer.
     */
    private void showRatingDialog() {
        // Dismiss the current (rating) dialog in order to present the next one.
        dismiss();

        RatingDialogFragment dialog = new RatingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("state", 1);
        dialog.setArguments(args);
        dialog.show(getActivity().getSupportFragmentManager(), "rating_dialog");
    }

    private void bindButtons(View view) {
        // Set up positive button
        positiveButton = (Button)view.findViewById(ResourceIds.resourcePositiveButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: in step 0 a press logs GOING_GREAT and opens step 1; pressing again in
                // step 1 opens the store, turns off future prompts and finishes the activity.
                switch (state) {
                    case 0:
                        Scranalytics.logEvent2("RATING_DIALOG_GOING_GREAT", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
                        showRatingDialog();
                        break;
                    case 1:
                        launchAppRating();
                        // Once false is stored, canAskForRating returns false; reset does not
                        // touch this flag, so only another setAllowedToAsk(true) would turn it
                        // back on.
                        ratingLogic.setAllowedToAsk(false);
                        finishActivity();
                        Scranalytics.logEvent2("RATING_DIALOG_WILL_RATE", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
                        break;

                    case 2:
                        // The host activity goes to SendLogActivity.Q before prompts are turned
                        // off and the activity finishes.
                        SendLogActivity.Q(getActivity());
                        ratingLogic.setAllowedToAsk(false);
                        finishActivity();
                        Scranalytics.logEvent2("RATING_DIALOG_SEND_FEEDBACK", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
                        break;
                    default:
                        Log.fatalWithTag("RatingDialogFragment", "Invalid rating dialog state: " + state);
                }
            }
        });

        // Set up negative button
        negativeButton = (Button)view.findViewById(ResourceIds.resourceNegativeButton);
        // Only step 0 gives this button a job; steps 1 and 2 hide it below, so taps never reach
        // their empty cases.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (state) {
                    case 0:
                        Scranalytics.logEvent2("RATING_DIALOG_COULD_BE_BETTER", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
                        showFeedbackDialog();
                        break;
                    case 1:
                    case 2:
                        break;
                    default:
                        Log.fatalWithTag("RatingDialogFragment", "Invalid rating dialog state: " + state);
                }
            }
        });

        // Labels follow the step; steps 1 and 2 keep only the positive button, which leaves the
        // user there with that button, Back, or the two secondary links.
        switch (state) {
            case 0:
                positiveButton.setText(AppResourceIds.resourceGoingGreat);
                negativeButton.setText(AppResourceIds.resourceCouldBeBetter);
                break;
            case 1:
                positiveButton.setText(AppResourceIds.resourceRateNow);
                negativeButton.setVisibility(View.GONE);
                break;

            case 2:
                positiveButton.setText(AppResourceIds.resourceSendFeedback);
                negativeButton.setVisibility(View.GONE);
                break;
            default:
                Log.fatalWithTag("RatingDialogFragment", "Invalid rating dialog state: " + state);
        }
    }

    /**
     * The ask-later and don't-ask links behave the same in every step.
     */
    private void bindSecondaryActions(View view) {
        TextView askLaterView = (TextView)view.findViewById(ResourceIds.resourceAskLater);
        TextView dontAskView = (TextView)view.findViewById(ResourceIds.resourceDontAsk);

        askLaterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset clears reading time, install time, launch count and the rated flag, so the
                // primary thresholds must be met again before the next prompt, while the
                // allowed-to-ask and shown-prompt flags stay as they are.
                ratingLogic.reset();
                finishActivity();
                Scranalytics.logEvent2("RATING_DIALOG_ASK_ME_LATER", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
            }
        });

        dontAskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike ask later, this leaves the counters untouched; the stored false alone
                // blocks later prompts through canAskForRating.
                ratingLogic.setAllowedToAsk(false);
                finishActivity();
                Scranalytics.logEvent2("RATING_DIALOG_DONT_ASK", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
            }
        });
    }

    private void bindMessage(View view) {
        messageView = (TextView)view.findViewById(ResourceIds.resourceMessage);

        switch (state) {
            case 0:
                // Example: on the very first dialog this reads false and shows the initial text;
                // once any dialog has been built the flag stays true, because reset never clears
                // it, so every later step 0 shows the after-prompt text.
                if (ratingLogic.hasShownPrompt()) {
                    messageView.setText(AppResourceIds.resourceMessageAfterPrompt);
                } else {
                    messageView.setText(AppResourceIds.resourceMessageInitial);
                }
                break;
            case 1:
                messageView.setText(AppResourceIds.resourceMessagePositive);
                break;

            case 2:
                messageView.setText(AppResourceIds.resourceMessageNegative);
                break;
            default:
                Log.fatalWithTag("RatingDialogFragment", "Invalid rating dialog state: " + state);
        }
    }

    private void bindTitle(View view) {
        // A fresh instance always has a null titleView, so the lookup runs on its first bind; the
        // check only skips the lookup if bindTitle runs again.
        if (titleView == null) {
            titleView = (TextView)view.findViewById(ResourceIds.resourceTitle);
        }

        switch (state) {
            case 0:
                titleView.setText(AppResourceIds.resourceTitleInitial);
                break;
            case 1:
                titleView.setText(AppResourceIds.resourceTitlePositive);
                break;
            case 2:
                titleView.setText(AppResourceIds.resourceTitleNegative);
                break;
            default:
                Log.fatalWithTag("RatingDialogFragment", "Invalid rating dialog state: " + state);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        // The reopened step-0 dialog shows the after-prompt message, because the earlier dialog's
        // onCreateView already stored hasShownPrompt as true.
        if (state == 1 || state == 2) {
            // Currently on a follow-up dialog, bring back user to initial rating dialog.
            RatingDialogFragment dialog = new RatingDialogFragment();
            Bundle args = new Bundle();
            args.putInt("state", 0);
            dialog.setArguments(args);
            // requireActivity throws IllegalStateException if the fragment is no longer attached,
            // unlike finishActivity, which tolerates null.
            dialog.show(requireActivity().getSupportFragmentManager(), "rating_dialog");
        } else {
            // User cancels the initial rating dialog, finish the activity.
            ratingLogic.reset();
            Scranalytics.logEvent2("RATING_DIALOG_BACKED_OUT", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
            finishActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key defaults to step 0; a null arguments Bundle would throw here, so each
        // instance must be created with one, as all three show paths in this class do.
        state = getArguments().getInt("state", 0);
        ratingLogic = RatingLogicManager.getInstance();

        if (state == 1) {
            // Only the follow-up steps log a shown event here; step 0 logs nothing on creation in
            // this class.
            Scranalytics.logEvent2("RATING_DIALOG_POSITIVE_SHOWN", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
        } else if (state == 2) {
            Scranalytics.logEvent2("RATING_DIALOG_NEGATIVE_SHOWN", SolvirelAnalytics.UserAnalytics.userIdParams(UserManager.getCurrentUserId()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.resourceRatingDialog, container);
        // The no-title feature has to be requested before the window gets its content, which is
        // why it runs here and not in onResume.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        bindTitle(view);
        // bindMessage runs before setHasShownPrompt below, so the first dialog still reads false
        // and gets the initial message.
        bindMessage(view);
        bindButtons(view);
        bindSecondaryActions(view);

        // Step 0 uses the in animation, and both follow-up steps use the out animation.
        int animation = (state == 0) ? StyleIds.resourceAnimIn : StyleIds.resourceAnimOut;
        getDialog().getWindow().getAttributes().windowAnimations = animation;
        // Touches outside do nothing, so the user leaves through the buttons, the links or Back,
        // and Back goes through onCancel.
        getDialog().setCanceledOnTouchOutside(false);

        // Set the flags indicating that we have shown a prompt and that the prompt is enabled.
        ratingLogic.setHasShownPrompt(true);
        // This flag is held only in memory, not in preferences, and onAppLaunch sets it back to
        // false.
        ratingLogic.setPromptEnabled(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Window size and the transparent background are applied here, once the dialog window
        // exists, so the layout appears at its natural size with its own background showing
        // through.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }
}
