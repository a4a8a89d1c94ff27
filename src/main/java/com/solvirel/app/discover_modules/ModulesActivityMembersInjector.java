/*
 * Sets the navigation graph field of a ModulesActivity, which that activity's getNavigationGraph
 * then returns.
 */
package com.solvirel.app.discover_modules;

import app.navigation.destinations.QuickViewRules;

import dagger.MembersInjector;

public abstract class ModulesActivityMembersInjector implements MembersInjector<ModulesActivity> {
    public static void injectNavigationGraph(ModulesActivity instance, QuickViewRules navigationGraph) {
        instance.navigationGraph = navigationGraph;
    }
}
