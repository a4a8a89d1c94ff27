/*
 * Gives EditCollectionFragment its CollectionRepository by writing collectionDataBridge directly,
 * as a Dagger members-injection helper.
 */
package app.library2;

import com.solvirel.app.library.EditCollectionFragment;

import app.collections.CollectionRepository;

import dagger.MembersInjector;

public abstract class LibraryMembersInjector implements MembersInjector {
    public static void injectCollectionStore(EditCollectionFragment object, CollectionRepository collectionRepository) {
        object.collectionDataBridge = collectionRepository;
    }
}
