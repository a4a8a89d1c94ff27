/*
 * Sets the activity's navigation graph field directly, which works because that field is
 * package-private in the same package.
 */
package com.solvirel.app.update;

import navgraph.BroadcastNavigationGraph;

import dagger.MembersInjector;

public abstract class BroadcastDialogActivityInjector implements MembersInjector<BroadcastDialogActivity> {
    public static void injectNavigationGraph(BroadcastDialogActivity broadcastDialogActivity, BroadcastNavigationGraph broadcastNavigationGraph) {
        broadcastDialogActivity.navigationGraph = broadcastNavigationGraph;
    }
}
