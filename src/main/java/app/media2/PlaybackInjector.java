/*
 * Static setters a Dagger members injector calls to fill a PlaybackHost with its EventListener,
 * DownloadManagerSource, Context, DownloadController, ViewCallbacks, PlaybackEventListener
 * presenter and PlaybackSource view. Each method writes one field directly, so those fields must
 * stay visible to this package.
 */
package app.media2;

import android.content.Context;

import app.armadillo.DownloadController;
import app.armadillo.DownloadManagerSource;

import dagger.MembersInjector;

import media.browser.ViewCallbacks;

import playback.EventListener;

/**
 * Injector helper for PlaybackHost class
 */
public abstract class PlaybackInjector implements MembersInjector {

    public static void injectPlaylist(final PlaybackHost playbackServiceHost, final EventListener playlist) {
        playbackServiceHost.listener = playlist;
    }

    /**
     * injectBrowserHelper stores a DownloadManagerSource in downloadSource, and injectRepository
     * stores a DownloadController in downloadController. Go by the field each method writes when
     * editing these setters.
     */
    public static void injectBrowserHelper(final PlaybackHost playbackServiceHost, final DownloadManagerSource browseCallbackHelper) {
        playbackServiceHost.downloadSource = browseCallbackHelper;
    }

    public static void injectContext(final PlaybackHost playbackServiceHost, final Context context) {
        playbackServiceHost.context = context;
    }

    public static void injectRepository(final PlaybackHost playbackServiceHost, final DownloadController downloadController) {
        playbackServiceHost.downloadController = downloadController;
    }

    public static void injectController(final PlaybackHost playbackServiceHost, final ViewCallbacks callbacks) {
        playbackServiceHost.viewCallbacks = callbacks;
    }

    public static void injectPresenter(final PlaybackHost playbackServiceHost, final PlaybackEventListener presenter) {
        playbackServiceHost.presenter = presenter;
    }

    public static void injectView(final PlaybackHost playbackServiceHost, final PlaybackSource view) {
        playbackServiceHost.view = view;
    }
}
