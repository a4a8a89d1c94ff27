/*
 * Sets LogDelivererImpl's package-private crash reporter field when members are injected.
 */
package com.solvirel.app.scranalytics;

import audioplayer.CrashReporter;

import dagger.MembersInjector;

public abstract class LogDelivererMembersInjector implements MembersInjector<LogDelivererImpl> {

    public static void injectLogger(LogDelivererImpl instance, CrashReporter crashReporter) {
        instance.logger = crashReporter;
    }

}
