/*
 * Assigns a CollectionRepository to the collectionDataBridge field of CollectionViewFragment, the
 * Dagger members-injection step for that fragment.
 */
package app.library2;

import com.solvirel.app.library.CollectionViewFragment;

import app.collections.CollectionRepository;

import dagger.MembersInjector;

public abstract class CollectionViewFragmentMembersInjector implements MembersInjector {
    public static void injectCollectionStore(CollectionViewFragment object, CollectionRepository collectionRepository) {
        object.collectionDataBridge = collectionRepository;
    }
}
