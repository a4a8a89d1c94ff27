/*
 * An activity that shows a CollectionFragment in its container, handing the intent extras to the
 * fragment as its arguments. It also takes its title and its search flag from the intent.
 * Dependencies are injected through ServiceLocator right after super.onCreate. The home menu item
 * goes to HomeNavigationHandler before the default handling.
 */
package com.solvirel.app.ui;

import app.collection2.CollectionFragment;

import app.di3.ServiceLocator;

import app.library.HomeNavigationHandler;

import app.navigation.destinations.StateHolder21;

import app.resources.ResTypeD;

import app.resources.ResourceIds;

import app.util2.NavigationGraph;

import app.util2.NavigationGraphHost;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

public class GridPaginationActivity extends GlobalNavActivity implements NavigationGraphHost {

    StateHolder21 navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        setTitleFromIntent();

        setContentView(ResTypeD.activity_grid_pagination);

        // Runs only on first creation; after a recreation the fragment manager restores the
        // fragment already added, and replacing it would discard that instance.
        if (savedInstanceState == null) {
            final Fragment fragment = new CollectionFragment();

            //noinspection ConstantConditions
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ResourceIds.container, fragment)
                    .commit();
        }
    }

    /**
     * Uses the collection title passed in the intent, if any.
     */
    private void setTitleFromIntent() {
        String title = getIntent().getStringExtra("collection_title");
        // A null or empty title leaves the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public boolean shouldShowWaze() {
        return true;
    }

    @Override
    protected boolean shouldShowSearch() {
        // Search stays hidden unless the intent sets this extra to true.
        return getIntent().getBooleanExtra("ARG_SHOW_SEARCH", false);
    }

    private final HomeNavigationHandler menuHandler = new HomeNavigationHandler(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHandler.onHomeItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
