/*
 * Static member-injection helper for LibraryModuleFactory. Callers supply the instance and invoke
 * setSessionStore once its OfflineManager is available.
 */
package app.library2;

import com.solvirel.app.library.LibraryModuleFactory;

import dagger.MembersInjector;

import downloadstate.OfflineManager;

/**
 * Assigns the OfflineManager into the solvirelDownloadManager field.
 */
public abstract class LibraryActivityInjector implements MembersInjector<LibraryModuleFactory> {
    public static void setSessionStore(LibraryModuleFactory library, OfflineManager downloads) {
        library.solvirelDownloadManager = downloads;
    }
}
