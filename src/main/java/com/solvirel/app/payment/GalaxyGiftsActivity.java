/*
 * Hosts GalaxyGiftsFragment in a plain container. The activity is started for a result with
 * request code 10, and a back press always ends it with RESULT_CANCELED. The fragment is added
 * only on first creation and gets the launching intent's extras as its arguments.
 */
package com.solvirel.app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import destinations.GalaxyGiftsNavigationGraph;
import app.di3.ServiceLocator;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.redeem.GalaxyGiftsFragment;
import resources.LayoutIds;
import app.resources.ResourceIds;

import com.solvirel.app.ui.GlobalNavActivity;

public class GalaxyGiftsActivity extends GlobalNavActivity implements NavigationGraphHost {

    private final String tag = "GalaxyGiftsActivity";

    public static void launch(final Activity activity) {
        final Intent intent = new Intent(activity, GalaxyGiftsActivity.class);
        activity.startActivityForResult(intent, 10);
    }

    // NavigationGraphHost -----------------------------------------------------------------------------------------------------------------------

    GalaxyGiftsNavigationGraph navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        // Returns the graph set by GalaxyGiftsActivityMembersInjector, and null until it is
        // injected.
        return navigationGraph;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity with RESULT_CANCELED instead of using the default back
        // handling.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    // Activity ----------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);

        setContentView(LayoutIds.layoutContainer);

        if (savedInstanceState == null) { // Only add the fragment on first creation
            final Fragment fragment = new GalaxyGiftsFragment();
            // Passes the launching intent's extras straight through; launch itself adds none.
            fragment.setArguments(getIntent().getExtras());
            // The tag lets this fragment be found again by name after the activity is recreated.
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragmentContainer, fragment, tag).commit();
        }
    }
}
