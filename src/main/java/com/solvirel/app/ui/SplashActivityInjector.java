package com.solvirel.app.ui;

import app.navigation.destinations.CollectionNavConfig;

import dagger.MembersInjector;

public abstract class SplashActivityInjector implements MembersInjector {

    /**
     * Despite its name, this sets navigationGraph, writing the field directly.
     */
    public static void injectTracker(SplashActivity splashActivity, CollectionNavConfig navigationGraph) {
        splashActivity.navigationGraph = navigationGraph;
    }
}
