/*
 * Static helpers in the shape of Dagger members injection, each writing one dependency straight
 * into a BookPageFragment field. The RemoteApi goes to experimentationRepository, the ReviewStore
 * to reviewBridge, and the OfflineManager to solvirelDownloadManager.
 */
package app.bookpage2;

import app.audiobook.ReviewStore;

import com.solvirel.app.bookpage.BookPageFragment;

import dagger.MembersInjector;

import app.remote.RemoteApi;

import downloadstate.OfflineManager;

abstract public class BookPageFragmentInjector implements MembersInjector {

    public static void injectAnalyticsLogger(BookPageFragment fragment, RemoteApi api) {
        fragment.experimentationRepository = api;
    }

    public static void injectBookRepository(BookPageFragment fragment, ReviewStore store) {
        fragment.reviewBridge = store;
    }

    public static void injectUserSession(BookPageFragment fragment, OfflineManager manager) {
        fragment.solvirelDownloadManager = manager;
    }
}
