/*
 * Static injection helper that assigns the navigation graph directly to BookPageActivity's
 * package-private navigationGraph field.
 */
package com.solvirel.app.bookpage;

import app.navigation.destinations.ProfileNavConfig;

import dagger.MembersInjector;

public abstract class BookPageActivityMembersInjector implements MembersInjector {

    public static void injectNavigationGraph(BookPageActivity instance, ProfileNavConfig navigationGraph) {
        instance.navigationGraph = navigationGraph;
    }
}
