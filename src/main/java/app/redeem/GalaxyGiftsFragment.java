/*
 * Promo screen inviting the user to sign up or log in for a free trial. onAttach keeps the host as
 * a GlobalNavActivity and locks phones to portrait; onViewCreated records that the promo was
 * shown, hides the action bar, wires the two entry points and fills in the trial text. Both entry
 * points launch the account flow for a result, and a successful result closes the host activity.
 */
package app.redeem;

import app.injection2.Log;
import app.injection2.UserManager;
import app.model.AuthFlow;
import app.model.ScreenName;
import app.resources.AppResourceIds;
import app.resources.LayoutRes;
import app.resources.PluralsRes;
import app.resources.ResourceIds;
import app.util3.PreferencesUtil;
import app.util3.ScreenWidth;

import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.ui.GlobalNavActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class GalaxyGiftsFragment extends Fragment {

    /**
     * Request code matched in onActivityResult to recognise results from either account-flow
     * launch.
     */
    private static final int REQUEST_ACCOUNT_FLOW = 13;

    private TextView freeTrialLabel;
    private TextView trialDayText;
    private GlobalNavActivity activity;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shown flag is written as soon as the view exists, before the user acts on the
        // screen.
        PreferencesUtil.getDefaultPreferences().edit().putBoolean("galaxy_gifts_promo_displayed", true).apply();

        freeTrialLabel = view.findViewById(ResourceIds.galaxyGiftsLoginText);
        trialDayText = view.findViewById(ResourceIds.galaxyGiftsTrialText);
        // activity is assigned in onAttach, which runs before onViewCreated, so it is available
        // here.
        activity.getSupportActionBar().hide();
        Button signUpButton = view.findViewById(ResourceIds.galaxyGiftsSignUpButton);

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSignUp();
            }
        });

        freeTrialLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });

        updatePromoText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragmentGalaxyGifts, container, false);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Hosting this fragment in any other activity type fails here with ClassCastException.
        activity = (GlobalNavActivity) context;
        lockOrientation();
    }

    protected void lockOrientation() {
        // Tablets keep free rotation; only phones are pinned to sensor portrait.
        if (!ScreenWidth.isTablet()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on each resume, so the login link is hidden whenever a session exists; nothing
        // here shows it again once hidden.
        if (UserManager.getInstance().hasSession()) {
            freeTrialLabel.setVisibility(View.GONE);
        }
    }

    private void updatePromoText() {
        int freeTrialDays = 0;
        UserAccountInfo userAccountInfo = UserManager.getInstance().getAccountInfo();
        if (userAccountInfo != null) {
            freeTrialDays = UserManager.getInstance().getFreeTrialDays(userAccountInfo);
        }

        // Zero covers both missing account info and an account with no trial days. For example, 7
        // selects the plural string with 7 as quantity and argument, while 0 falls back to the
        // generic promo text and logs a fatal entry.
        if (freeTrialDays > 0) {
            trialDayText.setText(getResources().getQuantityString(PluralsRes.galaxyGiftsFreeTrialDays, freeTrialDays, freeTrialDays));
        } else {
            trialDayText.setText(getString(AppResourceIds.galaxyGiftsPromoText));
            Log.fatalWithTag("GalaxyGiftsFragment", "updateGalaxyGiftsPromoText has zero free trial day!");
        }
    }

    public void startSignUp() {
        new AccountFlowActivity.AccountFlowBuilder(activity, ScreenName.GALAXY_GIFTS)
                .startForResultFrom(this, REQUEST_ACCOUNT_FLOW);
    }

    /**
     * Same flow and request code as startSignUp, but opened on the login page.
     */
    public void startLogin() {
        new AccountFlowActivity.AccountFlowBuilder(activity, ScreenName.GALAXY_GIFTS)
                .setLandingPage(AuthFlow.LOGIN)
                .startForResultFrom(this, REQUEST_ACCOUNT_FLOW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_ACCOUNT_FLOW) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK from the account flow closes the host; other results leave the
                // promo on screen.
                getActivity().finish();
            }
        }
    }
}
