/*
 * Dagger members injector for the notification center activity; its static method writes the given
 * ReadingTabRules instance into the activity's navGraph field.
 */
package com.solvirel.app.ui;

import app.navigation.destinations.ReadingTabRules;

import dagger.MembersInjector;

/** Injects dependencies into {@link NotificationCenterActivity}. */
public abstract class NotificationCenterMembersInjector implements MembersInjector<NotificationCenterActivity> {

    public static void injectCenterDependency(NotificationCenterActivity target, ReadingTabRules backRules) {
        target.navGraph = backRules;
    }
}
