/*
 * Full-screen dictionary screen. launch packs the text to look up into the intent. onCreate
 * injects dependencies, turns on the up button and, on first creation only, places a lookup
 * fragment for that text into the fragment container. The injected navigation graph is handed out
 * through the NavigationGraphHost interface.
 */
package com.solvirel.app.viewer.dictionary;

import resources.LayoutResourceIds;
import app.resources.ResourceIds;

import navigation.AppNavigationGraph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.solvirel.app.ui.GlobalNavActivity;

import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import app.di3.ServiceLocator;

import javax.inject.Inject;

public class DictionaryActivity extends GlobalNavActivity implements NavigationGraphHost {

    /**
     * Intent extra key shared by launch and onCreate, so both sides read and write the same entry.
     */
    private static final String EXTRA_INITIAL_LOOKUP_TEXT = "INITIAL_LOOKUP_TEXT";

    @Inject
    AppNavigationGraph navigationGraph;

    /**
     * A null text is stored as-is and reaches the fragment as a null lookup argument, which then
     * falls through to its xref branch.
     */
    public static void launch(Activity activity, String initialLookupText) {
        Intent intent = new Intent(activity, DictionaryActivity.class);
        intent.putExtra(EXTRA_INITIAL_LOOKUP_TEXT, initialLookupText);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServiceLocator.get().inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(LayoutResourceIds.activityDictionary);

        // On recreation the fragment manager restores the existing fragment, and replacing it here
        // would swap it for a fresh lookup and lose its state.
        if (savedInstanceState == null) {
            showLookupFragment(getIntent().getStringExtra(EXTRA_INITIAL_LOOKUP_TEXT));
        }
    }

    private void showLookupFragment(String lookupText) {
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds.fragmentContainer, DictionaryFragmentOld.newLookupInstance(lookupText))
                .commit();
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    protected void handleRequestedOrientation() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow turned on in onCreate arrives as android.R.id.home and simply closes this
        // screen; every other item returns false and is left unhandled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
