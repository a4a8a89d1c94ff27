package com.solvirel.app.ui;

import navigation.AppNavigationGraph;

import dagger.MembersInjector;

public abstract class BugReportActivityInjector implements MembersInjector {

    /**
     * Sets navGraph by writing the field directly, so it must stay visible to this package.
     */
    public static void injectHandler(BugReportActivity bugReportActivity, AppNavigationGraph mNavGraph) {
        bugReportActivity.navGraph = mNavGraph;
    }
}
