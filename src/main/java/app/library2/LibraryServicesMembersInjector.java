/*
 * Writes the CollectionRepository into the collectionStore field of LibraryServices, the Dagger
 * members-injection step for that class.
 */
package app.library2;

import com.solvirel.app.library.LibraryServices;

import app.collections.CollectionRepository;

import dagger.MembersInjector;

public abstract class LibraryServicesMembersInjector implements MembersInjector {
    public static void injectCollectionStore(LibraryServices object, CollectionRepository collectionRepository) {
        object.collectionStore = collectionRepository;
    }
}
