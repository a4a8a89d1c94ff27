/*
 * Writes the injected support navigation graph directly into SupportActivity's package-private
 * navigationGraph field.
 */
package com.solvirel.app.support;

import app.navigation.destinations.SupportNavConfig;

import dagger.MembersInjector;

public abstract class SupportActivityInjector implements MembersInjector<SupportActivity> {

    public static void injectNavigationGraph(SupportActivity activity, SupportNavConfig navigationGraph) {
        activity.navigationGraph = navigationGraph;
    }
}
