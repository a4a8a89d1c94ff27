package app.annotations2;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class LazyMembersInjector implements MembersInjector<AnnotationsRepository> {
    /**
     * The Lazy wrapper delays building BatchedDocIds until the repository first calls get() on it.
     */
    public static void injectLazy(AnnotationsRepository instance, Lazy<BatchedDocIds> batchedDocIdsProvider) {
        instance.batchedDocIdsProvider = batchedDocIdsProvider;
    }
}
