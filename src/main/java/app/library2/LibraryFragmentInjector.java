/*
 * Static member-injection helpers for LibraryFragment that each write one dependency straight into
 * a field. setRemoteApi stores the RemoteApi in experimentationRepository. The two setters touch
 * different fields, so they may be called in either order.
 */
package app.library2;

import app.remote.RemoteApi;

import com.solvirel.app.library.LibraryFragment;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

public abstract class LibraryFragmentInjector implements MembersInjector<LibraryFragment> {

    public static void setRemoteApi(LibraryFragment instance, RemoteApi repo) {
        instance.experimentationRepository = repo;
    }

    public static void setSessionStore(LibraryFragment instance, OfflineManager r_cache) {
        // The OfflineManager goes into solvirelDownloadManager.
        instance.solvirelDownloadManager = r_cache;
    }
}
