package com.solvirel.app.util;

import app.navigation.destinations.TooltipNavConfig;

import dagger.MembersInjector;

/**
 * Sets the activity's navigation graph field directly, relying on package-private access within
 * the same package.
 */
public abstract class SingleFragmentActivityInjector implements MembersInjector<SingleFragmentActivity> {
    public static void injectNavigationGraph(SingleFragmentActivity singleFragmentActivity, TooltipNavConfig tooltipNavConfig) {
        singleFragmentActivity.navigationGraph = tooltipNavConfig;
    }
}
