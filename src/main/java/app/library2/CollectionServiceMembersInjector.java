/*
 * Writes a CollectionRepository straight into CollectionService's collectionStore field as a
 * Dagger members-injection helper.
 */
package app.library2;

import app.collections.CollectionRepository;

import dagger.MembersInjector;

public abstract class CollectionServiceMembersInjector implements MembersInjector {
    public static void injectCollectionStore(CollectionService object, CollectionRepository collectionRepository) {
        object.collectionStore = collectionRepository;
    }
}
