/*
 * Static hook that writes the navigation graph into DictionaryActivity's package-visible injected
 * field; it keeps no state of its own.
 */
package com.solvirel.app.viewer.dictionary;

import navigation.AppNavigationGraph;

import dagger.MembersInjector;

abstract public class DictionaryActivityMembersInjector implements MembersInjector {
    public static void injectNavigationGraph(DictionaryActivity target, AppNavigationGraph navigationGraph) {
        target.navigationGraph = navigationGraph;
    }
}
