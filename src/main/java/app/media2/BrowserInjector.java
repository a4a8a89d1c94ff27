/*
 * Static setters a Dagger members injector calls to give a PresenterComponent its DownloadSource
 * and ItemListener. Unlike plain field writes, both go through the component's own setter methods.
 */
package app.media2;

import app.armadillo.DownloadSource;

import dagger.MembersInjector;

/**
 * Injector helper for PresenterComponent class
 */
public abstract class BrowserInjector implements MembersInjector {

    public static void injectLoader(final PresenterComponent presenterComponent, final DownloadSource downloadSource) {
        presenterComponent.setDownloadSource(downloadSource);
    }

    public static void injectListener(final PresenterComponent presenterComponent, final ItemListener listener) {
        presenterComponent.setItemListener(listener);
    }
}
