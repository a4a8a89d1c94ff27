/*
 * Dagger member-injection helper that stores a HomeTabs instance in RemoteFeatureFlagViewModel's
 * caseToNavigatePrivacyPolicy field.
 */
package app.featureflag;

import app.discovery.events.HomeTabs;

import dagger.MembersInjector;

public abstract class SettingsHostInjector implements MembersInjector {
    public static void injectHomeTabs(RemoteFeatureFlagViewModel host, HomeTabs homeTabs) {
        host.caseToNavigatePrivacyPolicy = homeTabs;
    }
}
