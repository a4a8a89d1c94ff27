/*
 * Static member-injection helper that writes a CollectionRepository into the collectionDataBridge
 * field of a CollectionsFragment.
 */
package app.library2;

import app.collections.CollectionRepository;

import dagger.MembersInjector;

public abstract class SettingsInjector implements MembersInjector<CollectionsFragment> {

    public static void setSettings(CollectionsFragment instance, CollectionRepository repository) {
        instance.collectionDataBridge = repository;
    }
}
