/*
 * Notification settings screen. It sets the action bar title with no up arrow, logs an analytics
 * event that the screen was opened, and puts a new SettingsNotificationsFragment into the
 * container. The injected nav graph is exposed through getNavigationGraph.
 */
package com.solvirel.app.account;

import app.analytics.SolvirelAnalytics;
import app.di3.ServiceLocator;
import navgraphs.SettingsNotificationsNavGraph;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import app.resources.ResourceIds;

import android.os.Bundle;

import com.solvirel.app.ui.GlobalNavActivity;

import javax.inject.Inject;

public class SettingsNotificationsActivity extends GlobalNavActivity implements NavigationGraphHost {

    @Inject SettingsNotificationsNavGraph navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().injectSettingsNotificationsActivity(this);
        setContentView(LayoutIds.fragmentContainerActivity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(AppResourceIds.notificationsTitle);
        SolvirelAnalytics.SettingsAnalytics.logNotificationsActivityOpened();

        // The fragment is replaced on every onCreate, including recreation, so any restored
        // fragment is swapped for a fresh one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.fragmentContainer, new SettingsNotificationsFragment())
                .commit();
    }

}
