/*
 * Decides whether to show the app-rating dialog and, if it should, opens a bare activity whose
 * only job is to show RatingDialogFragment with state 0. maybeLaunch has two paths. Normally it
 * requires the app to be online and every RatingLogicManager gate to pass, then records the first
 * showing. With the force-show flag on, it skips those gates and checks only that asking is still
 * allowed, and shows a toast when it is not.
 */
package com.solvirel.app.rating_playstore;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import destinations.NavigationRouter;
import app.di3.ServiceLocator;
import app.injection2.Log;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.rating.RatingDialogFragment;
import app.rating.RatingLogicManager;
import app.toast2.ToastHelper;
import app.util3.AppUtils;
import app.util3.NetworkUtils;

import com.solvirel.app.features.DevSettings;

import java.util.Locale;

public class RatingDialogFragmentActivity extends AppCompatActivity implements NavigationGraphHost {

    NavigationRouter navigationGraph;

    public static void maybeLaunch(FragmentActivity activity) {
        RatingLogicManager ratingLogicManager = RatingLogicManager.getInstance();
        // With the force flag off, the checks run in a fixed order, and the first one that fails
        // returns, either silently or after a log line.
        if (!DevSettings.Features.INSTANCE.getForceShowRatingNag().isOn()) {

            if (!NetworkUtils.isAppOnline()) {
                Log.infoWithTag(RatingDialogFragmentActivity.class.getSimpleName(), "maybeLaunch: no internet connection");
                return;
            }

            if (!ratingLogicManager.isSecondaryConditionSatisfied()) {
                return;
            }

            boolean hasRatedApp = ratingLogicManager.hasRatedApp();
            boolean isAllowedToAsk = ratingLogicManager.canAskForRating();
            // A true result from isPromptEnabled blocks the launch, just as having already rated
            // or not being allowed to ask does.
            boolean isDisabledForSession = ratingLogicManager.isPromptEnabled();
            if (hasRatedApp || !isAllowedToAsk || isDisabledForSession) {
                Log.infoWithTag(RatingDialogFragmentActivity.class.getSimpleName(), String.format(Locale.US, "maybeLaunch: hasRatedApp %b, isAllowedToAsk %b, isDisabledForSession %b",
                        hasRatedApp, isAllowedToAsk, isDisabledForSession));
                return;
            }

            // The primary condition is tested only after all the earlier checks pass, and failing
            // it returns without logging.
            if (!ratingLogicManager.isPrimaryConditionSatisfied()) {
                return;
            }

            // Recorded only on the normal path; a forced launch does not call
            // logInitialRatingShown.
            ratingLogicManager.logInitialRatingShown();

        } else {
            if (!ratingLogicManager.canAskForRating()) {
                Log.infoWithTag(RatingDialogFragmentActivity.class.getSimpleName(), "maybeLaunch: user has requested \"Don't ask me again\"; toggle JalmeZa to reset");
                ToastHelper.showShort(activity, "Rating Nag was requested not showing again; toggle JalmeZa/Force Show Rating Nag to enable");
                return;
            } else {
                Log.infoWithTag(RatingDialogFragmentActivity.class.getSimpleName(), "maybeLaunch: force show rating nag with JalmeZa");
            }
        }

        // Both paths that reach this point launch the activity, and the log names the calling
        // method.
        Log.infoWithTag(RatingDialogFragmentActivity.class.getSimpleName(), "maybeLaunch: launch Rating dialog from " + AppUtils.getCallerMethodName());
        activity.startActivity(new Intent(activity, RatingDialogFragmentActivity.class));
    }

    // NavigationGraphHost ----------------------------------------------------------------------------------------------------------------------
    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    // Activity ---------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        // On recreation the fragment manager restores the dialog already shown, so a new one is
        // created only on first creation.
        if (savedInstanceState == null) {
            RatingDialogFragment dialogFragment = new RatingDialogFragment();
            Bundle args = new Bundle();
            args.putInt("state", 0);
            dialogFragment.setArguments(args);

            dialogFragment.show(getSupportFragmentManager(), "rating_dialog");
        }
    }
}
