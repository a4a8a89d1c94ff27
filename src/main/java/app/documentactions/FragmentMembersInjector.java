/*
 * Stores a StateSynchronizer in TableOfContentsAction's audioSync field through a static
 * MembersInjector setter.
 */
package app.documentactions;

import dagger.MembersInjector;

import app.audioplayer2.StateSynchronizer;

public abstract class FragmentMembersInjector implements MembersInjector<TableOfContentsAction> {
    public static void injectFirstDependency(TableOfContentsAction instance, StateSynchronizer audioSync) {
        instance.audioSync = audioSync;
    }
}
