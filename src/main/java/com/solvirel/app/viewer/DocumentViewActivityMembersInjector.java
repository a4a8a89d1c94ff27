/*
 * Static injection setter that writes the given DocumentCenterNavConfig straight into the
 * activity's navigationGraph field, with no null check.
 */
package com.solvirel.app.viewer;

import dagger.MembersInjector;

import app.navigation.destinations.DocumentCenterNavConfig;

public abstract class DocumentViewActivityMembersInjector implements MembersInjector {

    public static void injectNavigationGraph(DocumentViewActivity instance, DocumentCenterNavConfig navigationGraph) {
        instance.navigationGraph = navigationGraph;
    }
}
