/*
 * Sets the activity's package-visible navigationGraph field to a supplied AppNavigationGraph,
 * which is why that field cannot be private.
 */
package com.solvirel.app.network;

import navigation.AppNavigationGraph;

import dagger.MembersInjector;

public abstract class HttpErrorAlertActivity_MembersInjector implements MembersInjector<HttpErrorAlertActivity> {
    public static void injectNavigationGraph(HttpErrorAlertActivity instance, AppNavigationGraph navigationGraph) {
        instance.navigationGraph = navigationGraph;
    }
}
