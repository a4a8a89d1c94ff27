/*
 * Hosts the search screen inside the global navigation shell and routes new intents and the
 * toolbar home button to the SearchFragment in the search container. onCreate makes sure an intent
 * carrying ARG_SHOW_GLOBALNAV exists before the base class initializes. It then inflates the
 * layout and has the service locator fill in the navigation graph.
 */
package com.solvirel.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.navigation.destinations.DrawerNavConfig;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.di3.ServiceLocator;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import com.solvirel.app.ui.GlobalNavActivity;

public class SearchActivity extends GlobalNavActivity implements NavigationGraphHost {

    /**
     * Package-private so SearchActivityInjector can assign it; it stays null until
     * injectSearchActivity runs at the end of onCreate.
     */
    DrawerNavConfig navigationGraph;

    @Override
    public boolean shouldShowWaze() {
        return true;
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getIntent() == null) {
            setIntent(new Intent(this, SearchActivity.class));
        }

        // Defaults the global-nav flag to true only when the extra is absent, so a caller's
        // explicit false is kept; this is done before super.onCreate so the extra is already
        // present during that call.
        if (!getIntent().hasExtra("ARG_SHOW_GLOBALNAV")) {
            getIntent().putExtra("ARG_SHOW_GLOBALNAV", true);
        }

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.searchLayout);

        ServiceLocator.get().injectSearchActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final String contentType = intent.getStringExtra("selected_search_results_tab");
        // Only an intent naming a results tab changes anything; the fragment already in the
        // container is scrolled rather than recreated.
        if (contentType != null) {
            SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(ResourceIds.searchFragmentContainer);

            if (searchFragment != null) {
                searchFragment.scrollToContentType(contentType);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home gives a SearchFragment the first chance and returns its answer; any other fragment,
        // or none, falls back to the activity's own back handling.
        if (item.getItemId() == android.R.id.home) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.searchFragmentContainer);

            if (fragment instanceof SearchFragment) {
                return ((SearchFragment) fragment).onBackPressed();
            } else {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
