/*
 * Shows the support screen, opening either a single FAQ article for a direct entry URL or the
 * general support fragment. createIntent packs the URL and title extras that onCreate reads. While
 * the article fragment is shown, the activity keeps a reference to it so back presses reach it
 * first. The toolbar home button pops the fragment back stack or finishes the activity.
 */
package com.solvirel.app.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.navigation.destinations.SupportNavConfig;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.di3.ServiceLocator;
import app.support2.FaqArticleFragment;
import app.support2.SupportFragment;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import com.solvirel.app.ui.GlobalNavActivity;

public class SupportActivity extends GlobalNavActivity implements NavigationGraphHost {

    /**
     * Set only when the container holds a FaqArticleFragment, whether newly created or restored.
     */
    FaqArticleFragment webFragment = null;
    SupportNavConfig navigationGraph;

    public static Intent createIntent(Context context, String directEntryUrl, String pageTitle) {
        Intent intent = new Intent(context, SupportActivity.class);
        intent.putExtra("DIRECT_ENTRY_URL", directEntryUrl);
        intent.putExtra("PAGE_TITLE", pageTitle);
        return intent;
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onBackPressed() {
        // The article fragment consumes the back press when it returns true; otherwise the default
        // back handling runs.
        if (webFragment != null && webFragment.onBackPressed()) {
            // Back-press already handled
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServiceLocator.get().injectSupportActivity(this);

        setContentView(LayoutIds.supportLayout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A null or empty title keeps the activity's default title.
        String pageTitle =  getIntent().getStringExtra("PAGE_TITLE");
        if (pageTitle != null && !pageTitle.isEmpty()) {
            setTitle(pageTitle);
        }

        String directEntryUrl = getIntent().getStringExtra("DIRECT_ENTRY_URL");

        Fragment fragment;
        // After recreation the fragment manager has already restored the container's fragment, so
        // the method re-links webFragment and returns instead of adding a second one; only an
        // empty container falls through to create a fragment.
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(ResourceIds.supportFragmentContainer);
            if (fragment instanceof FaqArticleFragment) {
                webFragment = (FaqArticleFragment) fragment;
            }
            if (fragment != null) {
                return;
            }
        }
        // Any non-null URL selects the article view.
        if (directEntryUrl != null) {
            fragment = webFragment = FaqArticleFragment.newInstance(directEntryUrl);
        } else {
            fragment = new SupportFragment();
        }

        getSupportFragmentManager().beginTransaction()
                .add(ResourceIds.supportFragmentContainer, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
                return true;
        }
        // Items other than home report unhandled without consulting the superclass.
        return false;
    }

}
