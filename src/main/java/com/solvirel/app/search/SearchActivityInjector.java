/*
 * Assigns the injected navigation graph straight into SearchActivity's package-private field,
 * which is why that field has no private modifier.
 */
package com.solvirel.app.search;

import app.navigation.destinations.DrawerNavConfig;

import dagger.MembersInjector;

public abstract class SearchActivityInjector implements MembersInjector<SearchActivity> {

    public static void injectNavigationGraph(SearchActivity activity, DrawerNavConfig navigationGraph) {
        activity.navigationGraph = navigationGraph;
    }
}
