/*
 * Sets the navigation graph field of a ConfigurationActivity, which that activity's
 * getNavigationGraph then returns.
 */
package com.solvirel.app.configuration;

import navigation.AppNavigationGraph;

import dagger.MembersInjector;

public abstract class ConfigurationActivityMembersInjector implements MembersInjector<ConfigurationActivity> {
    public static void injectNavigationGraph(ConfigurationActivity instance, AppNavigationGraph navigationGraph) {
        instance.navigationGraph = navigationGraph;
    }
}
