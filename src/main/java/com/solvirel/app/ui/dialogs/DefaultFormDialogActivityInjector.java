/*
 * Dagger members-injection helper that writes the navigation graph into a
 * DefaultFormDialogActivity's navigationGraph field.
 */
package com.solvirel.app.ui.dialogs;

import navigation.AppNavigationGraph;

import dagger.MembersInjector;

public abstract class DefaultFormDialogActivityInjector implements MembersInjector<DefaultFormDialogActivity> {

    public static void injectActivityDependency(DefaultFormDialogActivity instance, AppNavigationGraph navigationGraph) {
        instance.navigationGraph = navigationGraph;
    }
}
