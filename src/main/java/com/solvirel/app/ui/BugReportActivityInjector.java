package com.solvirel.app.ui;

import navigation.StateHolder;

import dagger.MembersInjector;

public abstract class BugReportActivityInjector implements MembersInjector {

    /**
     * Sets stateHolder by writing the field directly, so it must stay visible to this package.
     */
    public static void injectHandler(BugReportActivity bugReportActivity, StateHolder mNavGraph) {
        bugReportActivity.stateHolder = mNavGraph;
    }
}
