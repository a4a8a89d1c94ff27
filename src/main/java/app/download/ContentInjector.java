/*
 * Static setters that a Dagger members injector calls to place a DownloadManagerTrigger, a
 * GlobalStatusBarDataSource and an OfflineCondition into a GlobalStatusBarManager, one field per
 * method.
 */
package app.download;

import app.download.state.DownloadManagerTrigger;

import com.solvirel.data.download.OfflineCondition;

import dagger.MembersInjector;

/**
 * Injector helper for GlobalStatusBarManager class
 */
public abstract class ContentInjector implements MembersInjector {

    public static void injectSettings(final GlobalStatusBarManager globalStatusBarManager, final DownloadManagerTrigger downloadManagerTrigger) {
        globalStatusBarManager.downloadManagerTrigger = downloadManagerTrigger;
    }

    public static void injectRouter(final GlobalStatusBarManager globalStatusBarManager, final GlobalStatusBarDataSource globalStatusBarDataSource) {
        globalStatusBarManager.globalStatusBarDataSource = globalStatusBarDataSource;
    }

    /**
     * The OfflineCondition lands in the offlineDataTrigger field. Each setter writes a different
     * field, so the three can run in any order.
     */
    public static void injectFeatureFlags(final GlobalStatusBarManager globalStatusBarManager, final OfflineCondition offlineCondition) {
        globalStatusBarManager.offlineDataTrigger = offlineCondition;
    }

}
