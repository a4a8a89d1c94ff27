/*
 * Hosts the help center screen: one fragment container filled with a HelpCenterFragment built from
 * the launching intent's extras, plus the injected HelpCenterNavGraph returned by
 * getNavigationGraph. The static starters open it for a result and always put the contact-us flag
 * into the intent, so the fragment can jump straight into the contact flow. Custom animations are
 * applied when the screen enters in onCreate and when it exits in finish.
 */
package com.solvirel.app.account;

import app.di3.ServiceLocator;
import navgraphs.HelpCenterNavGraph;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.resources.AnimRes;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import app.resources.ResourceIds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.solvirel.app.ui.GlobalNavActivity;

import javax.inject.Inject;

public class HelpCenterActivity extends GlobalNavActivity implements NavigationGraphHost {
    public static final String ARG_CONTACT_US = "ARG_CONTACT_US";

    @Inject HelpCenterNavGraph navigationGraph;

    public static void startHelpCenter(Activity hostActivity) {
        startHelpCenterWithContactUs(hostActivity, false);
    }

    public static void startHelpCenterWithContactUs(Activity hostActivity, boolean contactUs) {
        Intent intent = new Intent(hostActivity, HelpCenterActivity.class);
        intent.putExtra(ARG_CONTACT_US, contactUs);
        // The screen is started for a result with request code 9, so the calling activity's
        // onActivityResult receives this screen's result under that code.
        hostActivity.startActivityForResult(intent, 9);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimRes.screenExit);
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().injectHelpCenterActivity(this);
        overridePendingTransition(AnimRes.screenEnter, 0);
        setContentView(LayoutIds.fragmentContainerActivity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppResourceIds.helpCenterTitle);
        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and a second replace would throw that fragment's state away.
        if (savedInstanceState == null) {
            Fragment fragment = HelpCenterFragment.newInstance(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.fragmentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar up arrow behaves like the back button instead of navigating to a parent
            // screen.
            HelpCenterActivity.this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
